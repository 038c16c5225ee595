/*
 * Runs the phone-entry login step. onViewCreated restores a stored number, shown hidden, or
 * prefills the prefix; onStart then checks the full number against the configured regex and
 * requests an SMS code through loginByCode. A reply carrying a token stores the number when the
 * country field is visible. Control then moves to "LOGIN_ENTER_CODE" with the token, the number
 * and the hide flag that the enter-code presenter reads. Failed replies are sorted by HTTP code
 * into invalid-credentials, rate-limit or generic service-error messages. Throughout, the view's
 * isPhoneValid result decides whether the stored number or the typed text is used.
 */
package com.brarera.iqos.main.fragments.login.by_code.enter_phone

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.obdefen.support.webservices.WebServiceCallback
import com.brarera.iqos.helpers.configuration.ConfigManager
import com.brarera.iqos.helpers.popupmanager.popup.PopupDialogs
import com.brarera.iqos.main.activities.BaseActivity
import com.brarera.iqos.main.activities.pre_sign_up.PreSignUpActivity
import com.brarera.iqos.main.fragments.login.LoginPresenter
import com.brarera.iqos.reader.helpers.AppPreferences
import com.brarera.iqos.reader.storage.helpers.PhoneNumberStore
import com.brarera.iqos.reader.storage.wrapper.PhoneNumber
import org.json.JSONObject

class EnterPhonePresenter2(view: EnterPhoneView) : LoginPresenter<EnterPhoneView>(view), EnterPhonePresenter {

    /**
     * Holds the number restored from PhoneNumberStore; it stays null when nothing is stored, and
     * getPhoneNumber then returns "".
     */
    private var phoneNumber: PhoneNumber? = null

    override fun onViewCreated() {
        restoreSavedPhone()
        showOptionalLink()
        setupSignUpLink()
        updateLoginOptions()
    }

    private fun restoreSavedPhone() {
        val saved = PhoneNumberStore.getInstance().getPhoneNumber()

        // The view only gets a hidden form of the stored number, so the full digits are kept in
        // phoneNumber for later requests.
        if (saved != null) {
            presenter.showCountryAndPhone(saved.countryCode, hidePhoneNumber(saved.number))
            presenter.setNextEnabled(true)
            phoneNumber = saved
        } else {
            // With nothing stored, the text box starts with the prefix from getPhonePrefix, which
            // is the settings default or "+38".
            presenter.setPhoneText(getPhonePrefix())
        }
    }

    private fun updateLoginOptions() {
        val isProgressVisible = ConfigManager
            .getInstance()
            .getLoginScreenSettings()
            ?.isProgressVisible() ?: false

        presenter.setProgressVisible(isProgressVisible)
    }

    override fun onStart() {
        presenter.run {
            clearPhoneError()
            clearErrors()
        }

        // With the prefix required, prefix "+38" and input "0501234567" give "+380501234567", and
        // that whole string must match the regex.
        val fullPhone = getFullPhoneNumber()

        if (isPhoneValid(fullPhone)) {
            requestCode(fullPhone)
        } else {
            presenter.showPhoneError(getInvalidPhoneText())
        }
    }

    private fun isPhoneValid(number: String) =
        getPhoneValidator().matches(number)

    /**
     * With no settings or no regex, ".*" accepts any string, including an empty one; a malformed
     * configured pattern makes Regex throw PatternSyntaxException.
     */
    private fun getPhoneValidator(): Regex =
        ConfigManager.getInstance()
            ?.getLoginScreenSettings()
            ?.getPhoneRegex()
            ?.let { Regex(it) }
            ?: Regex(".*")

    private fun requestCode(number: String) {
        presenter.showProgress()
        // The SMS-login flag is stored before the request, whatever its outcome.
        AppPreferences.getInstance().setLoginBySms(true)
        loginByCode(number, createLoginCallback())
    }

    private fun createLoginCallback() = object : WebServiceCallback {

        // The request failed with the given HTTP code
        override fun onResponse(response: String?, code: Int) {
            // Sorts failures by HTTP code; 500 and any code not listed end in the same service
            // error popup.
            handleErrorResponse(code, response)
        }

        // The code was sent; the response carries the token
        override fun onErrorResponse(response: String?, code: Int) {
            // A null body becomes "", which makes JSONObject throw, so there is no navigation
            // without a parsed token.
            val token = extractToken(response ?: "")
            handleTokenReceived(token)
        }

        override fun onException(e: Exception) {
            showGenericError()
        }
    }

