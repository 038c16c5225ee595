/*
 * Creates a bottom sheet for a section name. Only "LINKS_SECTION" yields one, a LinksBottomSheet
 * carrying the given bundle as its arguments. Any other name, or null, returns null, so callers
 * must null-check.
 */
package com.brarera.iqos.main.fragments.device_settings.commands_bottom_layouts;

import android.os.Bundle;

import com.brarera.iqos.main.fragments.links_bottom_layout.LinksBottomSheet;

public class BottomSheetFactory {

    public static CommandsBottomSheet createFragment(String sectionName, Bundle bundle) {
        String section = sectionName != null ? sectionName : "SECTION_NOT_FOUND";
        CommandsBottomSheet fragment = null;

        if ("LINKS_SECTION".equals(section))
            fragment = new LinksBottomSheet();
        if (fragment != null)
            fragment.setArguments(bundle);

        return fragment;
    }
}
