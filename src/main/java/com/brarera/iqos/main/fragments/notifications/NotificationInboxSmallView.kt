/*
 * Renders one inbox row by inflating two alternative layouts into this FrameLayout and showing
 * only the one that matches the design version. Every child-view property looks its view up in the
 * visible layout at the time of access, so bind writes into whichever layout is shown. bind stores
 * the notification and its timing flag, so a later design-version change can redraw the same data.
 * formatTimestamp produces either a relative "N units" phrase or an absolute time, yesterday label
 * or day-month text. The two formatters are held in the companion, so every instance shares them,
 * including any month names set on one view.
 */
package com.brarera.iqos.main.fragments.notifications

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.obdefen.support.configurable.views.ConfigurableTextView
import com.brarera.iqos.R
import com.brarera.iqos.helpers.configuration.ConfigManager
import com.brarera.iqos.reader.helpers.AppPreferences
import com.brarera.iqos.reader.storage.objects.notification.NotificationObject
import com.brarera.iqos.reader.storage.wrapper.notification.NotificationWrapper
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.Hours
import org.joda.time.Minutes
import org.joda.time.Months
import org.joda.time.Weeks
import org.joda.time.Years

/**
 * <p>
 *     View for a single notification element of the inbox list.
 *     It holds one layout per design version (NBW1 and NBW2) and only shows the one matching the current design version.
 */
