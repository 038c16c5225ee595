/*
 * Builds the issue-selection screen in code and connects it to a presenter and a list adapter.
 * onCreateView stacks a scrolling list above a proceed button. onViewCreated then registers the
 * adapter's click callback and asks the presenter to load issues. The issues come back through
 * showIssues, which replaces the adapter's contents. Row taps go to presenter.selectIssue and the
 * button goes to presenter.proceed.
 */
package com.brarera.iqos.main.fragments.advanced_diagnostics.issue_selection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brarera.iqos.R
import com.brarera.iqos.main.fragments.BaseFragment2
import com.brarera.iqos.main.fragments.advanced_diagnostics.issue_selection.adapter.IssueAdapter
import com.obdefen.support.configurable.views.ConfigurableButton
import diagnostics.DiagnosticIssue

/**
 * Lists the issues known for the device's model; a tap opens the issue's section. The button
 * below the list goes on to the device's diagnosis (proceed).
 */
class IssueSelectionFragment : BaseFragment2(), IssueSelectionView {
    /**
     * The presenter gets this fragment as its view, so its loaded issues come back through
     * showIssues.
     */
    private val presenter: IssueSelectionPresenter = IssueSelectionPresenterImpl(this)
    private val adapter = IssueAdapter()

    init {
        screenName = "ISSUE_SELECTION"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = RecyclerView(inflater.context)
        list.layoutManager = LinearLayoutManager(inflater.context)
        list.adapter = adapter
        val proceed = ConfigurableButton(inflater.context)
        proceed.id = R.id.action_button
        proceed.setTextByKey("ADVANCED_DIAGNOSTICS_ISSUE_SELECTION_PROCEED_BUTTON")
        proceed.setOnClickListener { presenter.proceed() }
        val screen = LinearLayout(inflater.context)
        screen.orientation = LinearLayout.VERTICAL
        // A height of 0 with weight 1 makes the list fill whatever space the button leaves, which
        // keeps the button at its own height at the bottom.
        screen.addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        screen.addView(proceed, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return screen
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter reads this callback only at click time, so taps made before it is set change
        // the row's look but reach no presenter.
        adapter.setCallback(object : IssueAdapter.OnIssueClickListener {
            override fun onIssueClick(issue: DiagnosticIssue) = presenter.selectIssue(issue)
        })
        presenter.loadIssues()
    }

    override fun showIssues(issueList: List<DiagnosticIssue>) = adapter.setItems(issueList)
}
