/*
 * Lets a contest presenter ask its fragment to display the contests.
 */
package com.brarera.iqos.main.fragments.contest;

import com.brarera.iqos.viewpresenter.FragmentView;

public interface ContestView extends FragmentView {

    public void showContests();
}
