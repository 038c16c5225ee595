/*
 * Shows one instruction step as a page: three texts set from the item's keys. Only when the item
 * has a button key does it also show an action button, which calls the shared finish callback.
 * Each time the page resumes, its second text is announced for accessibility.
 */
package com.brarera.iqos.main.fragments.advanced_diagnostics.remove_broken_terrera.adapter

import android.os.Bundle
import android.view.View
import com.obdefen.support.configurable.views.setOnClickAction
import com.brarera.iqos.R
import com.brarera.iqos.common.viewBinding
import com.brarera.iqos.helpers.AccessibilityAnnouncer
import com.brarera.iqos.main.fragments.BaseFragment2
import databinding.RemoveStickItemLayoutBinding

class InstructionItemFragment(
    val item: InstructionItem,
    var onFinishButtonClickListener: AdapterItemCallback
) : BaseFragment2(R.layout.scroll_button_texts) {

    init {
        screenName = "REMOVE_TEREA_STICK_INCTRUCTION_ITEM_FRAGMENT"
    }

    private val binding by viewBinding(RemoveStickItemLayoutBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            secondText.setTextByKey(item.secondTextKey)
            thirdText.setTextByKey(item.thirdTextKey)
            firstText.setTextByKey(item.firstTextKey)
            // The button is made visible only here, so a step without a button key keeps the
            // visibility the layout gives it.
            item.buttonKey?.let {
                removeBrokenStickInstructionActionButton.visibility = View.VISIBLE
                removeBrokenStickInstructionActionButton.setTextByKey(item.buttonKey)
                removeBrokenStickInstructionActionButton.setOnClickAction {
                    onFinishButtonClickListener.onItemSelected()
                }
            }

        }
    }

    override fun onResume() {
        super.onResume()
        // Announcing in onResume repeats the message every time this page comes back to the front.
        // It uses the text already set from secondTextKey.
        AccessibilityAnnouncer.announceLocalizedText(
            activity, binding.secondText.text.toString()
        )
    }
}
