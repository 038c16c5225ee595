package com.brarera.iqos.main.fragments.tips.home;

/**
 * Told which tip was tapped, by the tip's own position in its screen.
 */
public interface TipClickListener {

    void onTipClicked(int position);
}
