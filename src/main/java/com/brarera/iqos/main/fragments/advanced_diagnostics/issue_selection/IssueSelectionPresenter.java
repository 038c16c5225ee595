/*
 * Actions for an issue list: load the issues, go back, select one non-null issue, and proceed.
 */
package com.brarera.iqos.main.fragments.advanced_diagnostics.issue_selection;

import annotations.NotNull;

import diagnostics.DiagnosticIssue;

public interface IssueSelectionPresenter {

    void loadIssues();

    void pressBack();

    void selectIssue(@NotNull DiagnosticIssue issue);

    void proceed();
}
