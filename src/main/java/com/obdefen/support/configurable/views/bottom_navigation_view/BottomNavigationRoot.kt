/*
 * Hosts one navigation section as a child fragment that FragmentFactory builds from sectionTag and
 * a Bundle. The section is first added when the fragment attaches, using any arguments saved
 * before. Later showSection replaces it, or stores the arguments while the fragment is not added.
 * A second container holds screens opened over the section, and its child count decides whether
 * the section is shown.
 */
package com.obdefen.support.configurable.views.bottom_navigation_view

import com.brarera.iqos.R

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.navigation.FragmentFactory

public class BottomNavigationRoot(private var sectionTag: String?, private var pendingArguments: Bundle?) : Fragment(R.layout.fragment_barnavigation_section) {

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val fragment = FragmentFactory.newFragmentWithArgs(sectionTag, pendingArguments);
        val transaction = childFragmentManager.beginTransaction();
        transaction.add(R.id.appNavContainer, fragment, sectionTag)
        transaction.commitNow()
        // The arguments are used only once, so a later attach builds the section without them.
        pendingArguments = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A screen opened over the section (FragmentNavigationHelper.showFragment) hides the
        // section beneath it until the last such screen is gone.
        val section = view.findViewById<View>(R.id.appNavContainer)
        val opened = view.findViewById<ViewGroup>(R.id.container_fragment_message)
        opened.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View) = showSectionIfNothingOpened()

            override fun onChildViewRemoved(parent: View, child: View) = showSectionIfNothingOpened()

            // Once the transaction that adds or removes a screen has ended.
            fun showSectionIfNothingOpened() {
                opened.post { section.visibility = if (opened.childCount > 0) View.INVISIBLE else View.VISIBLE }
            }
        })
    }

    fun showSection(args : Bundle?){
        if(isAdded){
            val fragment = FragmentFactory.newFragmentWithArgs(sectionTag, args);
            if (childFragmentManager.backStackEntryCount > 0) {
                // Popping inclusively to the first entry clears every back stack entry, so no
                // earlier screen stays on top of the new section.
                childFragmentManager.popBackStack(childFragmentManager.getBackStackEntryAt(0).id, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            val transaction = childFragmentManager.beginTransaction();
            // The previous section fragment is removed before the new one is added
            // under the same tag.
            childFragmentManager.findFragmentByTag(sectionTag)?.let { transaction.remove(it) }
            transaction.add(R.id.appNavContainer, fragment, sectionTag)
            // Unlike commit, this does not throw when the state has already been saved, but the
            // change may then be missing after a restore.
            transaction.commitAllowingStateLoss();
        } else {
            // onAttach picks these up and builds the section with them.
            pendingArguments = args
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }
}
