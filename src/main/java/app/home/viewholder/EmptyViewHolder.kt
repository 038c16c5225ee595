/*
 * Holder whose bind accepts a YourIqosSection but sets nothing on its view.
 */
package app.home.viewholder

import app.ui.binding.SimpleItemBinding
import com.brarera.iqos.main.fragments.nbw2_home_service.HomeSection

class EmptyViewHolder constructor(val binding: SimpleItemBinding) : HomeAdapter.BaseViewHolder(binding.root) {

    fun bind(item: HomeSection.YourIqosSection) {

    }
}
