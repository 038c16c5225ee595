package com.brarera.iqos.main.fragments.account.detail

import account.AccountItem
import account.AccountSettings
import androidx.fragment.app.FragmentActivity
import app.input.PopupCallback
import com.annimon.stream.Stream
import com.brarera.iqos.R
import com.brarera.iqos.data.consumer.ExternalConsumerProfile
import com.brarera.iqos.helpers.configuration.ConfigManager
import com.brarera.iqos.helpers.popupmanager.popup.FadeOutDialogFragment
import com.brarera.iqos.helpers.popupmanager.popup.PopupDialogs
import com.brarera.iqos.helpers.webservices.consumer.ConsumerProfileCallback
import com.brarera.iqos.helpers.webservices.consumer.ExternalConsumerProfileFetchRequest
import com.brarera.iqos.viewpresenter.BasePresenter

class AccountDetailPresenter(view: AccountDetailView?) : BasePresenter<AccountDetailView>(view), AccountDetailPresenterContract {
    /**
     * The config is read once, when the presenter is built. Later config changes are not seen by
     * this presenter.
     */
    private val detail: AccountSettings? = ConfigManager.getInstance().getAppFlagConfig()

    override fun onDetailLoaded() {
        withActivity { activity -> showEditPopup(this@AccountDetailPresenter, activity) }
    }

    override fun onDetailClosed() {
        withActivity { activity -> loadDetails(this@AccountDetailPresenter, activity) }
    }

    private inner class DetailProfileCallback(
        popup: FadeOutDialogFragment,
        activity: FragmentActivity,
        private val owner: AccountDetailPresenter,
        closeCallback: PopupCallback,
    ) : ConsumerProfileCallback(popup, closeCallback, activity) {

        /**
         * Only editable items are kept, and a title item is inserted at index 0 because the
         * adapter treats position 0 as the header.
         */
        override fun onProfileLoaded(profile: ExternalConsumerProfile) {
            dismissPopupOnUi()
            val items = this.owner.detail

            if (items != null) {
                val editableItems = Stream.of(items.items)
                    .filter(this::isEditable)
                    .toList()

                val titleKey = ConfigManager.getInstance().getLocalizedString("CONSUMER_PROFILE_DETAILS_TITLE")
                editableItems.add(0, AccountItem(titleKey))

                if (editableItems.size > 0) {
                    postToView(owner) { applyDetails(owner, profile, editableItems) }
                }
            }
        }

        /**
         * On failure the popup is dismissed, but the view keeps whatever it showed before.
         */
        override fun onProfileFailed() {
            dismissPopupOnUi()
        }

        private fun isEditable(item: AccountItem): Boolean {
            return item.isEditable
        }
    }

    private fun postToView(presenter: AccountDetailPresenter, action: () -> Unit) {
        presenter.runOnAppThread(action)
    }

    private fun postRefresh(presenter: AccountDetailPresenter) {
        presenter.runOnAppThread { refreshView(presenter) }
    }

    private fun refreshView(presenter: AccountDetailPresenter) {
        presenter.pressBack()
    }

    /**
     * The popup is shown before the request starts. Its close callback refreshes the view on the
     * app thread once the popup is dismissed.
     */
    private fun loadDetails(presenter: AccountDetailPresenter, activity: FragmentActivity) {
        val popup = FadeOutDialogFragment()
        popup.showDefault(activity)

        val closeCallback: PopupCallback = PopupCallback { postRefresh(presenter) }
        ExternalConsumerProfileFetchRequest(DetailProfileCallback(popup, activity, presenter, closeCallback)).execute()
    }

    private fun showEditPopup(presenter: AccountDetailPresenter, activity: FragmentActivity) {
        PopupDialogs.PopupBuilder()
            .setTag("POPUP_EDIT_DETAILS")
            .setLayoutResource(R.string.edit_details_popup_message)
            .setIconResource(R.drawable.ic_popup_edit_details)
            .setBackgroundEnabled(true)
            .setTouchable(true)
            .setFullWidth(true)
            .setAnimated(true)
            .setCallback(PopupCallback { applyEditedDetails(presenter) })
            .show(activity)
    }

    /**
     * Nothing happens when the config or its detail values are missing.
     */
    private fun applyEditedDetails(presenter: AccountDetailPresenter) {
        val cardInfo = presenter.detail
        if (cardInfo != null) {
            val values = cardInfo.detailValues
            if (values != null) {
                presenter.withActivity { activity -> saveDetails(values, activity) }
            }
        }
    }

    private fun saveDetails(values: Map<*, *>, activity: FragmentActivity) {
        ConfigManager.getInstance().handleClick(activity, values, null)
    }

    private fun applyDetails(presenter: AccountDetailPresenter, profile: ExternalConsumerProfile, editableItems: List<AccountItem>) {
        presenter.presenter.showAccountItems(profile, editableItems)
    }
}