class NotificationInboxSmallView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    companion object {
        /**
         * Created once when the class is first used, with the locale that AppPreferences reports
         * at that moment; a later locale change does not affect these formatters.
         */
        private val timeFormat = SimpleDateFormat("HH:mm", AppPreferences.getInstance().locale)
        private val dayMonthFormat = SimpleDateFormat("dd MMMM", AppPreferences.getInstance().locale)
    }

    // Only bind writes these two flags; designVersion's setter reuses the stored timing flag when
    // it rebinds.
    private var isRelativeTimeEnabled = false
    private var swipeEnabled = false
    // Stays null until the first bind, so the rebind in designVersion's setter does nothing during
    // init.
    private var lastNotification: NotificationWrapper? = null
    private var mDesignVersion: DesignVersion = DesignVersion.IQOS_NBW1

    private val itemViewNbw1 : View
    private val itemViewNbw2 : View

    // Resolved on every access rather than cached, so each getter below follows the layout that is
    // visible at call time.
    private val itemView: View
        get() = when(mDesignVersion)
        {
            DesignVersion.IQOS_NBW1-> itemViewNbw1
            DesignVersion.IQOS_NBW2-> itemViewNbw2
        }

    private val body: ConfigurableTextView get() = itemView.findViewById(R.id.notification_small_desc) as ConfigurableTextView
    private val date: ConfigurableTextView get() = itemView.findViewById(R.id.notification_small_date) as ConfigurableTextView
    private val divider: View get() = itemView.findViewById(R.id.divider)
    // Public, and it returns a different view after designVersion changes, so callers should not
    // keep the reference across a version switch.
    val foregroundView: View get() = itemView.findViewById(R.id.foreground_view)
    private val headline: ConfigurableTextView get() = itemView.findViewById(R.id.notification_small_headline) as ConfigurableTextView
    private val icon: View get() = itemView.findViewById(R.id.notification_small_icon)
    // The getter reads only the current layout's divider, but the setter writes both, so the two
    // layouts stay in step.
    var isDividerVisible: Boolean
        get() = divider.visibility == View.VISIBLE
        set(value) {
            // Applied to both layouts, whatever the current design version
            itemViewNbw1.findViewById<View>(R.id.divider).visibility = (if (value) View.VISIBLE else View.GONE)
            itemViewNbw2.findViewById<View>(R.id.divider).visibility = (if (value) View.VISIBLE else View.GONE)
        }
    // Read-only for callers; it stays false until bind computes it.
    val isSwipeEnabled get() = swipeEnabled
    private val label: ConfigurableTextView get() = itemView.findViewById(R.id.notification_small_text) as ConfigurableTextView

    // Variables
    var designVersion: DesignVersion
        get() = mDesignVersion
        set(value) {
            mDesignVersion = value
            itemViewNbw1.visibility = if (value == DesignVersion.IQOS_NBW1) View.VISIBLE else View.GONE
            itemViewNbw2.visibility = if (mDesignVersion == DesignVersion.IQOS_NBW2) View.VISIBLE else View.GONE
            // Rebind the last notification into the newly visible layout
            lastNotification?.let { bind(it, isRelativeTimeEnabled) }
        }

    init {
        // Each layout is inflated with attachToRoot set to false and then added by hand, so this
        // view holds both layouts as its direct children.
        itemViewNbw1 = LayoutInflater.from(context).inflate(R.layout.notification_list_view_inbox_small, this, false)
        itemViewNbw2 = LayoutInflater.from(context).inflate(R.layout.notification_list_view_inbox_small_nbw2, this, false)
        // Set directly so the backing field has a value before the designVersion setter below runs
        // and reads it.
        mDesignVersion = DesignVersion.IQOS_NBW1

        addView(itemViewNbw1)
        addView(itemViewNbw2)

        val attr = context.obtainStyledAttributes(attrs, R.styleable.NotificationInboxSmallView)

        try {
            // Runs the full setter, which sets visibility on both layouts; the design version is
            // NBW2 only when nisvNbw2 is true and defaults to NBW1.
            designVersion = if (attr.getBoolean(R.styleable.NotificationInboxSmallView_nisvNbw2, false)) DesignVersion.IQOS_NBW2 else DesignVersion.IQOS_NBW1
        }finally {
            // Runs in finally, so the TypedArray is released even if the setter throws.
            attr.recycle()
        }
    }

    // Custom functions
    fun bind(notification: NotificationWrapper, isRelativeInboxTiming: Boolean) {
        lastNotification = notification

        isRelativeTimeEnabled = isRelativeInboxTiming

        // canSwipeBeEnabled is read only here, so a change to it takes effect at the next bind; a
        // PELMELIN notification is never swipeable.
        swipeEnabled = canSwipeBeEnabled && notification.getSource() !== NotificationObject.NotificationSource.PELMELIN

        if (notification.source === NotificationObject.NotificationSource.AUTOMATIC_DEVICE_TROUBLESHOOTING) {
            // INVISIBLE rather than GONE keeps the label's space in the row, so the layout does
            // not shift for troubleshooting notifications.
            label.visibility = View.INVISIBLE
        } else {
            label.visibility = View.VISIBLE
            label.setTextByKey(notification.title)
        }

        date.text = formatTimestamp(notification.timestamp, isRelativeInboxTiming)
        // The icon is shown only for notifications that have not been viewed.
        icon.visibility = if (notification.isViewed) View.INVISIBLE else View.VISIBLE

        if (notification.headline != null) {
            headline.visibility = View.VISIBLE
            headline.setTextByKey(notification.headline)
        } else {
            // GONE collapses the headline, so the row closes up when there is none.
            headline.visibility = View.GONE
        }

        if (notification.description != null) {
            body.visibility = View.VISIBLE
            if (notification.source === NotificationObject.NotificationSource.PELMELIN) {
                // For PELMELIN the description is a text key whose resolved string is a format
                // pattern; its first placeholder receives the device name, or an empty name when
                // there is no device, and the result is then parsed as HTML.
                val localString = ConfigManager.getInstance().getText(notification.description)
                val name = if (notification.device != null) notification.device!!.name else ""
                val replacedString = String.format(localString, name)
                body.text = Html.fromHtml(replacedString)
            } else {
                body.setTextByKey(notification.description)
            }
        } else {
            body.visibility = View.GONE
        }
    }

    // Puts the listener on both inner layouts instead of this FrameLayout, so clicks keep working
    // after the design version switches.
    override fun setOnClickListener(listener: OnClickListener?) {
        itemViewNbw1.setOnClickListener(listener)
        itemViewNbw2.setOnClickListener(listener)
    }

    // Enums
    enum class DesignVersion {
        IQOS_NBW1,
        IQOS_NBW2
    }

    /**
     * Months names values to use in the formatter
     */
    var month: Array<String> = emptyArray()
        set(value)
        {
            // A fresh DateFormatSymbols for the default locale gets these month names and is
            // installed on the shared dayMonthFormat, so every row shows the new names after this
            // call.
            field = value

            val symbols = DateFormatSymbols()
            symbols.months = value

            dayMonthFormat.dateFormatSymbols = symbols
        }

    /**
     * Determinate if the condition to enable swipe for a notification view is done.
     */
    var canSwipeBeEnabled: Boolean = true


    /**
     * Parse the passed time stamp and return a day, hours or past time for the message creation.
     * @param timestamp Current value timestamp
     * @param isRelativeInboxTiming For the nbw2 support, "last" relative timing for time display
     * @return Formatted time text
     */
    private fun formatTimestamp(timestamp: Long, isRelativeInboxTiming: Boolean): String {
        // Used only by the absolute formats at the end; the relative branch builds its own Joda
        // DateTime values.
        val date = Date(timestamp)
        // Both values are whole days since the epoch in the default time zone. For example, 90,000,000 ms
        // of local time gives day 1, because a day is 86,400,000 ms. A difference of 0 therefore means the same local day.
        val daysStamp = TimeUnit.DAYS.convert(timestamp + TimeZone.getDefault().getOffset(timestamp), TimeUnit.MILLISECONDS)
        val nowMillis = System.currentTimeMillis()
        val now = TimeUnit.DAYS.convert(nowMillis + TimeZone.getDefault().getOffset(nowMillis), TimeUnit.MILLISECONDS)

        // The relative wording is used only for NBW2 rows when bind asked for it; otherwise
        // control falls through to the absolute format.
        if(mDesignVersion != DesignVersion.IQOS_NBW1 && isRelativeInboxTiming){
            val currentDate = DateTime()
            val givenDate = DateTime(timestamp)
            // The checks run from the smallest unit up, and each count is whole elapsed units; 45
            // minutes ago gives minutes 45 and hours 0, so the result is "45 " with the
            // few-minutes text, while 90 minutes gives hours 1 and so the one-hour text; 10 days
            // gives days 10 and weeks 1, so the one-week text.
            return if (Minutes.minutesBetween(givenDate, currentDate).minutes == 0) {
                "0 " + ConfigManager.getInstance().getText("INBOX_RECEIVED_FEW_MINUTES_AGO")
            } else if (Minutes.minutesBetween(givenDate, currentDate).minutes == 1) {
                "1 " + ConfigManager.getInstance().getText("INBOX_RECEIVED_ONE_MINUTE_AGO")
            } else if (Hours.hoursBetween(givenDate, currentDate).hours == 0) {
                Minutes.minutesBetween(givenDate, currentDate).minutes.toString() + " " + ConfigManager.getInstance().getText("INBOX_RECEIVED_FEW_MINUTES_AGO")
            } else if (Hours.hoursBetween(givenDate, currentDate).hours == 1) {
                "1 " + ConfigManager.getInstance().getText("INBOX_RECEIVED_ONE_HOUR_AGO")
            } else if (Days.daysBetween(givenDate, currentDate).days == 0) {
                Hours.hoursBetween(givenDate, currentDate).hours.toString() + " " + ConfigManager.getInstance().getText("INBOX_RECEIVED_FEW_HOURS_AGO")
            } else if (Days.daysBetween(givenDate, currentDate).days == 1) {
                "1 " + ConfigManager.getInstance().getText("INBOX_RECEIVED_ONE_DAY_AGO")
            } else if (Weeks.weeksBetween(givenDate, currentDate).weeks == 0) {
                Days.daysBetween(givenDate, currentDate).days.toString() + " " + ConfigManager.getInstance().getText("INBOX_RECEIVED_FEW_DAYS_AGO")
            }  else if (Weeks.weeksBetween(givenDate, currentDate).weeks == 1) {
                "1 " + ConfigManager.getInstance().getText("INBOX_RECEIVED_ONE_WEEK_AGO")
            } else if (Months.monthsBetween(givenDate, currentDate).months == 0) {
                Weeks.weeksBetween(givenDate, currentDate).weeks.toString() + " " + ConfigManager.getInstance().getText("INBOX_RECEIVED_FEW_WEEKS_AGO")
            } else if (Months.monthsBetween(givenDate, currentDate).months == 1) {
                "1 " + ConfigManager.getInstance().getText("INBOX_RECEIVED_ONE_MONTH_AGO")
            } else if (Years.yearsBetween(givenDate, currentDate).years == 0) {
                Months.monthsBetween(givenDate, currentDate).months.toString() + " " + ConfigManager.getInstance().getText("INBOX_RECEIVED_FEW_MONTHS_AGO")
            } else if (Years.yearsBetween(givenDate, currentDate).years == 1) {
                "1 " + ConfigManager.getInstance().getText("INBOX_RECEIVED_ONE_YEAR_AGO")
            } else {
                Years.yearsBetween(givenDate, currentDate).years.toString() + " " + ConfigManager.getInstance().getText("INBOX_RECEIVED_FEW_YEARS_AGO")
            }
        }

        // This is a difference of whole local days, so 0 gives the HH:mm time, 1 gives the
        // yesterday text, and anything else, including a negative value for a future timestamp,
        // gives day and month.
        val daysDiff = now - daysStamp

        return when (daysDiff) {
            0L -> timeFormat.format(date)
            1L -> ConfigManager.getInstance().getText("YESTERDAY")
            else -> dayMonthFormat.format(date)
        }
    }
}
