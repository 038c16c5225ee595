package com.brarera.iqos.main.fragments.account

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.ui.binding.NotificationInboxBinding
import com.obdefen.support.configurable.views.ConfigurableTextView
import com.brarera.iqos.R
import com.brarera.iqos.main.fragments.BaseFragment2
import com.brarera.iqos.views.ThrottledClickListener
import java.text.DateFormat
import java.util.Date

/**
 * The account tab: the consumer's name and e-mail, the inbox row with the unread count and the
 * latest message time, the buddy entry, the configured account card, and edit profile and log out.
 */
class AccountFragment : BaseFragment2(R.layout._notification_inbox), AccountView {

    private lateinit var binding: NotificationInboxBinding

    private val presenter: AccountPresenterContract = AccountPresenter(this)

    init {
        screenName = "ACCOUNT"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = NotificationInboxBinding.bind(view)
        binding.icon1.setOnClickListener { presenter.onEditProfile() }
        binding.icon2.setOnClickListener { presenter.onRefresh() }
        binding.icon3.setOnClickListener { presenter.onAttach() }
        binding.inboxView.setOnClickListener { presenter.onSessionExpired() }
        // The inbox entry holds no message: it is named by the inbox's title.
        binding.inboxView.findViewById<ConfigurableTextView>(R.id.notification_small_text).setTextByKey("NOTIFICATION_INBOX_TITLE_TEXT")
        for (id in intArrayOf(R.id.notification_small_headline, R.id.notification_small_desc, R.id.notification_small_date)) {
            binding.inboxView.findViewById<View>(id).isVisible = false
        }
        binding.cardView.isVisible = false
        presenter.onLoad()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    /** Shows or hides the buddy entry. */
    override fun setLoading(visible: Boolean) {
        binding.icon3.isVisible = visible
    }

    override fun showProfile(title: String, name: String) {
        binding.titleText.setTextSaveStyle(title)
        binding.subtitleText.setTextSaveStyle(name)
    }

    /** Row 1 is the unread message count, row 2 the time of the latest message (epoch milliseconds), shown as date and time. */
    override fun showContactInfo(showRow1: Boolean, details1: String, showRow2: Boolean, details2: String) {
        binding.captionText.isVisible = showRow1
        binding.captionText.setTextSaveStyle(details1)
        binding.footerText.isVisible = showRow2
        binding.footerText.setTextSaveStyle(details2.toLongOrNull()?.let { DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(Date(it)) } ?: details2)
    }

    override fun showAccountCard(
        iconUri: String?,
        gradientId: Int,
        title: String?,
        description: String?,
        buttonText: String?,
        listener: ThrottledClickListener
    ) {
        binding.cardView.isVisible = true
        binding.cardView.setCardBackgroundColor(ContextCompat.getColor(requireContext(), gradientId))
        iconUri?.let { imageRequest.load(it).into(binding.icon4) }
        binding.bodyText.setTextWithNullCheck(title)
        binding.cardView.contentDescription = description
        binding.actionButton.setTextWithNullCheck(buttonText)
        binding.actionButton.setOnClickListener(listener)
        binding.cardView.setOnClickListener(listener)
    }
}
