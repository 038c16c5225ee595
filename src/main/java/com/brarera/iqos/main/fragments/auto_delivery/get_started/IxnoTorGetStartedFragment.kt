/*
 * Shows the auto-delivery intro in a scrolling layout passed to the base fragment, so there is no
 * onCreateView, and a delegate binds the created view. The presenter loads the content and calls
 * back into showItems and setTitle. The action button and onStop are forwarded to it.
 */
package com.brarera.iqos.main.fragments.auto_delivery.get_started

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.ScrollContentBinding
import com.brarera.iqos.R
import com.brarera.iqos.common.viewBinding
import com.brarera.iqos.main.fragments.BaseFragment2
import com.brarera.iqos.main.fragments.auto_delivery.get_started.adapter.NumberedStepsAdapter
import com.brarera.iqos.main.fragments.auto_delivery.get_started.adapter.StepsAdapter
import delivery.AutoDeliveryItem
import delivery.CampaignItem

/**
 * Introduces auto delivery: the illustrated steps, the numbered campaign steps and a button that
 * opens the sign-up link.
 */
class IxnoTorGetStartedFragment : BaseFragment2(R.layout.scroll_content), GetStartedView {

    private val binding: ScrollContentBinding by viewBinding(ScrollContentBinding::bind)

    private val presenter: GetStartedPresenter = GetStartedPresenterImpl(this)

    init {
        screenName = "AUTO_DELIVERY_GET_STARTED"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.actionButton.setOnClickListener { presenter.openLink() }
        presenter.loadContent()
    }

    override fun onStop() {
        super.onStop()
        presenter.onStop()
    }

    /**
     * Either list may be null, and orEmpty turns null into an empty adapter. Layout managers are
     * set on each call, replacing any earlier ones.
     */
    override fun showItems(itemList: List<AutoDeliveryItem>?, list: List<CampaignItem>?) {
        binding.list.layoutManager = LinearLayoutManager(requireContext())
        binding.list.adapter = StepsAdapter(itemList.orEmpty(), imageRequest)
        binding.secondList.layoutManager = LinearLayoutManager(requireContext())
        binding.secondList.adapter = NumberedStepsAdapter(list.orEmpty())
    }

    override fun setTitle(title: String) {
        // The title arrives as a text key, not as display text.
        binding.title.setTextByKey(title)
    }
}
