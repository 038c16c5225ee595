/*
 * Shows a fixed list of ExperiencesItem rows in a RecyclerView, inflating each row from
 * ConstraintTextBinding and filling it in the view holder. The list is given once at construction,
 * so getItemCount and the last-row check read the same items.
 */
package com.brarera.iqos.main.fragments.experience_insight.result_screen.experiences_adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ConstraintTextBinding

class ExperiencesAdapter(private val items: List<ExperiencesItem>) : RecyclerView.Adapter<ExperiencesAdapter.ExperiencesViewHolder>() {

    override fun onBindViewHolder(holder: ExperiencesViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExperiencesViewHolder {
        return ExperiencesViewHolder(ConstraintTextBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class ExperiencesViewHolder(private val binding: ConstraintTextBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ExperiencesItem, position: Int) {
            with(binding) {
                // The item title goes into subtitleText and the description into titleText.
                subtitleText.setTextWithNullCheck(item.title)
                titleText.setTextWithNullCheck(item.description)
                // The divider is hidden only on the last row. With 3 items, position 2 hides it
                // and positions 0 and 1 show it.
                divider.visibility = if (position == items.size - 1) View.GONE else View.VISIBLE
            }
        }
    }

}
