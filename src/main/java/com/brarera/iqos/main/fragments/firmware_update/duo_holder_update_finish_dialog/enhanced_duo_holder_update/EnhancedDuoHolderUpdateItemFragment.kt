/*
 * Renders one walkthrough page from a FirmwareUpdateItem. The title labels the next button, and
 * the text and optional description fill the instruction views. An image loads only when the media
 * has one. Every next tap goes to the shared callback, which either advances or closes.
 */
package com.brarera.iqos.main.fragments.firmware_update.duo_holder_update_finish_dialog.enhanced_duo_holder_update

import android.os.Bundle
import android.view.View
import com.obdefen.support.configurable.views.setOnClickAction
import com.brarera.iqos.R
import com.brarera.iqos.common.viewBinding
import app.ui.binding.DuoHolderUpdateEnhanceItemLayoutBinding
import com.brarera.iqos.helpers.configuration.parser.FirmwareUpdateItem
import com.brarera.iqos.main.fragments.BaseFragment2

class EnhancedDuoHolderUpdateItemFragment(
    val item: FirmwareUpdateItem,
    private val onNextClickListener: EnhancedDuoHolderUpdateCallback
) : BaseFragment2(R.layout.duo_holder_update_enhance_item_layout) {

    private val binding by viewBinding(DuoHolderUpdateEnhanceItemLayoutBinding::bind)

    init {
        screenName = "ENHANCED_DUO_HOLDER_UPDATE_ITEM"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.nextButton.setTextByKey(item.title)
        binding.nextButton.setOnClickAction { onNextClickListener.onFinished() }
        binding.instructionText.setTextByKey(item.text)
        // A null description hides the view with GONE, so it leaves no gap.
        item.description?.let {
            binding.instructionDescription.visibility = View.VISIBLE
            binding.instructionDescription.setTextByKey(it)
        } ?: run {
            binding.instructionDescription.visibility = View.GONE
        }
        // With no media, or with media that has no image, the image view's visibility stays as the
        // layout sets it.
        item.media?.takeIf { it.hasImage() }?.let { loadInstructionImage(it.imageUrl) }
    }

    /**
     * Makes the image view visible before starting the load into it.
     */
    private fun loadInstructionImage(url: String) {
        binding.instructionImage.visibility = View.VISIBLE
        imageRequest
                .load(url)
                .into(binding.instructionImage)
    }
}
