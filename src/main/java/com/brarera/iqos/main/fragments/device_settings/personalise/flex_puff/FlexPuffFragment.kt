/*
 * Shows the Flex Puff setting screen, driven by FlexPuffPresenter. The screen has a switch with an
 * icon, a tappable description that opens an info dialog, and a back button. The fragment is the
 * presenter's view through FlexPuffPresenter2. The presenter calls setFlexEnabled to show the
 * stored state, goBack to show a progress popup while a change is sent, and onSave to dismiss that
 * popup. Lifecycle calls are passed on to the presenter, and start runs before any listener is
 * attached.
 */
package com.brarera.iqos.main.fragments.device_settings.personalise.flex_puff

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import com.brarera.iqos.R
import com.brarera.iqos.common.viewBinding
import com.brarera.iqos.databinding.FragmentFlexPuffBinding
import com.brarera.iqos.helpers.AccessibilityAnnouncer
import com.brarera.iqos.helpers.configuration.ConfigManager
import com.brarera.iqos.helpers.popupmanager.popup.FadeOutDialogFragment
import com.brarera.iqos.main.fragments.BaseFragment2

class FlexPuffFragment : BaseFragment2(R.layout.fragment_flex_puff),
    FlexPuffPresenter2 {

    init {
        screenName = "FLEX_PUFF"
    }

    private val binding: FragmentFlexPuffBinding by viewBinding(FragmentFlexPuffBinding::bind)

    private val presenter = FlexPuffPresenter(this)
    /**
     * One popup instance is reused, and goBack and onSave check isShowingDialog, so it is never
     * shown twice or dismissed while hidden.
     */
    private val progressPopup: FadeOutDialogFragment = FadeOutDialogFragment()

    private fun showDescription() {
        val infoButton = ConfigManager.getInstance().getLocalizedString("DEVICE_SETTINGS_FLEXPUFF_DESCRIPTION") + " \u24d8"
        binding.descriptionText.text = infoButton
    }

    private fun bindListeners() = binding.run {
        backButton.setOnClickListener { view -> handleSetupClick(view) }
        // Only a row click sends the switch's current checked state to the presenter; the checked
        // listener below just redraws the icon.
        switchRow.setOnClickListener { view -> handleSwitchClick(this, view) }
        flexPuffSwitch.setOnCheckedChangeListener { button, isChecked -> handleCheckedChange(button, isChecked) }
        descriptionText.setOnClickListener { view -> handleInfoClick(view) }
    }

    private fun handleSetupClick(v: View) {
        presenter.pressBack()
    }

    private fun handleSwitchClick(binding: FragmentFlexPuffBinding, v: View) {
        presenter.setFlexPuffEnabled(binding.flexPuffSwitch.isChecked)
    }

    private fun handleCheckedChange(buttonView: CompoundButton, isChecked: Boolean) {
        setFlexEnabled(isChecked)
    }

    private fun handleInfoClick(v: View) {
        presenter.onFlexDone()
    }

    override fun goBack() {
        if (!progressPopup.isShowingDialog) {
            progressPopup.showDefault(activity)
        }
    }

    override fun onSave() {
        if (progressPopup.isShowingDialog) {
            progressPopup.dismissSafely()
        }
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
        // The title is announced on every resume, not only the first time the view appears.
        AccessibilityAnnouncer.announceText(activity, binding.titleText.text.toString())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.start()
        showDescription()
        bindListeners()
    }

    /**
     * When called from the checked listener, the switch already holds on, so the assignment
     * changes nothing and does not fire the listener again.
     */
    override fun setFlexEnabled(on: Boolean) = binding.run {
        flexPuffIcon.setImageResource(if (on) R.drawable.ic_flex_puff_enabled else R.drawable.ic_flex_puff_disabled)
        flexPuffSwitch.isChecked = on
    }

}
