package com.brarera.iqos.main.fragments.account.detail

import account.AccountItem
import account.AccountItemFieldType
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obdefen.support.configurable.views.ConfigurableTextView
import com.brarera.iqos.R
import com.brarera.iqos.data.consumer.ExternalConsumerProfile
import com.brarera.iqos.helpers.configuration.ConfigManager
import org.joda.time.DateTime
import java.util.ArrayList
import java.util.Date

class AccountDetailAdapter : RecyclerView.Adapter<AccountDetailAdapter.ItemViewHolder>() {

    private var profile: ExternalConsumerProfile? = null
    private var items: List<AccountItem> = ArrayList()
    private var headerViewType: Int = 0
    private val itemViewType: Int = 1

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ItemViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)

        val holder: ItemViewHolder
        if (viewType == this.headerViewType) {
            val view = inflater.inflate(R.layout.item_account_detail_header, viewGroup, false)
            holder = TextItemViewHolder(view)
        } else {
            val view = inflater.inflate(R.layout.item_account_detail, viewGroup, false)
            holder = DetailItemViewHolder(view)
        }
        return holder
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(this.items[position])
    }

    override fun getItemCount(): Int {
        return this.items.size
    }

    /**
     * Position 0 is always the header, so the list given to setData must start with a title item.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0)
            this.headerViewType
        else
            this.itemViewType
    }

    /**
     * The profile may be null. In that case every detail row binds to an empty value.
     */
    fun setData(profile: ExternalConsumerProfile?, accountDetailItems: List<AccountItem>) {
        this.profile = profile
        this.items = accountDetailItems
        notifyDataSetChanged()
    }

    abstract inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        abstract fun bind(accountDetailItem: AccountItem)
    }

    private inner class TextItemViewHolder(itemView: View) : ItemViewHolder(itemView) {

        override fun bind(accountDetailItem: AccountItem) {
            (itemView as ConfigurableTextView).setTextSaveStyle(accountDetailItem.titleKey)
        }
    }

    private inner class DetailItemViewHolder(itemView: View) : ItemViewHolder(itemView) {
        private val titleView: ConfigurableTextView = itemView.findViewById(R.id.tv_value)
        private val valueView: ConfigurableTextView = itemView.findViewById(R.id.tv_title)

        override fun bind(accountDetailItem: AccountItem) {
            this.titleView.setTextByKey(accountDetailItem.titleKey)
            val fields = accountDetailItem.getFields()
            val formatKey = accountDetailItem.getFormatKey()
            val format = ConfigManager.getInstance().getLocalizedString(formatKey)
            val values = ArrayList<String>()
            // Fields with no value are dropped, not blanked. Each remaining value fills the next
            // placeholder in order. For example, with fields a, b, c and b null, the format gets
            // (a, c).
            for (field in fields) {
                val v = profile?.getValue(field.key)

                if (v != null) {
                    val value = v.toString()
                    // A date field's value must be a Joda DateTime, or the cast fails. It is shown
                    // in the device's short date format.
                    if (field.type == AccountItemFieldType.date) {
                        val date = Date((v as DateTime).millis)
                        val formattedDate = DateFormat.getDateFormat(this.titleView.context).format(date)
                        values.add(formattedDate)
                    } else {
                        values.add(value)
                    }
                }
            }
            if (values.isNotEmpty()) {
                val result = String.format(format, *values.toTypedArray())
                val localizedString = ConfigManager.getInstance().getLocalizedString(result)
                // U+202A and U+202C wrap the text in a left-to-right embedding. This keeps values
                // such as emails and numbers in order inside right-to-left layouts.
                this.valueView.setTextByKey('\u202a'.toString() + localizedString + '\u202c'.toString())
            } else {
                this.valueView.setText("")
            }
        }
    }
}
