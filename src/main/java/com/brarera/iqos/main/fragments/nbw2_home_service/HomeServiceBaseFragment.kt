package com.brarera.iqos.main.fragments.nbw2_home_service

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import app.home.viewholder.HomeAdapter
import app.home.viewholder.HomeCallback
import app.ui.binding.ToolbarListBinding
import com.brarera.iqos.helpers.medialoader.image.ImageLoader
import com.brarera.iqos.main.fragments.BaseFragment2

/**
 * Shared part of the NBW2 Home and Service tabs: a toolbar with a title and a list of
 * HomeSection cards drawn by HomeAdapter. Sections arrive one by one (showItem replaces the
 * section of the same type) or all at once (showItems); HomeAdapter keeps them sorted by weight.
 */
abstract class HomeServiceBaseFragment : BaseFragment2(), HomeServiceView {

    protected lateinit var binding: ToolbarListBinding
    protected var adapter: HomeAdapter? = null

    /** The presenter also listens to the cards (taps, retries, removals). */
    protected abstract val listener: HomeAdapter.HomeListener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ToolbarListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleText.setTextByKey(titleKey)
        binding.backButton.visibility = View.GONE
        binding.closeButton.visibility = View.GONE
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        adapter = HomeAdapter(HomeCallback(), imageRequest, listener).also { binding.recyclerView.adapter = it }
    }

    override fun showItems(sections: List<HomeSection>) {
        adapter?.submitList(sections)
    }

    override fun showItem(section: HomeSection) {
        adapter?.replaceItem(section)
    }

    override fun showIcon(iconView: ImageView, deepLink: String) {
        ImageLoader.with(iconView).load(deepLink)
    }

    /** Drops the section of this type; its content moves to the header action. */
    override fun showHeaderAction(sectionType: HomeSection.SectionType) {
        val current = adapter?.callback?.items ?: return
        adapter?.submitList(current.filterNot { it.type == sectionType })
    }
}
