package screenstate

import analytics.ContestPresenter
import android.webkit.JavascriptInterface
import com.brarera.iqos.helpers.UwmUrls
import com.obdefen.support.configurable.views.web_app_view.js_interface.AbstractAndroidJsInterface
import screenparams.ContestParams

/**
 * JavaScript bridge of the contest web module: hands it its start parameters and lets it ask for
 * the device chooser.
 */
class ContestPageState(private val presenter: ContestPresenter, val params: ContestParams) :
    AbstractAndroidJsInterface(presenter) {

    @JavascriptInterface
    fun getContest(): String = gson.toJson(createMessage(UwmUrls.CONTEST_KEY, params))

    @JavascriptInterface
    fun openDeviceList() {
        presenter.openDeviceList()
    }
}
