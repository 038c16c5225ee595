/*
 * Marker contract for the information screen; it adds nothing to FragmentView.
 */
package com.brarera.iqos.main.fragments.important_information;

import com.brarera.iqos.viewpresenter.FragmentView;

public interface InformationFragmentView extends FragmentView {
}
