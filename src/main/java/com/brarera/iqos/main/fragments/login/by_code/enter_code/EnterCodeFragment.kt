/*
 * Binds the code-entry layout and routes its taps to the presenter: submit sends the entered code,
 * the cancel button asks for a resend and the image acts as back. The presenter then drives the
 * screen through the view methods below, which set the code length, the phone hint and footer
 * errors and open one progress dialog at a time. Every view method uses the binding, so it is
 * bound before presenter.onViewCreated().
 */
package com.brarera.iqos.main.fragments.login.by_code.enter_code

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import app.ui.binding.CodeEntryBinding
import com.brarera.iqos.R
import com.brarera.iqos.helpers.popupmanager.popup.FadeOutDialogFragment
import com.brarera.iqos.main.fragments.BaseFragment2

/**
 * Login by SMS, second step: the code sent to the phone number, with a way to send it again.
 */
class EnterCodeFragment : BaseFragment2(R.layout.code_entry), EnterCodeView {

    private lateinit var binding: CodeEntryBinding

    private val presenter: EnterCodePresenter = EnterCodePresenter2(this)

    private var progress: FadeOutDialogFragment? = null

    init {
        screenName = "LOGIN_ENTER_CODE"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = CodeEntryBinding.bind(view)
        binding.submitButton.setOnClickListener { presenter.onCodeEntered() }
        binding.cancelButton.setOnClickListener { presenter.onResendClick() }
        binding.imageView.setOnClickListener { presenter.pressBack() }
        // The footer stays hidden until showErrorMessage fills it; clearErrors hides it again.
        binding.footerText.isVisible = false
        presenter.onViewCreated()
    }

    /** The presenter passes the number of code cells. */
    override fun showTimer(durationMs: Int) {
        binding.codeEditText.setCodeLength(durationMs)
    }

    override fun getCode(): String = binding.codeEditText.getCode()

    override fun showPhoneHint(phoneNumber: String) {
        binding.messageText.text = phoneNumber
    }

    override fun showCodeError(message: String) {
        showErrorMessage(message)
    }

    override fun clearCode() {
        binding.codeEditText.clearCells()
    }

    override fun showProgress() {
        // Only one dialog is kept: repeated calls while one is shown do nothing, and hideProgress
        // clears the field so the next call opens a fresh one.
        if (progress == null) {
            progress = FadeOutDialogFragment.newInstance().also { it.showDefault(activity) }
        }
    }

    override fun hideProgress() {
        progress?.dismissSafely()
        progress = null
    }

    override fun showPhoneNumber(phoneNumber: String) {
        showPhoneHint(phoneNumber)
    }

    override fun showResendCode() {
        binding.cancelButton.isVisible = true
    }

    override fun clearErrors() {
        binding.footerText.isVisible = false
    }

    override fun showErrorMessage(message: String) {
        binding.footerText.isVisible = true
        binding.footerText.text = message
    }
}
