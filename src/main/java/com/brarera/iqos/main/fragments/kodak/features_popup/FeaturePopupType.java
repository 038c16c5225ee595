/*
 * Names the four kinds of feature popup; getEntries returns an EnumEntries list built once from
 * values() when the class initializes.
 */
package com.brarera.iqos.main.fragments.kodak.features_popup;

import androidx.annotation.NonNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FeaturePopupType {
	LEARN_MORE, FIRMWARE_UPDATE, PAIR_YOUR_ILUMA, CHECK_COMPATIBILITY;

	@NonNull
	public static EnumEntries<FeaturePopupType> getEntries() {
		return $ENTRIES;
	}

	private static final /* synthetic */ EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(
			values());
}