    private fun extractToken(response: String): String =
        JSONObject(response).getString("Token")

    private fun handleErrorResponse(code: Int, response: String?) {
        when (code) {
            HTTP_BAD_REQUEST -> handleBadRequest(response)
            HTTP_NOT_FOUND -> showInvalidCredentials()
            HTTP_SERVER_ERROR -> showGenericError()
            else -> showGenericError()
        }
    }

    /**
     * With the rate-limit check off, every 400 shows the generic error. Otherwise, an "error"
     * field equal to "rate_limit_error" (case ignored) shows the rate-limit popup, and any other
     * 400 shows invalid credentials. A body that is not JSON or has no "error" field throws
     * JSONException.
     */
    private fun handleBadRequest(response: String?) {
        val isEnabled = ConfigManager.getInstance()
            .getLoginScreenSettings()?.isRateLimitCheckEnabled() == true

        if (!isEnabled) {
            showGenericError()
            return
        }

        if (response != null && "rate_limit_error".equals(JSONObject(response).getString("error"), true)) {
            showRateLimitError()
        } else {
            showInvalidCredentialsError()
        }
    }

    private fun handleTokenReceived(token: String) {
        presenter.hideProgress()

        // saveSession runs first, so the store and the bundle for the next screen are built from
        // the same prefix and input.
        saveSession()
        navigateToEnterCode(token)
    }

    private fun navigateToEnterCode(token: String) {
        val phone = buildPhoneNumber()
        val bundle = Bundle().apply {
            putString("TOKEN_KEY", token)
            putSerializable("PHONE_NUMBER_KEY", phone)
            // The hide flag is the same view test that made the input come from the stored,
            // already hidden number.
            putBoolean("IS_NEED_HIDE_KEY", presenter.isPhoneValid())
        }

        navigateToWithBundle("LOGIN_ENTER_CODE", bundle)
    }

    /**
     * The store is cleared first on every call, so when the country field is hidden no number is
     * left for the next restoreSavedPhone.
     */
    private fun saveSession() {
        PhoneNumberStore.getInstance().clear()

        if (presenter.isCountryVisible()) {
            val phone = PhoneNumber(getPhonePrefix(), getPhoneNumberInput())
            PhoneNumberStore.getInstance().setPhoneNumber(phone)
        }
    }

    private fun showInvalidCredentials() {
        presenter.run {
            hideProgress()
            showErrorMessage(getInvalidCredentialsText())
        }
    }

    private fun showInvalidCredentialsError() {
        presenter.run {
            hideProgress()
            showErrorMessage(getInvalidCredentialsText())
        }
    }

    private fun showRateLimitError() {
        presenter.hideProgress()
        runOnAppThread {
            // The popup's action opens the configured rate-limit action through handleClick; with
            // none configured, nothing is opened.
            PopupDialogs.showRateLimitExceededPopup(hostActivity!!) {
                ConfigManager.getInstance()
                    .getLoginScreenSettings()
                    ?.getRateLimitAction()
                    ?.let { url ->
                        ConfigManager.getInstance()
                            .handleClick(hostActivity, url, null)
                    }
            }
        }
    }

    private fun showGenericError() {
        presenter.hideProgress()
        runOnAppThread {
            PopupDialogs.showServiceError(hostActivity!!, null)
        }
    }

    override fun getPhoneNumber(): String =
        phoneNumber?.number ?: EMPTY

