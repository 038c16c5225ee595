/*
 * Inflates DetailScreenBinding, labels the title, message and start button by config key and
 * forwards the two taps to AboutDiagnosticPresenterImpl. Nothing is requested when the view is
 * created; the presenter acts only on a tap.
 */
package com.brarera.iqos.main.fragments.advanced_diagnostics.diagnostic.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.DetailScreenBinding
import com.brarera.iqos.main.fragments.BaseFragment2

/**
 * Explains the advanced diagnostics before they run. Start checks the connection and moves on to
 * the consent or the running diagnostic; close leaves.
 */
class AboutDiagnosticFragment : BaseFragment2(), AboutView {

    private val presenter: AboutPresenter = AboutDiagnosticPresenterImpl(this)
    private lateinit var binding: DetailScreenBinding

    init {
        screenName = "ABOUT_DIAGNOSTIC"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DetailScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleText.setTextByKey("ABOUT_DIAGNOSTIC_TITLE")
        binding.messageText.setTextByKey("ABOUT_DIAGNOSTIC_DESCRIPTION")
        binding.confirmButton.setTextByKey("ABOUT_DIAGNOSTIC_START_BUTTON")
        binding.confirmButton.setOnClickListener { presenter.onShown() }
        binding.closeButton.setOnClickListener {
            // Close makes two calls in this order, so the presenter hears onClose before the back
            // navigation runs.
            presenter.onClose()
            presenter.pressBack()
        }
        // The close button is made visible here rather than left to the layout's default.
        binding.closeButton.visibility = View.VISIBLE
    }
}
