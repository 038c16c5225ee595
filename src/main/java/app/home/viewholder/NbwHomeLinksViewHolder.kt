/*
 * Shows up to three support links (FAQ, store locator and contact us). A link is shown only when
 * the section has a support item of that category, and a tap passes that same category string back
 * to the listener.
 */
package app.home.viewholder

import android.view.View
import app.ui.binding.SupportBinding
import com.annimon.stream.Stream
import com.brarera.iqos.main.fragments.nbw2_home_service.HomeSection

class NbwHomeLinksViewHolder constructor(val binding: SupportBinding,
                                         val listener: HomeAdapter.HomeListener) : HomeAdapter.BaseViewHolder(binding.root) {

    fun bind(item: HomeSection.GlobalSupportSection) {
        // Each check walks the whole supportItems list again. The first match shows the link and
        // wires its click action.
        if (Stream.of(item.supportItems).anyMatch { it.category == "FAQ_CATEGORY" }) {
            binding.faqLink.visibility = View.VISIBLE
            binding.faqLink.setOnClickListener { listener.onLinkClick("FAQ_CATEGORY") }
        }
        if (Stream.of(item.supportItems).anyMatch { it.category == "STORE_LOCATOR" }) {
            binding.storeLocatorLink.visibility = View.VISIBLE
            binding.storeLocatorLink.setOnClickListener { listener.onLinkClick("STORE_LOCATOR") }
        }
        if (Stream.of(item.supportItems).anyMatch { it.category == "CONTACT_US" }) {
            binding.contactUsLink.visibility = View.VISIBLE
            binding.contactUsLink.setOnClickListener { listener.onLinkClick("CONTACT_US") }
        }
    }
}
