/*
 * Fills buttons_scroll's list from a mutable list of mixed row objects that the fragment and
 * Nbw2AccountAdapter share: the adapter is built on it, onResume empties it and the presenter
 * refills it through showActiveItems and showPastItems. Both drop nulls and append, so rows appear
 * in the order those calls arrive. Row taps come back through the adapter's listener and go to the
 * presenter, showMessage fills the first text, and the third button stays hidden.
 */
package com.brarera.iqos.main.fragments.account_nbw2

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.ButtonsScrollBinding
import com.brarera.iqos.R
import com.brarera.iqos.main.fragments.BaseFragment2
import com.brarera.iqos.main.fragments.account_nbw2.adapter.Nbw2AccountAdapter
import com.brarera.iqos.main.fragments.account_nbw2.adapter.Nbw2AccountLegalItem
import com.brarera.iqos.main.fragments.account_nbw2.adapter.Nbw2AccountOrdinaryItem

/**
 * The account screen: the consumer's name, the configured sections of links and the consumer's
 * legals, with buttons for the profile details and for logging out.
 */
class Nbw2AccountFragment : BaseFragment2(R.layout.buttons_scroll), NbwAccountView, Nbw2AccountAdapter.Nbw2AccountListener {

    private lateinit var binding: ButtonsScrollBinding

    private val presenter: NbwAccountPresenter = Nbw2AccountPresenterImpl(this)

    /**
     * Also held by the adapter, so every change made to it here must be followed by a notify call
     * to keep the list in step.
     */
    private val items = mutableListOf<Any>()

    private val adapter = Nbw2AccountAdapter(items, this)

    init {
        screenName = "NBW2_ACCOUNT"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = ButtonsScrollBinding.bind(view)
        binding.list.layoutManager = LinearLayoutManager(requireContext())
        binding.list.adapter = adapter
        binding.actionOne.setTextByKey("NBW2_ACCOUNT_DETAILS_BUTTON_TEXT")
        binding.actionOne.setOnClickListener { presenter.onLoadData() }
        binding.actionTwo.setTextByKey("NBW2_ACCOUNT_LOG_OUT_BUTTON_TEXT")
        binding.actionTwo.setOnClickListener { presenter.onRefresh() }
        binding.actionThree.isVisible = false
    }

    override fun onResume() {
        super.onResume()
        // Every resume reloads the sections and the legals, so the list starts over.
        val count = items.size
        items.clear()
        // The size is read before clear, since afterwards it is 0: twelve rows give
        // notifyItemRangeRemoved(0, 12), and an empty list notifies a range of 0.
        adapter.notifyItemRangeRemoved(0, count)
        presenter.onResume()
    }

    override fun showMessage(message: String) {
        binding.textOne.setTextSaveStyle(message)
    }

    override fun showActiveItems(active: List<Any?>) {
        adapter.appendItems(active.filterNotNull())
    }

    override fun showPastItems(past: List<Any?>) {
        adapter.appendItems(past.filterNotNull())
    }

    override fun onOrdinaryItemClick(item: Nbw2AccountOrdinaryItem) {
        presenter.setItemAdapter(item)
    }

    override fun onLegalItemClick(item: Nbw2AccountLegalItem) {
        presenter.setListener(item)
    }
}
