/*
 * Stateless helpers that turn auto-delivery details into display strings and badge bitmaps for the
 * UI. Most text helpers fetch a localized format string from ConfigManager by key and fill it with
 * day-of-month numbers and month names read through a Calendar. Each call creates its own
 * Calendar, so nothing is shared between calls. Month names come from MonthNames, looked up with
 * Calendar's zero-based MONTH value. Badge helpers decode a frame drawable, draw centered text on
 * a mutable copy and wrap the result as a BitmapDrawable.
 */
package ixnotor.tools

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.util.TypedValue
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import delivery.AutoDeliverySettings
import delivery.AutoDeliveryViewData
import com.brarera.iqos.R
import com.brarera.iqos.helpers.configuration.ConfigManager
import com.brarera.iqos.helpers.configuration.MonthNames
import com.brarera.iqos.main.fragments.auto_delivery.request.IxnoTorDetails
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

object IxnoTorTools {

/**
 * Builds one view-data object from the days-range text, the date-range text and a progress offset
 * chosen by delivery status.
 */
fun buildDetailsViewData(ixnoTorDetails: IxnoTorDetails) =
    AutoDeliveryViewData(
        formatDaysRange(ixnoTorDetails.ixnoTor.minDays, ixnoTorDetails.ixnoTor.maxDays),
        formatDateRange(ixnoTorDetails.ixnoTor.startDate, ixnoTorDetails.ixnoTor.endDate),
        getStatusDayOffset(ixnoTorDetails.delivery.status)
    )

fun createTextBadge(context: Context, text: String, disabled: Boolean): BitmapDrawable {
    val resource = if (disabled) R.drawable.base_frame_disable else R.drawable.base_frame
    // Decoded resource bitmaps are immutable and Canvas needs a mutable bitmap, so the frame is
    // copied as a mutable ARGB_8888 bitmap before drawing.
    val bitmap = BitmapFactory.decodeResource(context.resources, resource)
        .copy(Bitmap.Config.ARGB_8888, true)

    val paint = Paint().apply {
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, R.color.dark1)
        // Sized in sp, so the badge text follows the user's font scale.
        textSize = spToPx(15f, context)
        typeface = ResourcesCompat.getFont(context, R.font.tobacco)
        textAlign = Paint.Align.CENTER
        isAntiAlias = true
    }
    Canvas(bitmap).apply {
        // With CENTER alignment, x = width / 2 centers the text horizontally. The baseline is
        // height / 2 (integer division) minus half of descent + ascent. Ascent is negative, so for
        // ascent -14 and descent 4 the sum is -10 and the baseline sits 5px below the middle,
        // which centers the glyphs vertically. A further 4dp then moves the text down.
        drawText(
            text,
            width / 2f,
            height / 2 - (paint.descent() + paint.ascent()) / 2 + dpToPx(4f, context),
            paint
        )
    }
    return BitmapDrawable(context.resources, bitmap)
}

fun createDayBadge(context: Context, date: Date, disabled: Boolean): BitmapDrawable {
    val calendar = Calendar.getInstance()
    calendar.time = date
    // The badge shows only the day of the month, so a date on the 7th draws "7" with no month.
    return createTextBadge(context, calendar[Calendar.DAY_OF_MONTH].toString(), disabled)
}

/**
 * Returns "Weekday day Month". The weekday is the full name in the default locale, and the month
 * is the full name from MonthNames.
 */
fun formatAsapDate(asapDate: Date): String {
    val calendar = Calendar.getInstance()
    calendar.setTime(asapDate)
    val day = calendar[Calendar.DAY_OF_MONTH]
    val month = MonthNames.FullMonth.getByOrder(calendar[Calendar.MONTH]).text
    val dayString = SimpleDateFormat("EEEE", Locale.getDefault()).format(calendar.time).let {
        // Some locales give a lowercase weekday, so the first character is title-cased and the
        // rest is kept as it is; an empty name is passed through unchanged.
        if (it.isNotEmpty()) it[0].titlecase() + it.substring(1)
        else it
    }
    return "$dayString $day $month"
}

/**
 * Returns a (current, asap) pair, each built by putting only the day number into its own localized
 * format. Months are not included, so dates in different months with the same day give the same
 * number.
 */
