package tipsbridge

import android.webkit.JavascriptInterface
import com.brarera.iqos.main.fragments.tips.web_module.TipsPresenterContract
import com.obdefen.support.configurable.views.web_app_view.js_interface.AbstractAndroidJsInterface
import tipspayload.TipsPayload
import webcallback.NavigationCallback

/**
 * JavaScript bridge of the tips and tutorials web module: hands it its start payload and passes
 * "try using the device" on to a tips presenter.
 */
class TipsJsBridge(callback: NavigationCallback, val payload: TipsPayload) : AbstractAndroidJsInterface(callback) {

    @JavascriptInterface
    fun getTips(): String = gson.toJson(createMessage("UWM_INIT_TIPS", payload))

    @JavascriptInterface
    fun tryUsingDevice() {
        (callback as? TipsPresenterContract)?.onTryUsingDevice()
    }
}
