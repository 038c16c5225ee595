// Stand-in for the Places SDK compat library (com.google.android.libraries.places.compat), not served on Maven:
// places come from the platform Geocoder.
package com.google.android.libraries.places.compat;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;

import com.google.android.gms.common.data.Freezable;

public final class AutocompletePrediction implements Freezable<AutocompletePrediction> {
    private final String placeId;
    private final String primary;
    private final String secondary;

    AutocompletePrediction(Place place) {
        placeId = place.getId();
        primary = place.getName().toString();
        String address = place.getAddress().toString();
        secondary = address.startsWith(primary + ", ") ? address.substring(primary.length() + 2) : address.equals(primary) ? "" : address;
    }

    public String getPlaceId() {
        return placeId;
    }

    public CharSequence getPrimaryText(CharacterStyle style) {
        return styled(primary, style);
    }

    public CharSequence getSecondaryText(CharacterStyle style) {
        return styled(secondary, style);
    }

    public CharSequence getFullText(CharacterStyle style) {
        return styled(secondary.isEmpty() ? primary : primary + ", " + secondary, style);
    }

    /**
     * Styles the whole text, where the Places SDK applies the style only to the parts that match
     * the query.
     */
    private static CharSequence styled(String text, CharacterStyle style) {
        if (style == null) return text;
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(CharacterStyle.wrap(style), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    @Override
    public AutocompletePrediction freeze() {
        return this;
    }

    @Override
    public boolean isDataValid() {
        return true;
    }
}
