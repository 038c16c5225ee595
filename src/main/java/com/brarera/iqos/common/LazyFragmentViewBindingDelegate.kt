/*
 * Lazily builds a view binding from the fragment's current view and caches it until that view is
 * destroyed. When the fragment is created, an observer of viewLifecycleOwnerLiveData is
 * registered. Each new view lifecycle owner then gets an observer that clears the cache when that
 * view is destroyed, and destroying the fragment unregisters the LiveData observer. So the first
 * access after each view recreation calls the factory again.
 */
package com.brarera.iqos.common

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding

class LazyFragmentViewBindingDelegate<VB : ViewBinding>(
    private val fragment: Fragment,
    private val viewBindingFactory: (View) -> VB,
) : Lazy<VB> {

    /**
     * Shared between the getter and the view-destroy observer; null forces the next access to call
     * the factory.
     */
    private var binding: VB? = null

    init {
        // Clear the binding whenever the fragment's view lifecycle is destroyed
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {

            // Observer of fragment.viewLifecycleOwnerLiveData, so we can hook into
            // the view lifecycle separately
            val observer = Observer<LifecycleOwner?> {
                it?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                    override fun onDestroy(owner: LifecycleOwner) {
                        binding = null
                    }
                })
            }

            // Register the view lifecycle observer when the fragment is created
            override fun onCreate(owner: LifecycleOwner) {
                fragment.viewLifecycleOwnerLiveData.observeForever(observer)
            }

            // Unregister when fragment lifecycle is destroyed
            override fun onDestroy(owner: LifecycleOwner) {
                fragment.viewLifecycleOwnerLiveData.removeObserver(observer)
            }
        })
    }

    override val value: VB
        get() {
            val binding = binding
            if (binding != null) {
                return binding
            }

            val lifecycle = fragment.lifecycle
            // Passes for every state except DESTROYED; requireView below still throws when no view
            // exists.
            check(lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
                "Fragment is not initialized or destroyed already"
            }

            return viewBindingFactory(fragment.requireView()).also {
                this.binding = it
            }
        }

    override fun isInitialized(): Boolean {
        return binding != null
    }
}
