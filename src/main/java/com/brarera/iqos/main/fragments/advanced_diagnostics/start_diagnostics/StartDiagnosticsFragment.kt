/*
 * Opens the advanced diagnostics on the shared detail layout. The title and button texts are fixed
 * keys, while the message text comes from the presenter through showMessage.
 */
package com.brarera.iqos.main.fragments.advanced_diagnostics.start_diagnostics

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.DetailScreenBinding
import com.brarera.iqos.main.fragments.BaseFragment2

/**
 * Opens the diagnostics for the device: its description names the device, and continue goes on
 * to the damage check.
 */
class StartDiagnosticsFragment : BaseFragment2(), StartDiagnosticsView {

    private val presenter: StartDiagnosticsPresenter = StartDiagnosticsPresenter2(this)
    private lateinit var binding: DetailScreenBinding

    init {
        screenName = "ADVANCED_DIAGNOSTICS"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DetailScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleText.setTextByKey("START_ADVANCED_DIAGNOSTICS_TITLE")
        binding.confirmButton.setTextByKey("START_ADVANCED_DIAGNOSTICS_BUTTON")
        binding.confirmButton.setOnClickListener { presenter.onDestroyed() }
        binding.closeButton.setOnClickListener { presenter.pressBack() }
        binding.closeButton.visibility = View.VISIBLE
        // Runs at the end of view setup, so the screen's static texts and listeners are in place
        // before the presenter starts.
        presenter.onStartClicked()
    }

    /**
     * Writes plain text, not a key, into the message view. It relies on the binding, so it may
     * only run after onCreateView.
     */
    override fun showMessage(message: String) {
        binding.messageText.text = message
    }
}
