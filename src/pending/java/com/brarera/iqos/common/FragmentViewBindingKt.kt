package com.brarera.iqos.common

import android.view.View
import androidx.fragment.app.Fragment
import app.binding.base.b_2

/**
 * Use as `by viewBinding(Binding::bind)`; the binding is built from the fragment's view on first
 * access.
 */
fun <T : b_2> Fragment.viewBinding(viewBindingFactory: (View) -> T) =
    LazyFragmentViewBindingDelegate(this, viewBindingFactory)