fun asapPopupDates(currentDate: Date, asapDate: Date): Pair<String, String> {
    val oldFormat = ConfigManager.getInstance().getLocalizedString("AUTO_DELIVERY_DELIVER_ASAP_POPUP_DATE_OLD")
    val newFormat = ConfigManager.getInstance().getLocalizedString("AUTO_DELIVERY_DELIVER_ASAP_POPUP_DATE_NEW")
    val calendar = Calendar.getInstance()
    calendar.time = currentDate
    val currentDay = calendar[Calendar.DAY_OF_MONTH]
    // Setting a new time on the same Calendar replaces every field, so one instance can read both
    // dates in turn.
    calendar.time = asapDate
    val asapDay = calendar[Calendar.DAY_OF_MONTH]
    return Pair(String.format(oldFormat, currentDay), String.format(newFormat, asapDay))
}

/**
 * The popup and inline variants differ only in the format key. Both receive the current day first
 * and the asap day second, so the localized strings must use that argument order.
 */
fun asapDescription(isPopup: Boolean, currentDate: Date, asapDate: Date): String {
    val format = ConfigManager.getInstance().getLocalizedString(
        if (isPopup) "AUTO_DELIVERY_DELIVER_ASAP_POPUP_DESCRIPTION"
        else "AUTO_DELIVERY_DELIVER_ASAP_DESCRIPTION"
    )
    val calendar = Calendar.getInstance()
    calendar.time = currentDate
    val currentDay = calendar[Calendar.DAY_OF_MONTH]
    calendar.time = asapDate
    val asapDay = calendar[Calendar.DAY_OF_MONTH]
    return String.format(format, currentDay, asapDay)
}

fun asapSubtitle(asapDate: Date) : String {
    val delta: Long = asapDate.time - Date().getTime()
    // TimeUnit.convert truncates toward zero, and the +1 below counts a partial day as a whole
    // one. A date 36 hours ahead gives 1 day, shown as 2. A past date less than a day old
    // truncates to 0 and shows 1.
    val deltaDays: Long = TimeUnit.DAYS.convert(delta, TimeUnit.MILLISECONDS)
    val format = ConfigManager.getInstance().getLocalizedString("AUTO_DELIVERY_DELIVER_ASAP_SUBTITLE")
    return String.format(format, deltaDays + 1)
}

fun successPopupDescription(ixnoTor: IxnoTorDetails.IxnoTor): String {
    val format = ConfigManager.getInstance().getLocalizedString("AUTO_DELIVERY_DELIVER_ASAP_POPUP_SUCCESS_DESCRIPTION")
    val calendar = Calendar.getInstance()
    calendar.time = ixnoTor.startDate
    val startDay = calendar[Calendar.DAY_OF_MONTH]
    val startMonth = calendar[Calendar.MONTH]
    calendar.time = ixnoTor.endDate
    val endDay = calendar[Calendar.DAY_OF_MONTH]
    val endMonth = calendar[Calendar.MONTH]
    // The format receives min days, max days, start day, start short month, end day and end short
    // month, in that order.
    return String.format(
        format, ixnoTor.minDays, ixnoTor.maxDays,
        startDay, MonthNames.ShortMonth.getByOrder(startMonth).text,
        endDay, MonthNames.ShortMonth.getByOrder(endMonth).text
    )
}

// Keys in order: title, description, subtitle, second description, status
@Suppress("SpellCheckingInspection")
fun getStatusTextKeys(issue: IxnoTorDetails.IxnoTor.IxnoTorIssue?) =
    when (issue) {
        // Each issue maps to five keys that share one prefix. Null and any other value fall to the
        // else branch, where the title and subtitle slots are empty strings and on-hold keys fill
        // the rest.
        IxnoTorDetails.IxnoTor.IxnoTorIssue.OUT_OF_STOCK -> arrayListOf(
            "AUTO_DELIVERY_DETAILS_OUT_OF_STOCK_TITLE",
            "AUTO_DELIVERY_DETAILS_OUT_OF_STOCK_DESCRIPTION",
            "AUTO_DELIVERY_DETAILS_OUT_OF_STOCK_SUBTITLE",
            "AUTO_DELIVERY_DETAILS_OUT_OF_STOCK_DESCRIPTION2",
            "AUTO_DELIVERY_DETAILS_OUT_OF_STOCK_STATUS"
        )
        IxnoTorDetails.IxnoTor.IxnoTorIssue.PAY_FAIL -> arrayListOf(
            "AUTO_DELIVERY_DETAILS_PAYMENT_FAILED_TITLE",
            "AUTO_DELIVERY_DETAILS_PAYMENT_FAILED_DESCRIPTION",
            "AUTO_DELIVERY_DETAILS_PAYMENT_FAILED_SUBTITLE",
            "AUTO_DELIVERY_DETAILS_PAYMENT_FAILED_DESCRIPTION2",
            "AUTO_DELIVERY_DETAILS_PAYMENT_FAILED_STATUS"
        )
        IxnoTorDetails.IxnoTor.IxnoTorIssue.DELIVERY_FAIL -> arrayListOf(
            "AUTO_DELIVERY_DETAILS_DELIVERY_RELATED_ISSUE_TITLE",
            "AUTO_DELIVERY_DETAILS_DELIVERY_RELATED_ISSUE_DESCRIPTION",
            "AUTO_DELIVERY_DETAILS_DELIVERY_RELATED_ISSUE_SUBTITLE",
            "AUTO_DELIVERY_DETAILS_DELIVERY_RELATED_ISSUE_DESCRIPTION2",
            "AUTO_DELIVERY_DETAILS_DELIVERY_RELATED_ISSUE_STATUS"
        )
        else -> arrayListOf(
            "",
            "AUTO_DELIVERY_ON_HOLD_NONE_DESCRIPTION",
            "",
            "AUTO_DELIVERY_ON_HOLD_NONE_SUBTITLE",
            "AUTO_DELIVERY_PROGRESS_ON_HOLD"
        )
    }

