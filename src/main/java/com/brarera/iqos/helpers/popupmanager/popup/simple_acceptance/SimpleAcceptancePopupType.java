/*
 * Defines the simple acceptance popups. Each constant carries four non-null string keys, for the
 * title, the description, the positive button and the negative button, and these are read through
 * getters. getEntries exposes every constant.
 */
package com.brarera.iqos.helpers.popupmanager.popup.simple_acceptance;

import androidx.annotation.NonNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SimpleAcceptancePopupType {

    /**
     * The only constant. Its arguments follow the constructor's order, so swapping two strings
     * here swaps which key each getter returns.
     */
    ASK_FOR_GOOGLE_REVIEW(
            "ASK_FOR_GOOGLE_REVIEW_POPUP_TITLE",
            "ASK_FOR_GOOGLE_REVIEW_POPUP_DESCRIPTION",
            "ASK_FOR_GOOGLE_REVIEW_POPUP_POSITIVE_BUTTON",
            "ASK_FOR_GOOGLE_REVIEW_POPUP_NEGATIVE_BUTTON"
    );

    /**
     * Built once from values() when the class initialises, so getEntries returns the same list, in
     * declaration order, on every call.
     */
    private static final EnumEntries<SimpleAcceptancePopupType> entries = EnumEntriesKt.enumEntries(values());

    @NonNull
    private final String titleKey;

    @NonNull
    private final String descriptionKey;

    @NonNull
    private final String positiveButtonKey;

    @NonNull
    private final String negativeButtonKey;

    SimpleAcceptancePopupType(@NonNull final String titleKey,
                              @NonNull final String descriptionKey,
                              @NonNull final String positiveButtonKey,
                              @NonNull final String negativeButtonKey) {
        this.titleKey = titleKey;
        this.descriptionKey = descriptionKey;
        this.positiveButtonKey = positiveButtonKey;
        this.negativeButtonKey = negativeButtonKey;
    }

    @NonNull
    public final String getDescriptionKey() {
        return descriptionKey;
    }

    @NonNull
    public final String getNegativeButtonKey() {
        return negativeButtonKey;
    }

    @NonNull
    public final String getPositiveButtonKey() {
        return positiveButtonKey;
    }

    @NonNull
    public final String getTitleKey() {
        return titleKey;
    }

    @NonNull
    public static EnumEntries<SimpleAcceptancePopupType> getEntries() {
        return entries;
    }
}
