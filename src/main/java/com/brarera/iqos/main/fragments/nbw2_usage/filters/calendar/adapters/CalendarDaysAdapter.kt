/*
 * Lays out one month's calendar cells. NameItem entries are bound as text set by key, and every
 * other entry as a numbered day styled by its availability. Taps on available days and on the
 * current day go to the OnDayClickListener. CalendarMonthsAdapter is such a listener and uses the
 * tap to move the selection.
 */
package com.brarera.iqos.main.fragments.nbw2_usage.filters.calendar.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.calendar.items.CalendarItem
import app.calendar.items.CalendarItem.NumberItem.DayAvailability
import com.brarera.iqos.R
import databinding.CalendarDayBinding
import app.ui.binding.SingleTextBinding5
import org.joda.time.DateTime

class CalendarDaysAdapter(private val items: List<CalendarItem>, private val listener: OnDayClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        const private val NAME_VIEW_TYPE = 1
        const private val NUMBER_VIEW_TYPE = 2
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Any item that is not a NameItem counts as a number cell, so onBindViewHolder later casts
        // it to NumberItem.
        return if (items[position] is CalendarItem.NameItem) NAME_VIEW_TYPE else NUMBER_VIEW_TYPE
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder type chosen in onCreateViewHolder decides the cast, so view type and item
        // type must agree at each position.
        when (holder) {
            is NameViewHolder ->
                holder.bind(items[position] as CalendarItem.NameItem)
            is NumberViewHolder ->
                holder.bind(items[position] as CalendarItem.NumberItem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            NAME_VIEW_TYPE -> {
                val binding = CalendarDayBinding.inflate(inflater, parent, false)
                NameViewHolder(binding)
            }
            NUMBER_VIEW_TYPE -> {
                val binding = SingleTextBinding5.inflate(inflater, parent, false)
                NumberViewHolder(binding)
            }
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    inner class NameViewHolder(private val binding: CalendarDayBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(entry: CalendarItem.NameItem) {
            // The item's value is passed as a key to setTextByKey rather than shown as literal
            // text.
            binding.text.setTextByKey(entry.value)
        }
    }

    inner class NumberViewHolder(private val binding: SingleTextBinding5) : RecyclerView.ViewHolder(binding.root) {
        fun bind(entry: CalendarItem.NumberItem) {
            binding.text.text = entry.value

            // Unavailable and available days change only the text colour; the current and selected
            // days change only the background.
            when (entry.state) {
                DayAvailability.UNAVAILABLE -> binding.text.setTextColor(ContextCompat.getColor(binding.root.context, R.color.color_afafaf))
                DayAvailability.AVAILABLE -> binding.text.setTextColor(ContextCompat.getColor(binding.root.context, R.color.white))
                DayAvailability.CURRENT_DAY -> binding.root.setBackgroundResource(R.drawable.current_day_background)
                DayAvailability.SELECTED -> binding.root.setBackgroundResource(R.drawable.selected_day_background)
            }

            // Only selectable days report a click
            binding.root.setOnClickListener { _ ->
                when (entry.state) {
                    // For CalendarMonthsAdapter, an available day receives the SELECTED state,
                    // while the current day only has its date recorded.
                    DayAvailability.AVAILABLE, DayAvailability.CURRENT_DAY -> listener.onDateSelected(entry.date)
                    DayAvailability.SELECTED, DayAvailability.UNAVAILABLE -> return@setOnClickListener
                }
            }
        }
    }

    /**
     * Receives the date of a tapped available or current day.
     */
    interface OnDayClickListener {
        fun onDateSelected(date: DateTime)
    }
}
