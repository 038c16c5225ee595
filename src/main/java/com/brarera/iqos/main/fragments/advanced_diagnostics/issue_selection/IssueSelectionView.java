/*
 * Accessible fragment view that receives the list of diagnostic issues to display; the list must
 * not be null.
 */
package com.brarera.iqos.main.fragments.advanced_diagnostics.issue_selection;

import annotations.NotNull;

import com.brarera.iqos.viewpresenter.AccessibleFragmentView;

import diagnostics.DiagnosticIssue;

import java.util.List;

public interface IssueSelectionView extends AccessibleFragmentView {
    void showIssues(@NotNull List<DiagnosticIssue> issueList);
}