    /**
     * Starts PreSignUpActivity in a new task and finishes this activity; the cast throws
     * ClassCastException if the host is not a BaseActivity.
     */
    override fun onBackClick() {
        hostActivity?.run {
            val intent = Intent(this, PreSignUpActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            (this as BaseActivity).apply {
                startActivity(intent)
                finish()
            }
        }
    }

    private fun showOptionalLink() {
        val link = getPrivacyLinkSettings()
        if (link != null) {
            presenter.hideKeyboard()
        }
    }

    override fun onAttach(context: Context) {
        openPrivacyLink(context)
    }

    private fun setupSignUpLink() {
        val link = getSignUpLinkSettings()
        // If the sign-up link settings contain CLICKABLE_TEXT, only the keyboard is shown;
        // otherwise the login links are wired to the Next button under "SIGN_UP_LINK".
        if (link?.containsKey(CLICKABLE_TEXT_KEY) == true) {
            presenter.showKeyboard()
        } else {
            setupLoginLinks(
                presenter.getNextButton(),
                "SIGN_UP_LINK",
                false,
                LoginPresenter.TAG
            )
        }
    }

    /**
     * On destroy it navigates to "LOGIN_BY_PASSWORD", with a flag that marks this step as the
     * source.
     */
    override fun onDestroy() {
        val bundle = Bundle()
        bundle.putBoolean(FROM_ENTER_PHONE_FLAG, true)
        navigateToWithBundle("LOGIN_BY_PASSWORD", bundle)
    }

    override fun onNextClick() {
        setupSignUpLinks()
    }

    /**
     * The stored country code is used when the view's isPhoneValid is true; if there is no stored
     * number, that falls back to "+38".
     */
    private fun getPhonePrefix(): String =
        if (presenter.isPhoneValid())
            getSavedPhonePrefix()
        else
            getDefaultPhonePrefix()

    /**
     * Takes the default prefix from settings when they exist, and "+38" when they do not.
     */
    private fun getDefaultPhonePrefix(): String =
        if (ConfigManager.getInstance().getLoginScreenSettings() != null)
            ConfigManager.getInstance().getLoginScreenSettings().getDefaultPrefix()
        else
            DEFAULT_PREFIX

    private fun getSavedPhonePrefix(): String =
        phoneNumber?.countryCode ?: DEFAULT_PREFIX

    private fun getFullPhoneNumber(): String =
        if (ConfigManager.getInstance()
                .getLoginScreenSettings()?.isPrefixRequired() == true
        ) {
            getPhonePrefix() + getPhoneNumberInput()
        } else {
            getPhoneNumberInput()
        }

    /**
     * The same view test picks the stored number over the typed text, so a hidden stored number is
     * never read back from the text box.
     */
    private fun getPhoneNumberInput(): String =
        if (presenter.isPhoneValid())
            getPhoneNumber()
        else
            presenter.getPhoneText()

    private fun buildPhoneNumber(): PhoneNumber =
        PhoneNumber(getPhonePrefix(), getPhoneNumberInput())

    /**
     * These message keys are resolved through ConfigManager.getText, so the wording comes from
     * configuration.
     */
    private val INVALID_PHONE_TEXT = "LOGIN_ENTER_PHONE_INVALID_PHONE_NUMBER_WARNING_TEXT"
    private fun getInvalidPhoneText(): String =
        ConfigManager.getInstance().getText(INVALID_PHONE_TEXT)

    private val INVALID_CREDENTIALS_TEXT = "LOGIN_ENTER_PHONE_INVALID_CREDENTIALS_WARNING_TEXT"
    private fun getInvalidCredentialsText(): String =
        ConfigManager.getInstance().getText(INVALID_CREDENTIALS_TEXT)

    private val RATE_LIMIT_TEXT = "LOGIN_ENTER_PHONE_RATE_LIMIT_EXCEEDED_WARNING"
    private fun getRateLimitExceededText(): String =
        ConfigManager.getInstance().getText(RATE_LIMIT_TEXT)

    companion object {
        // handleErrorResponse compares the HTTP code passed to onResponse against these values.
        const val HTTP_BAD_REQUEST = 400
        const val HTTP_NOT_FOUND = 404
        const val HTTP_SERVER_ERROR = 500

        private const val DEFAULT_PREFIX = "+38"
        private const val EMPTY = ""
        private const val FROM_ENTER_PHONE_FLAG = "KEY_IS_OPEN_FROM_LOGIN_ENTER_PHONE_FRAGMENT"
        private const val CLICKABLE_TEXT_KEY = "CLICKABLE_TEXT"
    }

    override fun onAuthFailed() {}

    override fun hideLoading() {}
}
