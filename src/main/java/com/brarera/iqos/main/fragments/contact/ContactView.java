/*
 * Gives the presenter the content block it shows or hides and the logo view it loads into.
 */
package com.brarera.iqos.main.fragments.contact;

import android.view.View;
import android.widget.ImageView;

import com.brarera.iqos.viewpresenter.FragmentView;

public interface ContactView extends FragmentView {
    View getContentView();

    ImageView getLogoImage();
}
