/*
 * Shows a fixed detail screen with a localised title and description, whose only action is the
 * close button; the close click calls presenter.onScopeChanged(). The presenter is created with
 * the fragment, and the binding is inflated in onCreateView. Destroying the view calls
 * presenter.onScopeCleared().
 */
package com.brarera.iqos.main.fragments.experience_insight.scope

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.DetailScreenBinding
import com.brarera.iqos.main.fragments.BaseFragment2

/**
 * Explains what the experience insights look at; closing returns to the insights.
 */
class ExperienceInsightScopeFragment : BaseFragment2(), ScopeView {

    private val presenter: ScopeHandler = ScopePresenterImpl(this)
    private lateinit var binding: DetailScreenBinding

    init {
        screenName = "EXPERIENCE_INSIGHT_SCOPE"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DetailScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleText.setTextByKey("EXPERIENCE_INSIGHT_SCOPE_TITLE")
        binding.messageText.setTextByKey("EXPERIENCE_INSIGHT_SCOPE_DESCRIPTION")
        // The shared detail layout has a confirm button as well, so hiding it leaves close as the
        // only action on this screen.
        binding.confirmButton.visibility = View.GONE
        binding.closeButton.setOnClickListener { presenter.onScopeChanged() }
        binding.closeButton.visibility = View.VISIBLE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.onScopeCleared()
    }
}
