package com.brarera.iqos.main.fragments.auto_delivery.order

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.ButtonsScrollBinding
import com.brarera.iqos.R
import com.brarera.iqos.helpers.popupmanager.popup.FadeOutDialogFragment
import com.brarera.iqos.main.fragments.BaseFragment2
import com.brarera.iqos.main.fragments.auto_delivery.order.adapter.IxnoTorOrderAdapter
import com.brarera.iqos.main.fragments.auto_delivery.order.adapter.IxnoTorOrderState

/**
 * The auto-delivery order screen: the order's cards, with the actions its screen type offers
 * (details: deliver as soon as possible or skip; ASAP and skip: confirm). Everything else is the
 * presenter's.
 */
class IxnoTorOrderFragment : BaseFragment2(R.layout.buttons_scroll), OrderView, IxnoTorOrderAdapter.OrderActionListener {

    private lateinit var binding: ButtonsScrollBinding

    private val presenter: OrderPresenter = OrderPresenterImpl(this)

    private val adapter = IxnoTorOrderAdapter(mutableListOf(), this)

    private var progress: FadeOutDialogFragment? = null

    init {
        screenName = "AUTO_DELIVERY_ORDER"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = ButtonsScrollBinding.bind(view)
        binding.list.layoutManager = LinearLayoutManager(requireContext())
        binding.list.adapter = adapter
        binding.actionOne.setTextByKey("AUTO_DELIVERY_DELIVER_ASAP_BUTTON_TEXT")
        binding.actionOne.setOnClickListener { presenter.hideLoading() }
        binding.actionTwo.setTextByKey("AUTO_DELIVERY_SKIP_DELIVERY_BUTTON_TEXT")
        binding.actionTwo.setOnClickListener { presenter.onRetry() }
        binding.textTwo.setTextByKey("AUTO_DELIVERY_CHECK_ORDER_SUMMARY_TEXT")
        binding.textTwo.setOnClickListener { presenter.showLoading() }
        // No action until the presenter has loaded the order: it sets the screen type only for an
        // order that offers actions (active, as soon as possible, skip).
        binding.actionOne.isVisible = false
        binding.actionTwo.isVisible = false
        binding.actionThree.isVisible = false
        binding.textThree.isVisible = false
        // The screen type and status come from the arguments and must be read before onResume loads.
        presenter.onConfirm()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onStop() {
        super.onStop()
        presenter.onStop()
        showProgress()
    }

    override fun showOrders(list: List<IxnoTorOrderState>, title: Int) {
        binding.textOne.setText(title)
        adapter.updateItems(list)
    }

    override fun showSummary(list: List<IxnoTorOrderState>) {
        adapter.updateItems(list)
    }

    override fun setScreenType(action: OrderAction) {
        binding.actionOne.isVisible = action == OrderAction.DETAILS
        binding.actionTwo.isVisible = action == OrderAction.DETAILS
        binding.actionThree.isVisible = action == OrderAction.ASAP || action == OrderAction.SKIP
        binding.actionThree.setTextByKey(if (action == OrderAction.ASAP) "AUTO_DELIVERY_DELIVER_ASAP_CONFIRM_BUTTON_TEXT"
                else "AUTO_DELIVERY_SKIP_DELIVERY_CONFIRM_BUTTON_TEXT")
        binding.actionThree.setOnClickListener {
            if (action == OrderAction.ASAP) presenter.showError() else presenter.navigateBack()
        }
    }

    /** Shows the loading popup while a request runs. */
    override fun onBack() {
        if (progress == null) {
            progress = FadeOutDialogFragment.newInstance().also { it.showDefault(activity) }
        }
    }

    /** Ends the loading popup. */
    override fun showProgress() {
        progress?.dismissSafely()
        progress = null
    }

    override fun onUpdateOrder(ssoLink: Map<Any, Any>?) {
        presenter.onDataLoaded(ssoLink)
    }

    override fun onDashboard() {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    override fun onDisableIxnoTor() {
        presenter.showLoading()
    }
}
