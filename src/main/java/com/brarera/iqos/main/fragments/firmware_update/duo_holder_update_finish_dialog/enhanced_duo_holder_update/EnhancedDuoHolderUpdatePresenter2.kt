package com.brarera.iqos.main.fragments.firmware_update.duo_holder_update_finish_dialog.enhanced_duo_holder_update

import com.brarera.iqos.helpers.configuration.ConfigManager
import com.brarera.iqos.helpers.configuration.parser.FirmwareUpdateItem
import com.brarera.iqos.viewpresenter.BasePresenter

class EnhancedDuoHolderUpdatePresenter2(view: EnhancedDuoHolderUpdateView) :
    BasePresenter<EnhancedDuoHolderUpdateView>(view), EnhancedDuoHolderUpdatePresenter,
    EnhancedDuoHolderUpdateCallback {
    /**
     * Read once when the presenter is created; later config changes are not picked up.
     */
    private var items: List<FirmwareUpdateItem> = loadItems()
    private lateinit var adapter: EnhancedDuoHolderUpdateAdapter

    private fun loadItems(): List<FirmwareUpdateItem> = ConfigManager.getInstance().enhancedDuoFirmwareUpdateItems


    // Sets up the pager with the configured items
    override fun onNext() {
        adapter = EnhancedDuoHolderUpdateAdapter(presenter.fragment, this)
        presenter.viewPager.adapter = adapter
        adapter.setItems(items)
    }

    // Goes back one page, or closes the dialog on the first page
    override fun onSkip() {
        with(presenter.viewPager) {
            if (currentItem == 0) presenter.dismiss()
            else currentItem -= 1
        }
    }

    // Goes to the next page, or marks completion and closes the dialog on the last page
    override fun onFinished() {
        with(presenter.viewPager) {
            // With 3 items, the button on page index 2 finishes. With no items there are no pages,
            // so this branch is never reached.
            if (currentItem == items.size - 1) {
                presenter.setPagingEnabled(true)
                presenter.dismiss()
            }
            else currentItem += 1
        }
    }

}
