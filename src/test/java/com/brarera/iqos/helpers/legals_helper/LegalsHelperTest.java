/*
 * Checks that LegalsHelper.buildLinkText replaces each @link…@link pair with its inner label and
 * makes that label clickable.
 */
package com.brarera.iqos.helpers.legals_helper;

import static org.junit.Assert.assertEquals;

import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The legal texts' link markers, as the legal disclaimer screen builds them. */
@RunWith(RobolectricTestRunner.class)
public class LegalsHelperTest {

    @Test
    public void eachLinkMarkerBecomesItsLinkedLabel() {
        // The activity is only built, not set up. It serves as a context and never runs its
        // lifecycle.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).get();
        SpannableStringBuilder text = LegalsHelper.buildLinkText("Read @linkterms@link and @linkprivacy@link.",
                Collections.singletonMap("url", "https://example.com"), 0, activity).getText();
        // Each marker pair collapses to its label: "@linkterms@link" becomes "terms" and
        // "@linkprivacy@link" becomes "privacy".
        assertEquals("Read terms and privacy.", text.toString());
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // Two spans mean one per marker pair, and the second one covers exactly the word
        // "privacy".
        assertEquals("privacy", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
    }
}
