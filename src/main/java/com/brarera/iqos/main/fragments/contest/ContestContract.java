/*
 * Declares the calls a contest screen's presenter offers and the argument keys such screens read.
 * Each key is available both as an interface constant and through the KEYS singleton, with
 * identical string values. ContestScreen names three contest screens and exposes them as a list
 * built once from values().
 */
package com.brarera.iqos.main.fragments.contest;

import screenstate.ContestPageState;
import androidx.annotation.NonNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public interface ContestContract {

    @NonNull
    String INIT_PAGE_NAME_KEY = "INIT_PAGE_NAME_KEY";
    @NonNull
    String CONTEST_ID_KEY = "CONTEST_ID_KEY";
    @NonNull
    String OPEN_AFTER_DEVICE_CONNECTION = "OPEN_AFTER_DEVICE_CONNECTION";

    /**
     * Holds the same key strings as the interface constants. Its private constructor allows only
     * the single instance that KEYS refers to.
     */
    final class ContestKeys {
        @NonNull
        public static final String initPageNameKey = "INIT_PAGE_NAME_KEY";
        @NonNull
        public static final String contestIdKey = "CONTEST_ID_KEY";
        @NonNull
        public static final String openAfterDeviceConnectionKey = "OPEN_AFTER_DEVICE_CONNECTION";

        private ContestKeys() {
        }

        static final ContestKeys instance = new ContestKeys();
    }

    @NonNull
    public static final ContestKeys KEYS = ContestKeys.instance;

    public void refresh();

    @NonNull
    public String getPageName();

    @NonNull
    public ContestPageState getAnalyticsScreen();

    void onStart();
    void onStop();

    enum ContestScreen {
        CONTESTS_PROFILE, CONTEST_READ_MORE, CONTESTS_HISTORY

        ;

        @NonNull
        public static EnumEntries<ContestScreen> getEntries() {
            return $ENTRIES;
        }

        /**
         * Built once when the enum is initialised, so getEntries returns the same list on each
         * call.
         */
        private static final /* synthetic */ EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    }
}