@Suppress("SpellCheckingInspection")
fun getStatusTitleKey(issue: IxnoTorDetails.IxnoTor.IxnoTorIssue?) =
    when (issue) {
        // These titles match the first key of each list in getStatusTextKeys, so the two functions
        // need to change together.
        IxnoTorDetails.IxnoTor.IxnoTorIssue.OUT_OF_STOCK -> "AUTO_DELIVERY_DETAILS_OUT_OF_STOCK_TITLE"
        IxnoTorDetails.IxnoTor.IxnoTorIssue.PAY_FAIL -> "AUTO_DELIVERY_DETAILS_PAYMENT_FAILED_TITLE"
        IxnoTorDetails.IxnoTor.IxnoTorIssue.DELIVERY_FAIL -> "AUTO_DELIVERY_DETAILS_DELIVERY_RELATED_ISSUE_TITLE"
        else -> ""
    }

fun getPrimaryDetailsMap(issue: IxnoTorDetails.IxnoTor.IxnoTorIssue?,
                         settings: AutoDeliverySettings?) =
    when (issue) {
        // The result is null when settings or its orderPaymentInfo is null, and callers get a
        // nullable map.
        IxnoTorDetails.IxnoTor.IxnoTorIssue.OUT_OF_STOCK -> settings?.orderPaymentInfo?.primaryOutOfStock
        IxnoTorDetails.IxnoTor.IxnoTorIssue.PAY_FAIL -> settings?.orderPaymentInfo?.primaryPayFail
        IxnoTorDetails.IxnoTor.IxnoTorIssue.DELIVERY_FAIL -> settings?.orderPaymentInfo?.primaryDeliveryFail
        else -> settings?.orderPaymentInfo?.defaultDetails
    }

fun getSecondaryDetailsMap(issue: IxnoTorDetails.IxnoTor.IxnoTorIssue?,
                           settings: AutoDeliverySettings?) =
    when (issue) {
        // OUT_OF_STOCK has no secondary map of its own and uses defaultDetails, the same as when
        // there is no issue.
        IxnoTorDetails.IxnoTor.IxnoTorIssue.OUT_OF_STOCK -> settings?.orderPaymentInfo?.defaultDetails
        IxnoTorDetails.IxnoTor.IxnoTorIssue.PAY_FAIL -> settings?.orderPaymentInfo?.secondaryPayFail
        IxnoTorDetails.IxnoTor.IxnoTorIssue.DELIVERY_FAIL -> settings?.orderPaymentInfo?.secondaryDeliveryFail
        else -> settings?.orderPaymentInfo?.defaultDetails
    }

/**
 * addressFormat only decides which fields appear; the output order is fixed by the code. With all
 * five fields the result is "address2 address1, postal city,\ncountry". Without address1, address2
 * is followed by ", ", and without city, the postal code is followed by ",\n". A null format gives
 * an empty string.
 */
