/*
 * Builds the post-cleaning result screen on the shared detail layout and hands each button tap to
 * a presenter that gets this fragment as its view. The binding exists only from onCreateView on,
 * so all texts and listeners are set in onViewCreated.
 */
package com.brarera.iqos.main.fragments.advanced_diagnostics.post_cleaning.cleaning_result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.DetailScreenBinding
import com.brarera.iqos.main.fragments.BaseFragment2

/**
 * Asks after a cleaning whether the issue is gone: finish, run the diagnostic again, or open the
 * cleaning guide.
 */
class CleaningResultFragment : BaseFragment2(), CleaningResultView {

    private val presenter: CleaningResultPresenter = CleaningResultPresenterImpl(this)
    /**
     * Set in onCreateView; any use before that throws UninitializedPropertyAccessException,
     * including a presenter call that reaches it too early.
     */
    private lateinit var binding: DetailScreenBinding

    init {
        screenName = "CLEANING_RESULT"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DetailScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleText.setTextByKey("ADVANCED_DIAGNOSTICS_CLEANING_RESOLUTION_TITLE")
        binding.messageText.setTextByKey("ADVANCED_DIAGNOSTICS_CLEANING_RESOLUTION_DESCRIPTION")
        binding.confirmButton.setTextByKey("ADVANCED_DIAGNOSTICS_CLEANING_RESOLUTION_FINISH_BUTTON")
        binding.confirmButton.setOnClickListener { presenter.finish() }
        // The cancel slot restarts the diagnostic through openAboutDiagnostic, and the action slot
        // opens the cleaning guide. The close button goes to the presenter's back handling.
        binding.cancelButton.setTextWithNullCheck("CLEANING_RESULT_RUN_DIAGNOSTIC_BUTTON")
        binding.cancelButton.setOnClickListener { presenter.openAboutDiagnostic() }
        binding.actionButton.setTextWithNullCheck("CLEANING_RESULT_CLEANING_GUIDE_BUTTON")
        binding.actionButton.setOnClickListener { presenter.openCleaningGuide() }
        binding.closeButton.setOnClickListener { presenter.pressBack() }
        binding.closeButton.visibility = View.VISIBLE
    }
}
