package com.brarera.iqos.helpers

import android.app.Activity
import android.os.Build
import android.text.Html
import android.text.Spanned
import com.brarera.iqos.helpers.configuration.ConfigManager

/**
 * Helper class responsible for announcing texts to accessibility service.
 */
object AccessibilityAnnouncer {

    /**
     * Posts accessibility announcement in recommended way: {@link View#announceForAccessibility(CharSequence)}.
     *
     * @param activity             the activity, to which belongs the view that will be used to announce
     * @param accessibilityTextKey the key of the localized text to be announced
     */
    public fun announceAccessibilityKey(activity: Activity?, accessibilityTextKey: String) {
        // Nothing is announced while accessibility is off.
        if (AccessibilityHelper.isAccessibilityEnabled()) {
            val localizedString = ConfigManager.getInstance().getLocalizedString(accessibilityTextKey)
            // Skips empty text and any text that contains the key itself.
            if (localizedString.isNotEmpty() && !localizedString.contains(accessibilityTextKey)) {
                // This is Kotlin's run scope function, not Runnable.run(). The runnable is posted
                // to the decor view's queue and is not executed here. Nothing happens when
                // activity or window is null.
                Runnable { postAccessibilityAnnouncement(activity, localizedString) }.run { activity?.window?.decorView?.post(this) }
            }
        }
    }

    /**
     * Unlike announceAccessibilityKey, this does not check accessibility state, and null text is
     * announced as empty.
     */
    public fun announceText(activity: Activity?, text: String?) {
        val nonNullText = text ?: ""
        Runnable { postAnnouncement(activity, nonNullText) }.run { activity?.window?.decorView?.post(this) }
    }

    public fun announceLocalizedText(activity: Activity?, textKey: String?) {
        announceText(activity, ConfigManager.getInstance().getLocalizedString(textKey))
    }

    private fun postAnnouncement(activity: Activity?, text: String) {
        activity?.window?.decorView?.announceForAccessibility(text.toSpanned())
    }

    private fun postAccessibilityAnnouncement(activity: Activity?, text: String) {
        activity?.window?.decorView?.announceForAccessibility(text.toSpanned())
    }

    /**
     * Text is parsed as HTML, so markup is rendered rather than read aloud.
     */
    private fun String.toSpanned(): Spanned {
        val html = this
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(html)
        }
    }
}
