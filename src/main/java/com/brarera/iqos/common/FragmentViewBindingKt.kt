/*
 * Adds a Fragment extension that returns a lazy view-binding delegate built from the given
 * factory.
 */
package com.brarera.iqos.common

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

fun <T : ViewBinding> Fragment.viewBinding(viewBindingFactory: (View) -> T) =
    LazyFragmentViewBindingDelegate(this, viewBindingFactory)
