/*
 * Drives the screen where the user types the one-time SMS code. onViewCreated reads the token,
 * phone number and hide flag from the arguments bundle, shows the masked number, and passes the
 * configured code length to the view. onCodeEntered sends the typed code and the current token
 * through loginWithCredentials, and onResendClick asks for a new code through loginByCode. The
 * token field is shared state: a resend replaces it when the reply parses, so a later code entry
 * uses the newest token. Texts, masks and lengths come from the login screen settings, with fixed
 * defaults when no settings exist.
 */
package com.brarera.iqos.main.fragments.login.by_code.enter_code

import com.obdefen.support.webservices.WebServiceCallback
import com.brarera.iqos.helpers.MaskFormatter
import com.brarera.iqos.helpers.configuration.ConfigManager
import com.brarera.iqos.helpers.popupmanager.popup.PopupDialogs
import com.brarera.iqos.main.fragments.login.LoginPresenter
import com.brarera.iqos.reader.helpers.AppPreferences
import com.brarera.iqos.reader.storage.wrapper.PhoneNumber
import org.json.JSONObject

class EnterCodePresenter2(view: EnterCodeView) : LoginPresenter<EnterCodeView>(view), EnterCodePresenter {

    /**
     * Set in onViewCreated and replaced after a resend; because it is lateinit, reading it before
     * onViewCreated has filled it throws UninitializedPropertyAccessException.
     */
    private lateinit var token: String
    private lateinit var phoneNumber: PhoneNumber
    private var shouldHidePhone = false

    override fun onViewCreated() {
        // A null arguments bundle skips the whole block, so no hint or code length is shown; a
        // missing TOKEN_KEY throws at the !!.
        presenter.arguments?.run {
            token = getString("TOKEN_KEY")!!
            phoneNumber = getSerializable("PHONE_NUMBER_KEY") as PhoneNumber
            shouldHidePhone = getBoolean("IS_NEED_HIDE_KEY")

            showPhoneNumber()
            applyCodeLength()
        }
    }

    private fun showPhoneNumber() {
        // Only the number part goes through hidePhoneNumber, so the country code added below
        // always stays readable.
        val phoneValue = if (shouldHidePhone)
            hidePhoneNumber(phoneNumber.number)
        else
            phoneNumber.number

        // The field holds the whole number unless the market asks for the prefix apart (as
        // getPhoneForDisplay sends it); the mask then covers the number as sent.
        val fullPhone = formatPhone(if (ConfigManager.getInstance().getLoginScreenSettings()?.isPrefixRequired() == true)
            "${phoneNumber.countryCode}$phoneValue"
        else
            phoneValue)

        presenter.showPhoneHint(fullPhone)
    }

    /**
     * getCodeFormat and getCodeLength return the phone mask and phone length from settings; with
     * no settings, the mask "X XX XXX XX XX" and the length 10 apply.
     */
    private fun formatPhone(value: String): String =
        MaskFormatter.applyMask(value, getCodeFormat(), getCodeLength())

    private fun applyCodeLength() {
        // Falls back to 4 when the manager or the settings are null or give no length.
        val length = ConfigManager.getInstance()?.getLoginScreenSettings()?.getCodeLength() ?: DEFAULT_CODE_LENGTH
        presenter.showTimer(length)
    }

    private fun getCodeFormat(): String =
        ConfigManager.getInstance().getLoginScreenSettings()?.getPhoneMask()
            ?: DEFAULT_PHONE_FORMAT

    private fun getCodeLength(): Int =
        ConfigManager.getInstance().getLoginScreenSettings()?.getPhoneLength()
            ?: DEFAULT_PHONE_LENGTH

    override fun onResendClick() {
        presenter.run {
            showProgress()
            clearErrors()
            clearCode()
        }
        // Sends the number in the form getPhoneForDisplay builds: with the prefix required,
        // country code "+38" and number "0501234567" become "+380501234567"; otherwise the bare
        // number is sent.
        loginByCode(getPhoneForDisplay(), createRequestCallback())
    }

    override fun onCodeEntered() {
        presenter.clearErrors()
        val code = getEnteredCode()
        presenter.showProgress()

        // The SMS-login flag is stored before the request, so it is set however the login ends.
        AppPreferences.getInstance().setLoginBySms(true)
        loginWithCredentials(code, getToken())
    }

    private fun createRequestCallback() = object : WebServiceCallback {

        // The resend request failed
        override fun onResponse(response: String?, code: Int) {
            runOnAppThread {
                presenter.run {
                    hideProgress()
                    showErrorMessage(getResendFailedText())
                }
            }
        }

        // The code was sent again; the response carries a new token
        override fun onErrorResponse(response: String?, code: Int) {
            // A null body parses as "", which throws JSONException and keeps the old token.
            token = extractToken(response ?: "")
            runOnAppThread {
                presenter.run {
                    hideProgress()
                    showCodeError(getRecentCodeText())
                }
            }
        }

        // Any exception from the resend ends in the service error popup; the !! throws if there is
        // no host activity.
        override fun onException(e: Exception) {
            presenter.hideProgress()
            runOnAppThread {
                PopupDialogs.showServiceError(hostActivity!!, null)
            }
        }
    }

    override fun hideLoading() {
        presenter.hideProgress()
    }

    /**
     * Runs when the typed code is rejected: it shows the incorrect-code text and stops the
     * progress indicator.
     */
    override fun onAuthFailed() {
        presenter.showErrorMessage(getIncorrectCodeText())
        hideLoading()
    }

    private fun getEnteredCode() = presenter.getCode()

    private fun getToken() = token

    /**
     * Reads the "Token" string field; JSONObject throws JSONException for text that is not a JSON
     * object or that has no such field.
     */
    private fun extractToken(error: String): String =
        JSONObject(error).getString(TOKEN)

    private fun getPhoneForDisplay(): String =
        if (ConfigManager.getInstance().getLoginScreenSettings()?.isPrefixRequired() == true)
            buildMaskedPhone()
        else
            phoneNumber.number

    private fun buildMaskedPhone(): String =
        "${phoneNumber.countryCode}${phoneNumber.number}"

    /**
     * Message keys are resolved through ConfigManager.getText, so the wording shown comes from
     * configuration.
     */
    private val RECENT_CODE_TEXT = "LOGIN_ENTER_CODE_RECENT_TEXT"
    private fun getRecentCodeText(): String =
        ConfigManager.getInstance().getText(RECENT_CODE_TEXT)

    private val RESEND_ERROR_TEXT = "CODE_RESEND_FAILED_NOTIFICATION_TEXT"
    private fun getResendFailedText(): String =
        ConfigManager.getInstance().getText(RESEND_ERROR_TEXT)

    private val INCORRECT_CODE_TEXT = "LOGIN_ENTER_CODE_INCORRECT_CODE"
    private fun getIncorrectCodeText(): String =
        ConfigManager.getInstance().getText(INCORRECT_CODE_TEXT)

    companion object {
        private const val TOKEN = "Token"
        private const val DEFAULT_CODE_LENGTH = 4
        private const val DEFAULT_PHONE_LENGTH = 10
        private const val DEFAULT_PHONE_FORMAT = "X XX XXX XX XX"
    }
}
