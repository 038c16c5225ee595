/*
 * Consent screen that fills the shared detail layout and hands its buttons and lifecycle to
 * ExperienceInsightConsentPresenter, which takes this fragment as its view. The description
 * arrives as a CharSequence through setDescription. The presenter can also reach the text view and
 * its parent container through the two getters.
 */
package com.brarera.iqos.main.fragments.experience_insight.consent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.DetailScreenBinding
import com.brarera.iqos.main.fragments.BaseFragment2
import com.obdefen.support.configurable.views.ConfigurableTextView

/**
 * Shows the experience insight terms with their links. Next accepts them and opens the insights;
 * back returns to the introduction.
 */
class ExperienceInsightConsentFragment : BaseFragment2(), ConsentLayoutView {

    /**
     * Created at construction with this fragment as its view.
     */
    private val presenter: ConsentView = ExperienceInsightConsentPresenter(this)
    private lateinit var binding: DetailScreenBinding

    init {
        screenName = "EXPERIENCE_INSIGHT_CONSENT"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DetailScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleText.setTextByKey("EXPERIENCE_INSIGHT_CONSENT_TITLE")
        binding.confirmButton.setTextByKey("EXPERIENCE_INSIGHT_CONSENT_NEXT_BUTTON")
        binding.confirmButton.setOnClickListener { presenter.navigateNext() }
        // The close button is wired to the presenter's hideKeyboard and made visible, since the
        // shared layout may hide it.
        binding.closeButton.setOnClickListener { presenter.hideKeyboard() }
        binding.closeButton.visibility = View.VISIBLE
        // The last setup step, called on every view creation, so returning to the screen runs it
        // again.
        presenter.showError()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    override fun setDescription(description: CharSequence) {
        // Assigned directly as text, unlike the key-based setters, so any spans such as links in
        // the CharSequence are kept.
        binding.messageText.text = description
    }

    override fun getDescriptionView(): ConfigurableTextView = binding.messageText

    /**
     * The cast fails with an exception if the text view has no parent or its parent is not a
     * ViewGroup.
     */
    override fun getContainer(): ViewGroup = binding.messageText.parent as ViewGroup
}
