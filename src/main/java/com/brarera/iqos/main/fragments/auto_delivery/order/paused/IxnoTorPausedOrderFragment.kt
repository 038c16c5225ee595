/*
 * Fragment side of the paused auto-delivery screen. It wires the layout's action button to the
 * presenter's openTerms and asks the presenter to loadContent once the view exists. The presenter
 * then calls back showItems and setTitle to fill the two lists and the title.
 */
package com.brarera.iqos.main.fragments.auto_delivery.order.paused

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
 * A paused auto delivery: what it offers, the steps to take it up again and a button that opens
 * the reactivation link.
 */
class IxnoTorPausedOrderFragment : BaseFragment2(R.layout.scroll_content), PausedOrderView {

    private val binding: ScrollContentBinding by viewBinding(ScrollContentBinding::bind)

    /**
     * The presenter is built together with the fragment and receives the fragment itself as its
     * view.
     */
    private val presenter: PausedOrderPresenter = PausedOrderPresenterImpl(this)

    init {
        screenName = "AUTO_DELIVERY_PAUSED_ORDER"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.actionButton.setOnClickListener { presenter.openTerms() }
        presenter.loadContent()
    }

    override fun onStop() {
        super.onStop()
        presenter.onStop()
    }

    override fun showItems(itemList: List<AutoDeliveryItem>?, list: List<CampaignItem>?) {
        // Each call installs new layout managers and new adapters on both lists. A null list
        // becomes an empty adapter rather than leaving the list without one.
        binding.list.layoutManager = LinearLayoutManager(requireContext())
        binding.list.adapter = StepsAdapter(itemList.orEmpty(), imageRequest)
        binding.secondList.layoutManager = LinearLayoutManager(requireContext())
        binding.secondList.adapter = NumberedStepsAdapter(list.orEmpty())
    }

    override fun setTitle(title: String) {
        binding.title.setTextByKey(title)
    }
}
