/*
 * Shows a bottom sheet for choosing which consumable type the usage view is filtered by: subtitle
 * stands for TEREA and title for LEVIA. On view creation it asks UsageFilterPresenter to load the
 * stored choice, which comes back through setSelectedFilter, and only then are the two click
 * handlers installed. A tap marks that option and passes the type to the presenter, which keeps it
 * and dismisses the sheet. Lifecycle callbacks go to the presenter after the superclass runs.
 */
package com.brarera.iqos.main.fragments.nbw2_home_service.adapter.usage

import android.os.Bundle
import android.view.View
import com.brarera.iqos.R
import com.brarera.iqos.databinding.BottomDialogNbw2UsageHomeFilteresBinding
import com.brarera.iqos.common.viewBinding
import com.brarera.iqos.main.application.IQOSApplication
import com.brarera.iqos.main.fragments.device_settings.commands_bottom_layouts.CommandsBottomSheet
import nbw2.usage.Nbw2UsageHelper.ConsumableType

class UsageFilterDialog(dialogListener: UsageSelectionListener) :
        CommandsBottomSheet(R.layout.bottom_dialog_nbw2_usage_home_filteres), UsageAdapterView {

    private val binding by viewBinding(BottomDialogNbw2UsageHomeFilteresBinding::bind)

    private val presenter: UsageAdapterPresenter = UsageFilterPresenter(this, dialogListener)

    /**
     * On large screens the filter icon goes to the left of both labels, otherwise to the right;
     * the other three drawable slots are cleared with 0.
     */
    private fun applyFilterIcons() = with(binding) {
        if (IQOSApplication.isLargeScreen()) {
            subtitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_filter, 0, 0, 0)
            title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_filter, 0, 0, 0)
        } else {
            subtitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_filter, 0)
            title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_filter, 0)
        }
    }

    private fun bindCloseButton() = with(binding) {
        icon.setOnClickListener { dismiss() }
    }

    /**
     * One label is selected for TEREA and the other for LEVIA. Any other type leaves both labels
     * as they were, but with save true it is still passed to setFilter. save is false when
     * restoring the stored value, so restoring does not dismiss the sheet.
     */
    private fun selectType(type: ConsumableType, save: Boolean) = with(binding) {
        when (type) {
            ConsumableType.TEREA -> {
                subtitle.isSelected = true
                title.isSelected = false
            }
            ConsumableType.LEVIA -> {
                subtitle.isSelected = false
                title.isSelected = true
            }
            else -> {}
        }

        if (save) {
            presenter.setFilter(type)
        }
    }

    override fun setSelectedFilter(savedType: ConsumableType) = with(binding) {
        subtitle.setOnClickListener { selectType(ConsumableType.TEREA, true) }
        title.setOnClickListener { selectType(ConsumableType.LEVIA, true) }
        selectType(savedType, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter.load()
        applyFilterIcons()
        bindCloseButton()
    }

    companion object Factory {

        fun newInstance(dialogListener: UsageSelectionListener): UsageFilterDialog =
                UsageFilterDialog(dialogListener)
    }
}
