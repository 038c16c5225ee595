/*
 * Renders a card listing phone contact hours, one row per ContactPhoneHour. The card layout is
 * inflated into this FrameLayout at construction. On every call, setPhoneHoursSettings rebuilds
 * the rows of the card's inner LinearLayout through createPhoneHourView. Because attrs is
 * non-null, code that builds the view directly must still pass an AttributeSet.
 */
package com.brarera.iqos.main.fragments.contact

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import com.obdefen.support.configurable.views.ConfigurableTextView
import com.brarera.iqos.R
import com.brarera.iqos.helpers.configuration.parser.contact.ContactPhoneHour

class PhoneHoursView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * With attachToRoot true, inflate returns this view, so findViewById searches the card that
     * was just attached.
     */
    private val phoneHoursContainer: LinearLayout = (LayoutInflater.from(context).inflate(R.layout.card_contact_phone_hours, this, true)).run {
        findViewById<LinearLayout>(R.id.phoneContactHours)
    }

    /**
     * Transform each [ContactPhoneHour] into a row of [ConfigurableTextView]s and display them in [phoneHoursContainer];
     * the container is hidden when the list is null or empty
     */
    fun setPhoneHoursSettings(phoneHours: List<ContactPhoneHour>?) {
        if (phoneHours.isNullOrEmpty()) {
            phoneHoursContainer.visibility = View.GONE
        } else {
            phoneHoursContainer.visibility = View.VISIBLE
            // Old rows are cleared first, so repeated calls replace the list rather than append to
            // it.
            phoneHoursContainer.removeAllViews()

            phoneHours.forEach { phoneHour ->
                val phoneHourView: View = createPhoneHourView(phoneHour)
                phoneHoursContainer.addView(phoneHourView)
            }
        }
    }

    private fun createPhoneHourView(contactPhoneHour: ContactPhoneHour): View {
        // The container supplies layout params, but attaching is left to addView, which would fail
        // if the row already had a parent.
        return LayoutInflater.from(context).inflate(R.layout.card_contact_phone_hour_row, phoneHoursContainer, false).apply {
            val dayOfWeek: ConfigurableTextView = findViewById(R.id.dayOfWeek)
            val hour: ConfigurableTextView = findViewById(R.id.hour)

            dayOfWeek.setTextByKey(contactPhoneHour.weekdayKey)
            hour.setTextByKey(contactPhoneHour.hoursKey)

            // The font is set in code after inflation, so it overrides any typeface the row layout
            // declares.
            val typeface: Typeface? = ResourcesCompat.getFont(this@PhoneHoursView.context, R.font.muli_regular)
            dayOfWeek.typeface = typeface
            hour.typeface = typeface

        }
    }

}