fun formatAddress(address: IxnoTorDetails.IxnoTorDelivery.DeliveryAddress,
                  addressFormat: List<AutoDeliverySettings.OrderAddressField>?) =
    if (addressFormat != null) {
        val hasAddress1 = addressFormat.contains(AutoDeliverySettings.OrderAddressField.ADDRESS_1)
        val hasAddress2 = addressFormat.contains(AutoDeliverySettings.OrderAddressField.ADDRESS_2)
        val hasPostalCode = addressFormat.contains(AutoDeliverySettings.OrderAddressField.POSTAL_CODE)
        val hasCity = addressFormat.contains(AutoDeliverySettings.OrderAddressField.CITY)
        val hasCountryCode = addressFormat.contains(AutoDeliverySettings.OrderAddressField.COUNTRY_CODE)
        var formatted = ""
        if (hasAddress2) {
            formatted += address.address2
            formatted += if (hasAddress1) " " else ", "
        }
        if (hasAddress1) {
            formatted += address.address1 + ", "
        }
        if (hasPostalCode) {
            formatted += address.postalCode
            formatted += if (hasCity) " " else ",\n"
        }
        if (hasCity) {
            formatted += address.city + ",\n"
        }
        if (hasCountryCode) {
            formatted += address.countryCode
        }
        formatted
    } else {
        ""
    }

private fun formatDaysRange(from: Int, to: Int): String {
    // The format receives from and then to.
    val format = ConfigManager.getInstance().getLocalizedString("AUTO_DELIVERY_DETAILS_DAYS_RANGE_DESCRIPTION")
    return String.format(format, from, to)
}

private fun formatDateRange(startDate: Date, endDate: Date): String {
    val calendar = Calendar.getInstance()
    calendar.setTime(startDate)
    val startDay = calendar[Calendar.DAY_OF_MONTH]
    val startMonth = calendar[Calendar.MONTH]
    calendar.setTime(endDate)
    val endDay = calendar[Calendar.DAY_OF_MONTH]
    val endMonth = calendar[Calendar.MONTH]
    // Produces "startDay startMonth - endDay endMonth" using short month names.
    return "$startDay ${MonthNames.ShortMonth.getByOrder(startMonth).text} - $endDay ${MonthNames.ShortMonth.getByOrder(
        endMonth).text}"
}

fun activeSkipTitle(date: Date) : String {
    // The format receives the day and then the full month name.
    val format = ConfigManager.getInstance().getLocalizedString("AUTO_DELIVERY_SKIP_DELIVERY_ACTIVE_TITLE")
    val calendar = Calendar.getInstance()
    calendar.setTime(date)
    val day = calendar[Calendar.DAY_OF_MONTH]
    val month = calendar[Calendar.MONTH]
    return String.format(format, day, MonthNames.FullMonth.getByOrder(month).text)
}

/**
 * Uses the same date arguments as successPopupDescription but without the min and max day counts.
 */
fun skipSuccessDescription(ixnoTor: IxnoTorDetails.IxnoTor) : String {
    val format = ConfigManager.getInstance().getLocalizedString("AUTO_DELIVERY_SKIP_DELIVERY_SUCCESS_DESCRIPTION")
    val calendar = Calendar.getInstance()
    calendar.time = ixnoTor.startDate
    val startDay = calendar[Calendar.DAY_OF_MONTH]
    val startMonth = calendar[Calendar.MONTH]
    calendar.time = ixnoTor.endDate
    val endDay = calendar[Calendar.DAY_OF_MONTH]
    val endMonth = calendar[Calendar.MONTH]
    return String.format(
        format, startDay, MonthNames.ShortMonth.getByOrder(startMonth).text,
        endDay, MonthNames.ShortMonth.getByOrder(endMonth).text
    )
}

/**
 * This when is an expression over a nullable enum, so it must be exhaustive. PROCESSED and
 * EXPECTED share one value, null gives 0, and adding a new status constant stops this from
 * compiling until it is handled here.
 */
private fun getStatusDayOffset(status: IxnoTorDetails.IxnoTorDelivery.DeliveryStatus?) =
    when (status) {
        IxnoTorDetails.IxnoTorDelivery.DeliveryStatus.PROCESSED -> 20
        IxnoTorDetails.IxnoTorDelivery.DeliveryStatus.EXPECTED -> 20
        IxnoTorDetails.IxnoTorDelivery.DeliveryStatus.ON_ITS_WAY -> 50
        null -> 0
    }

private fun spToPx(sp: Float, context: Context): Float {
    val resources = context.resources
    // applyDimension with COMPLEX_UNIT_SP applies the font scale as well as the density.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, resources.displayMetrics)
}

private fun dpToPx(dp: Float, context: Context): Float {
    // Scales by screen density only. At density 2.0, the 4dp badge offset becomes 8px.
    return dp * context.resources.displayMetrics.density
}
}
