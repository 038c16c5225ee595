/*
 * Holder whose bind accepts an IqosClubEmptySection but sets nothing on its view.
 */
package app.home.viewholder

import app.ui.binding.SimpleItemBinding
import com.brarera.iqos.main.fragments.nbw2_home_service.HomeSection

class SpacerViewHolder constructor(val binding: SimpleItemBinding) : HomeAdapter.BaseViewHolder(binding.root) {

    fun bind(item: HomeSection.IqosClubEmptySection) {

    }
}
