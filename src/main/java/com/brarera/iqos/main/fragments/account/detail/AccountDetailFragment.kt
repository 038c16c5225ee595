/*
 * Binds the main_content layout, puts a vertical list backed by AccountDetailAdapter in it and
 * labels the action button by config key. The presenter is given this fragment as its view and
 * answers through showAccountItems, which passes the profile and its rows straight to the adapter.
 * A tap on the button calls onDetailLoaded, and onDetailClosed is called each time the view is
 * created.
 */
package com.brarera.iqos.main.fragments.account.detail

import account.AccountItem
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.MainContentBinding
import com.brarera.iqos.R
import com.brarera.iqos.data.consumer.ExternalConsumerProfile
import com.brarera.iqos.main.fragments.BaseFragment2

/**
 * The consumer's profile details, row by row as the account settings describe them, with a button
 * that opens the edit-details popup.
 */
class AccountDetailFragment : BaseFragment2(R.layout.main_content), AccountDetailView {

    private lateinit var binding: MainContentBinding

    private val presenter: AccountDetailPresenterContract = AccountDetailPresenter(this)

    /**
     * Created with the fragment, before any view exists, so setData can be called even before
     * onViewCreated attaches it to the list.
     */
    private val adapter = AccountDetailAdapter()

    init {
        screenName = "ACCOUNT_DETAIL"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = MainContentBinding.bind(view)
        binding.list.layoutManager = LinearLayoutManager(requireContext())
        binding.list.adapter = adapter
        binding.actionButton.setTextByKey("ACCOUNT_DETAIL_EDIT_BUTTON_TEXT")
        binding.actionButton.setOnClickListener { presenter.onDetailLoaded() }
        // Called after the list has its adapter, so rows the presenter delivers through
        // showAccountItems reach a list that can show them.
        presenter.onDetailClosed()
    }

    override fun showAccountItems(info: ExternalConsumerProfile, items: List<AccountItem>) {
        adapter.setData(info, items)
    }
}
