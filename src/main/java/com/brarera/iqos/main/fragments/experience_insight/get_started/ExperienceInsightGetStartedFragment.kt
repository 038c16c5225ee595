/*
 * Shows the experience-insight get-started screen with two lists filled from
 * GetStartedPresenterImpl. onViewCreated wires the back image and accept button to the presenter
 * and asks it to load experiences, and the presenter answers through showExperiences. When a
 * list's items are null or empty, its header or footer is hidden instead of filling it.
 */
package com.brarera.iqos.main.fragments.experience_insight.get_started

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.brarera.iqos.R
import com.brarera.iqos.common.viewBinding
import app.ui.binding.NestedListBinding
import com.brarera.iqos.main.fragments.BaseFragment2
import com.brarera.iqos.main.fragments.experience_insight.get_started.adapter.GetStartedAdapter
import insights.GetStartedItem

class ExperienceInsightGetStartedFragment : BaseFragment2(R.layout.cluster_layout_nested_list), GetStartedView {

    /**
     * Bound through the factory object below, which calls NestedListBinding.bind on the fragment's
     * view.
     */
    private val binding: NestedListBinding by viewBinding(GetStartedBindingFactory)

    private val presenter: GetStartedPresenter = GetStartedPresenterImpl(this)

    init {
        screenName = "EXPERIENCE_INSIGHT_GET_STARTED"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setBackButtonVisible(false)
        binding.image.setOnClickListener { onBackClick() }
        binding.button.setOnClickListener { onAcceptClick() }
        presenter.loadExperiences()
    }

    private fun onBackClick() {
        presenter.pressBack()
    }

    private fun onAcceptClick() {
        presenter.onContinueClicked()
    }

    override fun showExperiences(benefitItems: List<GetStartedItem>?,
                                 howItWorksItems: List<GetStartedItem>?) {

        // With no benefit items only the header is hidden; the list gets no adapter, so it shows
        // nothing.
        if (benefitItems.isNullOrEmpty()) {
            binding.header.visibility = View.GONE
        } else {
            // Each RecyclerView gets its own LinearLayoutManager, since one layout manager cannot
            // be attached to two lists.
            binding.list.layoutManager = LinearLayoutManager(context)
            binding.list.adapter = GetStartedAdapter(benefitItems, imageRequest)
        }

        if (howItWorksItems.isNullOrEmpty()) {
            binding.footer.visibility = View.GONE
        } else {
            binding.secondList.layoutManager = LinearLayoutManager(context)
            binding.secondList.adapter = GetStartedAdapter(howItWorksItems, imageRequest)
        }
    }

    private object GetStartedBindingFactory : (View) -> NestedListBinding {
        override fun invoke(v: View): NestedListBinding = NestedListBinding.bind(v)
    }
}
