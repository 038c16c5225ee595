/*
 * Shows a list of DiagnosticIssue entries as buttons and reports the tapped one to a single
 * listener. setItems replaces the whole list and redraws it. Each view holder records its button's
 * original text colours and drawables when it is created. It restores them at every bind, and on a
 * tap it applies the selected look before calling the listener.
 */
package com.brarera.iqos.main.fragments.advanced_diagnostics.issue_selection.adapter

import androidx.core.view.ViewCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.obdefen.support.configurable.views.ConfigurableButton
import com.brarera.iqos.R
import diagnostics.DiagnosticIssue

class IssueAdapter : RecyclerView.Adapter<IssueAdapter.IssueViewHolder>() {

    private val items = ArrayList<DiagnosticIssue>()
    /**
     * Only one listener is held, and a later setCallback replaces it. While it is null, taps still
     * mark the row but report nothing.
     */
    private var callback: OnIssueClickListener? = null

    interface OnIssueClickListener {
        fun onIssueClick(issue: DiagnosticIssue)
    }

    fun setCallback(callback: OnIssueClickListener) {
        this.callback = callback
    }


    inner class IssueViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val button: ConfigurableButton = ViewCompat.requireViewById(itemView, R.id.button)
        /**
         * These are captured once per holder, before any bind changes them, so resetSelected can
         * undo the selected look when a reused holder shows another issue.
         */
        private val defaultTextColors = (button as? Button)?.textColors
        private val defaultDrawables = (button as? Button)?.compoundDrawables

        fun bind(item: DiagnosticIssue) {
            // Holders are reused, so without this reset a row could keep the grey text and icon
            // from an earlier tapped issue.
            resetSelected(button)
            button.setTextByKey(item.textKey)
            button.setOnClickListener {
                // A tap marks only this row and leaves the others untouched; only a rebind clears
                // the mark.
                it.isSelected = true
                markSelected(it)
                callback?.onIssueClick(item)
            }
        }

        private fun resetSelected(view: View) {
            view.isSelected = false
            (view as? Button)?.let { b ->
                defaultTextColors?.let { b.setTextColor(it) }
                // compoundDrawables returns the left, top, right and bottom drawables, and they
                // are passed back in that same order.
                defaultDrawables?.let { b.setCompoundDrawables(it[0], it[1], it[2], it[3]) }
            }
        }

        private fun markSelected(it: View) {
            when (it) {
                is Button -> {
                    it.setTextColor(
                        ContextCompat.getColor(
                            button.context,
                            R.color.coolGray
                        )
                    )
                    it.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_add_icon, 0)
                }
            }
        }
    }

    fun setItems(data: List<DiagnosticIssue>) {
        items.clear()
        items.addAll(data)
        // Every row is redrawn because the whole list has been replaced.
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IssueViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_issue_selection, parent, false)
        return IssueViewHolder(v)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: IssueViewHolder, position: Int) {
        holder.bind(items[position])
    }
}
