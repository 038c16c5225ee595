/*
 * Lets JavaScript in a WebView fetch the FAQ payload as JSON and send a title back to the
 * presenter.
 */
package faq.bridge

import android.webkit.JavascriptInterface
import com.obdefen.support.configurable.views.web_app_view.js_interface.AbstractAndroidJsInterface
import com.brarera.iqos.main.fragments.faq.faq_web_module.FaqWebContract
import faq.payload.FaqPayload

class FaqJsBridge : AbstractAndroidJsInterface {

    companion object {
        const val storeLinkKey = "STORE_LINK"
    }

    val payload: FaqPayload
    val presenter: FaqWebContract

    constructor(payload: FaqPayload, presenter: FaqWebContract) : super(presenter) {
        this.payload = payload
        this.presenter = presenter
    }

    /**
     * Wraps the payload in a message tagged UWM_INIT_FAQ and returns it to the page as a JSON
     * string.
     */
    @JavascriptInterface
    fun getFaq(): String = gson.toJson(createMessage("UWM_INIT_FAQ", payload))

    @JavascriptInterface
    fun proceedToTipsAndTutorials(title: String?) {
        presenter.showTitle(title)
    }
}
