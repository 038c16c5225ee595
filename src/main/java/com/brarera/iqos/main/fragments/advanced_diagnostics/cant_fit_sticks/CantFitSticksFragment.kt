/*
 * Runs a three-step question flow on one screen by swapping the title, description and button
 * texts by resource key instead of changing layouts. The secondary button moves forward one step,
 * and on the third step it calls the presenter's onFinish. The primary button opens the tutorial,
 * and the logo presses back. Each step passes the presenter, through runAfterAnimation, the step
 * that comes before it, so the presenter's activity callback holds the way back. Step one passes
 * null. onResume always rebuilds step one, and onPause clears the callback.
 */
package com.brarera.iqos.main.fragments.advanced_diagnostics.cant_fit_sticks

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityEvent
import com.brarera.iqos.R
import com.brarera.iqos.common.viewBinding
import com.brarera.iqos.databinding.FragmentCantFitSticksBinding
import com.brarera.iqos.main.fragments.BaseFragment2

class CantFitSticksFragment : BaseFragment2(R.layout.fragment_cant_fit_sticks), CantFitSticksView {
    private val presenter: CantFitSticksPresenter = CantFitSticksPresenterImpl(this)
    private val binding by viewBinding(FragmentCantFitSticksBinding::bind)

    init {
        screenName = "CANT_FIT_STICKS"
    }

    override fun onPause() {
        super.onPause()
        // While paused, clears the stored step callback; onResume then rebuilds step one, which
        // sets it to null again.
        presenter.runAfterAnimation(null)
    }

    override fun onResume() {
        super.onResume()
        // Every resume restarts the flow at step one, even if the user had reached step two or
        // three.
        showFirstStep()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sends the presenter's start analytics event once each time the view is created, not on
        // each resume.
        presenter.onStart()
    }

    private fun showFirstStep() {
        binding.titleText.setTextByKey(RESOURCE_TITLE_1_KEY)
        binding.descriptionText.setTextByKey(RESOURCE_DESCRIPTION_1_KEY)
        binding.secondaryButton.setTextByKey(RESOURCE_BUTTON_YES_1_KEY)
        binding.primaryButton.setTextByKey(RESOURCE_BUTTON_NO_1_KEY)
        binding.secondaryButton.setOnClickListener { showSecondStep() }
        // The primary and logo listeners are set only here; steps two and three keep them, so the
        // primary button always opens the tutorial.
        binding.primaryButton.setOnClickListener { presenter.showTutorial() }
        binding.logoImage.setOnClickListener { presenter.pressBack() }
        // Step one has no previous step, so no back callback is registered.
        presenter.runAfterAnimation(null)
        // Move accessibility focus to the new title once the text is in place
        val titleText = binding.titleText
        titleText.postDelayed({
            titleText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }, 100)
    }

    private fun showSecondStep() {
        binding.titleText.setTextByKey(RESOURCE_TITLE_2_KEY)
        binding.descriptionText.setTextByKey(RESOURCE_DESCRIPTION_2_KEY)
        binding.secondaryButton.setTextByKey(RESOURCE_BUTTON_YES_2_KEY)
        binding.primaryButton.setTextByKey(RESOURCE_BUTTON_NO_2_KEY)
        // Only the secondary listener is replaced here; the primary and logo listeners from step
        // one stay in place.
        binding.secondaryButton.setOnClickListener { showThirdStep() }
        // Registers step one as the callback target, so running the callback from step two goes
        // back one step.
        presenter.runAfterAnimation { showFirstStep() }
        val titleText = binding.titleText
        titleText.postDelayed({
            titleText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }, 100)
    }

    private fun showThirdStep() {
        binding.titleText.setTextByKey(RESOURCE_TITLE_3_KEY)
        binding.descriptionText.setTextByKey(RESOURCE_DESCRIPTION_3_KEY)
        binding.secondaryButton.setTextByKey(RESOURCE_BUTTON_YES_3_KEY)
        binding.primaryButton.setTextByKey(RESOURCE_BUTTON_NO_3_KEY)
        // Answering yes on the last step ends the flow with the resolution marked as solved.
        binding.secondaryButton.setOnClickListener { presenter.onFinish() }
        // Same back pattern as step two: running the callback from step three restores step two.
        presenter.runAfterAnimation { showSecondStep() }
        val titleText = binding.titleText
        titleText.postDelayed({
            titleText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }, 100)
    }
}

const val RESOURCE_TITLE_1_KEY = "ADVANCED_DIAGNOSTICS_CANT_FIT_STICKS_TITLE_1"
const val RESOURCE_TITLE_2_KEY = "ADVANCED_DIAGNOSTICS_CANT_FIT_STICKS_TITLE_2"
const val RESOURCE_TITLE_3_KEY = "ADVANCED_DIAGNOSTICS_CANT_FIT_STICKS_TITLE_3"

const val RESOURCE_DESCRIPTION_1_KEY = "ADVANCED_DIAGNOSTICS_CANT_FIT_STICKS_DESCRIPTION_1"
const val RESOURCE_DESCRIPTION_2_KEY = "ADVANCED_DIAGNOSTICS_CANT_FIT_STICKS_DESCRIPTION_2"
const val RESOURCE_DESCRIPTION_3_KEY = "ADVANCED_DIAGNOSTICS_CANT_FIT_STICKS_DESCRIPTION_3"

const val RESOURCE_BUTTON_YES_1_KEY = "ADVANCED_DIAGNOSTICS_CANT_FIT_STICKS_BUTTON_YES_1"
const val RESOURCE_BUTTON_YES_2_KEY = "ADVANCED_DIAGNOSTICS_CANT_FIT_STICKS_BUTTON_YES_2"
const val RESOURCE_BUTTON_YES_3_KEY = "ADVANCED_DIAGNOSTICS_CANT_FIT_STICKS_BUTTON_YES_3"
const val RESOURCE_BUTTON_NO_1_KEY = "ADVANCED_DIAGNOSTICS_CANT_FIT_STICKS_BUTTON_NO_1"
const val RESOURCE_BUTTON_NO_2_KEY = "ADVANCED_DIAGNOSTICS_CANT_FIT_STICKS_BUTTON_NO_2"
const val RESOURCE_BUTTON_NO_3_KEY = "ADVANCED_DIAGNOSTICS_CANT_FIT_STICKS_BUTTON_NO_3"
