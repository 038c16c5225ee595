/*
 * Hosts a bundled HTML web module in a WebView. load() reads an asset page, puts the configured
 * link into its placeholder and loads it, while starting a 30-second timer on a shared main-thread
 * handler. The module reports back through the JsInterface registered by setJavaScriptInterface:
 * success or exit cancels the timer, while load errors, initialization errors or the timer running
 * out show an "unavailable" popup whose action reloads and restarts the timer.
 * setJavaScriptInterface, setLink and setPathToHtml need to run before load(), since load() reads
 * link and pathToHtml and an added interface reaches only pages loaded after it.
 */
package com.obdefen.support.configurable.views.web_app_view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.FragmentActivity
import callback.WebAppLoadingCallback
import com.obdefen.support.configurable.views.web_app_view.js_interface.JsInterface
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.brarera.iqos.helpers.managershelper.ManagersHelper
import com.brarera.iqos.helpers.popupmanager.popup.PopupDialogFragment
import com.brarera.iqos.helpers.popupmanager.popup.PopupDialogs
import com.brarera.iqos.main.application.IQOSApplication
import app.input.TextInputListener
import com.brarera.iqos.R
import java.io.FileNotFoundException
import java.nio.charset.StandardCharsets

class WebAppView @JvmOverloads constructor(
    context: Context,
    private val attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defAttrStyle: Int = 0
) : WebView(context, attrs, defStyle, defAttrStyle) {

    /**
     * Set only by setJavaScriptInterface. ErrorPopupListener.onInputChanged and
     * onRenderProcessGone read it, so that call must come before either can run.
     */
    private lateinit var androidJsInterface: JsInterface

    private lateinit var link: String

    private lateinit var pathToHtml: String

    /**
     * Kept so showUnavailablePopup can skip building a second popup while one is still showing.
     */
    private var errorPopup: PopupDialogFragment? = null

    /**
     * One main-thread handler for the error timeout. Every path clears all its messages before
     * posting, so at most one timeout is pending.
     */
    private val handler = Handler(Looper.getMainLooper())

    private val TAG = WebAppView::class.java.simpleName

    init {
        readStyleAttributes()
        installChromeClient()
        enableJavaScript()
    }

    private fun createChromeClient(): WebChromeClient {
        return VideoPosterChromeClient()
    }

    /**
     * Any failure while opening or reading the asset surfaces as FileNotFoundException naming the
     * path. The original exception is not kept as the cause.
     */
    private fun readAssetFile(path: String): String = try {
        context.assets.open(path).bufferedReader().use { it.readText() }
    } catch (e: Exception) {
        throw FileNotFoundException("Can't find file by path: $path")
    }

    private fun readStyleAttributes() {
        isFocusableInTouchMode = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            focusable = View.FOCUSABLE
        }
        // The theme can be null, in which case both reads fall back: link becomes empty and
        // pathToHtml becomes the default asset path.
        val a = context.theme?.obtainStyledAttributes(
            attrs,
            R.styleable.WebAppView,
            0, 0
        )
        try {
            link = a?.getString(R.styleable.WebAppView_wavLink) ?: ""
            pathToHtml = a?.getString(R.styleable.WebAppView_wavLink) ?: DEFAULT_PATH_TO_HTML
        } finally {
            a?.recycle()
        }
    }

    /**
     * Every occurrence is replaced, so a page containing WEB_APP_LINK_KEY twice gets the link in
     * both places.
     */
    private fun replaceLinkKey(htmlPage: String): String {
        return htmlPage.replace(WEB_APP_LINK_KEY, link)
    }

    private fun installChromeClient() {
        webChromeClient = createChromeClient()
    }

    private fun enableJavaScript() {
        settings.javaScriptEnabled = true
    }

    private fun scheduleUnavailablePopup() {
        // Clearing first drops any pending timeout, so the delayed call cannot raise the popup a
        // second time. With no current activity, nothing is shown.
        handler.removeCallbacksAndMessages(null)
        ManagersHelper.getCurrentActivity()?.let { activity ->
            IQOSApplication.getInstance().runWhenResumed {
                showUnavailablePopup(this, activity)
            }
        }
    }

    private fun showUnavailablePopup(webAppView: WebAppView, activity: FragmentActivity) {
        // A null popup counts as not showing, so the first error always builds one.
        if (webAppView.errorPopup?.isDialogShowing != true) {
            webAppView.errorPopup = PopupDialogs.PopupBuilder()
                .setTag("WEB_MODULE_UNAVAILABLE_POPUP")
                .setLayoutResource(R.string.web_module_unavailable_popup_message)
                .setMaxWidth(R.string.web_module_unavailable_popup_button)
                .setWarningIcon()
                .setCallback(ErrorPopupListener(webAppView))
                .show(activity)
        }
    }

    private class VideoPosterChromeClient : WebChromeClient() {

        override fun getDefaultVideoPoster(): Bitmap {
            // A new bitmap has all pixels zero, so the video poster is a 10x10 fully transparent
            // image.
            return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
        }
    }

    private class ErrorPopupListener(private val webAppView: WebAppView) : TextInputListener {

        override fun onAction() {
            // Retry reloads the page and restarts the 30-second window, so a further failure shows
            // the popup again.
            webAppView.reload()
            webAppView.scheduleErrorTimeout()
        }

        override fun onInputChanged() {
            webAppView.androidJsInterface.exit()
        }
    }

    /**
     * Milliseconds the module has to report success before scheduleErrorTimeout raises the popup.
     */
    private val waitingForErrorTimeout = 30_000L

    // Shows the unavailable popup unless the module reports success before the timeout.
    private fun scheduleErrorTimeout() {
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({ scheduleUnavailablePopup() }, waitingForErrorTimeout)
    }

    fun load() {
        scheduleErrorTimeout()
        // A null base URL gives the page about:blank as its origin. The HTML is the asset text
        // with the link already substituted.
        loadDataWithBaseURL(null, replaceLinkKey(readAssetFile(pathToHtml)), MIME_TYPE, StandardCharsets.UTF_8.toString(), null)
    }

    fun triggerSystemBackButton() {
        // Evaluates a javascript: URL in the current page, calling its global
        // onSystemBackButtonClick function.
        loadUrl("javascript:onSystemBackButtonClick()")
    }

    @SuppressLint("JavascriptInterface")
    fun setJavaScriptInterface(jsInterface: JsInterface) {
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                // Failures of twentythree.com resources don't count as a failed load
                if (request?.url?.toString()?.contains("twentythree.com") == false) {
                    scheduleUnavailablePopup()
                }
            }

            override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, response: WebResourceResponse?) {
                // An HTTP error status for any resource, subresources included, triggers the
                // popup.
                scheduleUnavailablePopup()
            }

            override fun onReceivedSslError(view: WebView?, sslErrorHandler: SslErrorHandler?, error: SslError?) {
                scheduleUnavailablePopup()
            }

            override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
                Firebase.crashlytics.log("onRenderProcessGone while loading path:$pathToHtml")
                androidJsInterface.exit()
                // Returning true tells WebView the app handled the lost renderer, so the app
                // process survives. This WebView instance is no longer usable afterwards.
                return true
            }
        }
        jsInterface.handleMessage(object : WebAppLoadingCallback {
            private fun scrollView(webAppView: WebAppView, x: Int, y: Int) = webAppView.scrollTo(x, y)
            override fun requestScroll(x: Int, y: Int) {
                // Posted to the view's queue because bridge calls arrive off the UI thread, and
                // scrolling must run on it.
                post { scrollView(this@WebAppView, x, y) }
            }
            // Success cancels the pending timeout, so no popup appears.
            override fun moduleLoadedSuccess() = handler.removeCallbacksAndMessages(null)
            override fun initializationError() = scheduleUnavailablePopup()
            override fun exit() = handler.removeCallbacksAndMessages(null)
        })
        androidJsInterface = jsInterface
        // Page script sees the object under the name ANDROID_JS_INTERFACE, but only after the next
        // page load.
        addJavascriptInterface(jsInterface, ANDROID_JS_INTERFACE)
    }

    fun setLink(link: String) {
        this.link = link
    }

    /**
     * Takes effect on the next load(). The page already shown is left as it is.
     */
    fun setPathToHtml(path: String) {
        pathToHtml = path
    }

    companion object {

        const val JAVA_SCRIPT_LOG = "JAVA_SCRIPT_LOG"

        const val MIME_TYPE = "text/html"

        const val DEFAULT_PATH_TO_HTML = "web_app_view/index.html"

        /**
         * Placeholder text in the HTML page that replaceLinkKey swaps for link.
         */
        const val WEB_APP_LINK_KEY = "WEB_APP_LINK_KEY"
        const val ANDROID_JS_INTERFACE = "ANDROID_JS_INTERFACE"
    }
}
