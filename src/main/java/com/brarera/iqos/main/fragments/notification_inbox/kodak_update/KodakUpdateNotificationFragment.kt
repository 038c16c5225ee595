/*
 * Shows one inbox notification with its headline and a catalog item list, plus an optional preview
 * of the next notification. onViewCreated reads both notifications from the arguments and passes
 * them to the presenter. The view methods showSummary and showKodakUpdate fill the screen, and
 * every button click is forwarded to a presenter method. Because those view methods use the view
 * binding, they must only run once the view exists.
 */
package com.brarera.iqos.main.fragments.notification_inbox.kodak_update

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import catalog.CatalogItem
import com.brarera.iqos.R
import com.brarera.iqos.common.viewBinding
import com.brarera.iqos.helpers.configuration.ConfigManager
import com.brarera.iqos.main.fragments.BaseFragment2
import com.brarera.iqos.main.fragments.kodak.features_popup.FeaturesPopupAdapter
import com.brarera.iqos.reader.storage.wrapper.notification.NotificationWrapper
import app.ui.binding.FragmentKodakUpdateNotificationBinding

class KodakUpdateNotificationFragment : BaseFragment2(R.layout.fragment_kodak_update_notification), KodakUpdateView {

    companion object {
        /**
         * Argument keys for the shown notification and the optional next one; whoever builds the
         * arguments must use these same constants.
         */
        const val NOTIFICATION_ARG = "NOTIFICATION_KEY"
        const val NEXT_NOTIFICATION_ARG = "NEXT_NOTIFICATION_KEY"
    }

    private val binding: FragmentKodakUpdateNotificationBinding by viewBinding(FragmentKodakUpdateNotificationBinding::bind)

    private val presenter: KodakUpdateContract = KodakUpdatePresenterImpl(this)

    init {
        screenName = "KODAK_UPDATE_NOTIFICATION"
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onDismissClicked(v: View) {
        presenter.pressBack()
    }

    /**
     * hideProgress on this presenter marks the notification dismissed, stores it and goes back.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun onMarkAsReadClicked(v: View) {
        presenter.hideProgress()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onDeviceClicked(v: View) {
        presenter.onUpdateConfirmed()
    }

    /**
     * onDetailsClicked, onActionClicked and onOkClicked all call showProgress, which opens the
     * next notification's screen.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun onDetailsClicked(v: View) {
        presenter.showProgress()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onActionClicked(v: View) {
        presenter.showProgress()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onOkClicked(v: View) {
        presenter.showProgress()
    }

    override fun showKodakUpdate(notification: NotificationWrapper?) {
        // With no next notification the preview container is hidden; otherwise it is shown and
        // bound using the configured relative-time setting.
        if (notification == null) {
            binding.notificationNextNotificationContainer.isVisible = false
        } else {
            binding.notificationNextNotificationContainer.isVisible = true
            binding.nextNotificationView.bind(notification, ConfigManager.getInstance().shouldShowRelativeTime())
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The first argument is cast with as, so a missing or mistyped notification throws. The
        // second uses as?, so it becomes null and the preview is hidden.
        presenter.showUpdateDialog(
                arguments?.getSerializable(NOTIFICATION_ARG) as NotificationWrapper,
                arguments?.getSerializable(NEXT_NOTIFICATION_ARG) as? NotificationWrapper
        )

        binding.apply {
            dismissButton.setOnClickListener(::onDismissClicked)
            markAsReadButton.setOnClickListener(::onMarkAsReadClicked)
            deviceButton.setOnClickListener(::onDeviceClicked)
            notificationNextNotificationContainer.setOnClickListener(::onDetailsClicked)
            actionButton.setOnClickListener(::onActionClicked)
            nextNotificationView.setOnClickListener(::onOkClicked)
        }
    }

    /**
     * A null title keeps the text the layout already has, and a null item list leaves the
     * recycler's adapter unchanged.
     */
    override fun showSummary(titleText: String?, items: List<CatalogItem>?) {
        titleText?.let {
            binding.titleTextView.text = titleText
        }
        items?.let {
            binding.itemsRecyclerView.adapter = FeaturesPopupAdapter(
                    items,
                    imageRequest
            )
        }
    }
}
