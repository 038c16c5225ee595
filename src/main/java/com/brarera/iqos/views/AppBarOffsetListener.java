/*
 * Turns AppBarLayout offset callbacks into two events: whether the bar is moved from its resting
 * place at all, and when it has scrolled through its whole scroll range.
 */
package com.brarera.iqos.views;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarOffsetListener implements AppBarLayout.BaseOnOffsetChangedListener {

  private int lastOffset = -1;

  public abstract void onCollapsed();

  public abstract void onOffsetActive(boolean isActive);

  boolean isFullyCollapsed(AppBarLayout appBarLayout) {
    // Float division, so collapse means -Y equals the scroll range exactly; a range of 0 gives NaN
    // or infinity, which never equals 1.
    return (-appBarLayout.getY()) / appBarLayout.getTotalScrollRange() == 1;
  }

  @Override public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
    if ((lastOffset) != verticalOffset) {
      // lastOffset starts at -1, so a first offset of 0 is still reported; repeated identical
      // offsets are skipped.
      this.lastOffset = verticalOffset;
      onOffsetActive(verticalOffset != 0);
      if (isFullyCollapsed(appBarLayout)) {
        onCollapsed();
      }
    }
  }
}
