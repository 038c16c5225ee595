/*
 * Hosts the benefit list. The view is bound in onViewCreated, and the list gets a
 * LinearLayoutManager plus one adapter kept for the fragment's lifetime. The presenter fills that
 * adapter through showItems on each resume, and the action button hands off to the presenter's
 * openLogin.
 */
package com.brarera.iqos.main.fragments.benefit

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.MainContentBinding
import com.brarera.iqos.R
import com.brarera.iqos.main.fragments.BaseFragment2

/**
 * Shown once before the first login: what signing in offers, and a button to go on to log in.
 */
class BenefitFragment : BaseFragment2(R.layout.main_content) {

    /**
     * This is lateinit, so reading it before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: MainContentBinding

    private val presenter = BenefitPresenterImpl(this)

    private val adapter = BenefitRecyclerAdapter()

    init {
        screenName = "BENEFIT"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = MainContentBinding.bind(view)
        binding.list.layoutManager = LinearLayoutManager(requireContext())
        binding.list.adapter = adapter
        binding.actionButton.setOnClickListener { presenter.openLogin() }
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    fun showItems(items: List<BenefitItem>) {
        adapter.submitList(items)
    }
}
