package app.home.viewholder

import androidx.recyclerview.widget.DiffUtil
import com.brarera.iqos.main.fragments.nbw2_home_service.HomeSection

/**
 * Holds the home sections the adapter shows and diffs them against the next list: setNewItems
 * stages the next list, the diff compares the two, commitChanges makes the staged list current.
 * Sections of the same class and type are the same item; their contents are compared by equals.
 */
class HomeCallback : DiffUtil.Callback() {

    var items: List<HomeSection> = emptyList()
        private set

    private var newItems: List<HomeSection> = emptyList()

    fun setNewItems(list: List<HomeSection>) {
        newItems = list
    }

    fun commitChanges() {
        items = newItems
    }

    override fun getOldListSize() = items.size

    override fun getNewListSize() = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = items[oldItemPosition]
        val new = newItems[newItemPosition]
        return old.javaClass == new.javaClass && old.type == new.type
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        items[oldItemPosition] == newItems[newItemPosition]
}
