/*
 * Binds the phone form layout and forwards its taps and text changes to the presenter. The
 * presenter drives the screen through the view methods below: keyboard, country label, number
 * text, errors, progress dialog and the next button. showingStoredNumber records whether the field
 * holds a number set by showCountryAndPhone rather than one the user typed. Every view method uses
 * the binding, so onViewCreated binds it before wiring anything.
 */
package com.brarera.iqos.main.fragments.login.by_code.enter_phone

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import app.ui.binding.PhoneNumberFormBinding
import com.brarera.iqos.R
import com.brarera.iqos.helpers.popupmanager.popup.FadeOutDialogFragment
import com.brarera.iqos.main.fragments.BaseFragment2

/**
 * Login by SMS, first step: the phone number (with its country prefix) to send the code to. A
 * stored number is shown masked until the user types a new one.
 */
class EnterPhoneFragment : BaseFragment2(R.layout.phone_number_form), EnterPhoneView {

    private lateinit var binding: PhoneNumberFormBinding

    private val presenter: EnterPhonePresenter = EnterPhonePresenter2(this)

    private var progress: FadeOutDialogFragment? = null

    /** True while the stored (masked) number is shown instead of typed text. */
    private var showingStoredNumber = false

    init {
        screenName = "LOGIN_ENTER_PHONE"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = PhoneNumberFormBinding.bind(view)
        binding.actionButton.setOnClickListener { presenter.onStart() }
        binding.subtitleText.setOnClickListener { presenter.onAttach(requireContext()) }
        binding.cardView.setOnClickListener { presenter.onDestroy() }
        binding.titleText.setOnClickListener { presenter.onNextClick() }
        binding.logoImage.setOnClickListener { presenter.onBackClick() }
        binding.errorText.isVisible = false
        presenter.onViewCreated()
        // The listener is added after presenter.onViewCreated(), so text the presenter sets during
        // that call does not reach it; later setText calls do.
        binding.phoneInput.doAfterTextChanged {
            // Only a change made while the field has focus, as when the user types, clears the
            // flag; a setText on an unfocused field keeps it.
            if (binding.phoneInput.hasFocus()) showingStoredNumber = false
            // Text such as "" or spaces only disables the next button, and "612" enables it.
            setNextEnabled(!it.isNullOrBlank())
        }
    }

    override fun getPhoneText(): String = binding.phoneInput.text?.toString() ?: ""

    override fun isPhoneValid(): Boolean = showingStoredNumber

    override fun hideKeyboard() {
        inputMethodManager().hideSoftInputFromWindow(binding.phoneInput.windowToken, 0)
    }

    override fun showKeyboard() {
        binding.phoneInput.requestFocus()
        // Focus is requested first because the input method only shows for the focused view.
        inputMethodManager().showSoftInput(binding.phoneInput, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * requireContext throws when the fragment is detached, so the keyboard calls only work while
     * it is attached.
     */
    private fun inputMethodManager() =
        requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    override fun setProgressVisible(visible: Boolean) {
        binding.optionsLayout.isVisible = visible
    }

    override fun setNextEnabled(enabled: Boolean) {
        binding.actionButton.isEnabled = enabled
    }

    override fun showPhoneError(message: String) {
        showErrorMessage(message)
    }

    override fun clearPhoneError() {
        clearErrors()
    }

    override fun getNextButton(): View = binding.noteText

    override fun isCountryVisible(): Boolean = binding.hintText.isVisible

    /**
     * The flag is set after setText, so the text change that setText fires cannot leave it false
     * even when the field has focus.
     */
    override fun showCountryAndPhone(country: String, phone: String) {
        binding.hintText.isVisible = true
        binding.hintText.text = country
        binding.phoneInput.setText(phone)
        showingStoredNumber = true
    }

    override fun showCountryPicker() {
        binding.hintText.isVisible = true
    }

    override fun setPhoneText(phoneNumber: String) {
        binding.phoneInput.setText(phoneNumber)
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
        setPhoneText(phoneNumber)
    }

    override fun showResendCode() {}

    override fun clearErrors() {
        binding.errorText.isVisible = false
    }

    override fun showErrorMessage(message: String) {
        binding.errorText.isVisible = true
        binding.errorText.text = message
    }
}
