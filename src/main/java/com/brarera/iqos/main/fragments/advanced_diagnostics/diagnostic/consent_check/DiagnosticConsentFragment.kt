/*
 * Inflates DetailScreenBinding and lets the presenter fill it: setTitle and showMessage set the
 * texts, showContent makes the root visible and hideProgress hides the hint text. The accept
 * button calls the presenter's onConsentRejected, and onConsentGiven is called once the view is
 * set up.
 */
package com.brarera.iqos.main.fragments.advanced_diagnostics.diagnostic.consent_check

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.DetailScreenBinding
import com.brarera.iqos.R
import com.brarera.iqos.main.fragments.ActivityAwareDialogFragment

/**
 * Shows the diagnostic terms the user must accept before the diagnostic runs. The terms are
 * loaded when the screen opens; accepting submits them and continues, closing leaves.
 */
class DiagnosticConsentFragment : ActivityAwareDialogFragment(), ConsentCheckView {

    private val presenter: ConsentCheckPresenter = ConsentCheckPresenter2(this)
    private lateinit var binding: DetailScreenBinding

    init {
        screenName = "DIAGNOSTIC_CONSENT"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DetailScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.confirmButton.setTextByKey("DIAGNOSTIC_CONSENT_ACCEPT_BUTTON")
        binding.confirmButton.setOnClickListener { presenter.onConsentRejected() }
        binding.closeButton.setOnClickListener { dismiss() }
        binding.closeButton.visibility = View.VISIBLE
        // Runs after the binding and listeners exist, so presenter callbacks that set the title or
        // message find the views ready.
        presenter.onConsentGiven()
    }

    /**
     * Gives the base class a constant id; onCreateView here inflates through DetailScreenBinding
     * and does not read it.
     */
    override fun getLayoutId(): Int = LAYOUT_ID

    override fun setTitle(title: String) {
        binding.titleText.text = title
    }

    /**
     * Takes a CharSequence, so styled or linked text from the presenter is set as it comes.
     */
    override fun showMessage(message: CharSequence) {
        binding.messageText.text = message
    }

    override fun showContent() {
        binding.root.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        binding.hintText.visibility = View.GONE
    }

    private companion object {
        /**
         * The layout DetailScreenBinding inflates.
         */
        const val LAYOUT_ID = R.layout.detail_screen
    }
}
