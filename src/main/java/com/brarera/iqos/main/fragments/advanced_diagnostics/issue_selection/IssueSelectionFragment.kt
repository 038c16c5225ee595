package com.brarera.iqos.main.fragments.advanced_diagnostics.issue_selection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brarera.iqos.main.fragments.BaseFragment2
import com.brarera.iqos.main.fragments.advanced_diagnostics.issue_selection.adapter.IssueAdapter
import diagnostics.DiagnosticIssue

/**
 * Lists the issues known for the device's model; a tap opens the issue's section.
 */
class IssueSelectionFragment : BaseFragment2(), IssueSelectionView {
    private val presenter: IssueSelectionPresenter = IssueSelectionPresenterImpl(this)
    private val adapter = IssueAdapter()

    init {
        screenName = "ISSUE_SELECTION"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = RecyclerView(inflater.context)
        list.layoutManager = LinearLayoutManager(inflater.context)
        list.adapter = adapter
        return list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter.setCallback(object : IssueAdapter.OnIssueClickListener {
            override fun onIssueClick(issue: DiagnosticIssue) = presenter.selectIssue(issue)
        })
        presenter.loadIssues()
    }

    override fun showIssues(issueList: List<DiagnosticIssue>) = adapter.setItems(issueList)
}
