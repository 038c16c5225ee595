/*
 * Lists usage months, giving each one its own seven-column grid of CalendarDaysAdapter cells, and
 * acts as the listener for their day taps. A tap stores the date in selectedDate, moves the
 * SELECTED state within the shared month items and rebinds every month.
 */
package com.brarera.iqos.main.fragments.nbw2_usage.filters.calendar.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.calendar.items.CalendarItem
import app.calendar.items.CalendarItem.NumberItem.DayAvailability
import app.calendar.items.UsageCalendarMonth
import app.ui.binding.RecyclerListBinding2
import org.joda.time.DateTime

class CalendarMonthsAdapter(private val items: List<UsageCalendarMonth>) : RecyclerView.Adapter<CalendarMonthsAdapter.MonthViewHolder>(), CalendarDaysAdapter.OnDayClickListener {
    /**
     * Date of the last tapped day; it stays null until a day is tapped.
     */
    var selectedDate: DateTime? = null

    override fun onDateSelected(date: DateTime) {
        this.selectedDate = date

        // Moves the selection from the previously selected day to the given one
        items.flatMap { month ->
            month.dayItems.filterIsInstance<CalendarItem.NumberItem>()
        }.forEach { day ->
            if (day.state == DayAvailability.SELECTED) {
                // Example: day 5 is SELECTED and the user taps day 9, which is AVAILABLE. Day 5
                // goes back to AVAILABLE, then day 9 becomes SELECTED. A tapped CURRENT_DAY only
                // updates selectedDate, because the second check requires AVAILABLE.
                day.state = DayAvailability.AVAILABLE
            }
            if (day.state == DayAvailability.AVAILABLE && day.date.isEqual(selectedDate)) {
                day.state = DayAvailability.SELECTED
            }
        }
        // Rebinding gives each month a new CalendarDaysAdapter over the changed items.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: MonthViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = RecyclerListBinding2.inflate(inflater, parent, false)
        return MonthViewHolder(binding)
    }

    inner class MonthViewHolder(private val binding: RecyclerListBinding2) : RecyclerView.ViewHolder(binding.root) {
        fun bind(entry: UsageCalendarMonth) {
            binding.list.layoutManager = GridLayoutManager(binding.root.context, 7)
            binding.list.adapter = CalendarDaysAdapter(entry.dayItems, this@CalendarMonthsAdapter)
            // Keeps the inner grid out of nested scrolling with the month list.
            binding.list.isNestedScrollingEnabled = false
        }
    }
}
