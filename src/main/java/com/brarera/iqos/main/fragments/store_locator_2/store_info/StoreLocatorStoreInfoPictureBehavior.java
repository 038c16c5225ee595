/*
 * Moves its child vertically in step with a sibling whose tag is "bottom_sheet", ignoring case.
 * layoutDependsOn marks that sibling as the dependency. onDependentViewChanged looks up the
 * sibling's BottomSheetBehavior on first use and keeps it weakly. It then uses that behavior's
 * peek height to place the child.
 */
package com.brarera.iqos.main.fragments.store_locator_2.store_info;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.lang.ref.WeakReference;

public class StoreLocatorStoreInfoPictureBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {


  private static final String BOTTOM_SHEET_TAG = "bottom_sheet";
  /**
   * Held weakly so this object does not keep the sheet behavior alive; once cleared, it is looked
   * up again.
   */
  private WeakReference<BottomSheetBehavior<?>> sheetBehavior;

  public StoreLocatorStoreInfoPictureBehavior(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  private void findBottomSheet(@NonNull CoordinatorLayout parent) {
    for (int i = 0; i < parent.getChildCount(); i++) {
      View child = parent.getChildAt(i);
      if (child.getTag() instanceof String && BOTTOM_SHEET_TAG.equalsIgnoreCase((String) child.getTag())) {
        try {
          CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) child.getLayoutParams()).getBehavior();
          sheetBehavior = new WeakReference<BottomSheetBehavior<?>>((BottomSheetBehavior<?>) behavior);
          return;
        } catch (IllegalArgumentException ignore) {

        }
      }
    }
  }

  @Override
  public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull View dependency) {
    return dependency.getTag() instanceof String && BOTTOM_SHEET_TAG.equalsIgnoreCase((String) dependency.getTag());
  }

  @Override
  public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull V child,
                                        @NonNull View dependency) {
    if (sheetBehavior == null || sheetBehavior.get() == null) {
      findBottomSheet(parent);
    }

    // Relies on findBottomSheet having found a tagged child with a behavior.
    int peek = sheetBehavior.get().getPeekHeight();
    int expandedBound = dependency.getHeight() - peek;

    // Maps the sheet's top linearly onto the child's top: with a 1000 px sheet, a 200 px peek and
    // a 300 px child, expandedBound is 800, and a sheet at y 300 gives 0, at y 550 gives 400 and
    // at y 800 gives 800.
    int top = (int) (expandedBound * (dependency.getY() - child.getHeight()) / (expandedBound - child.getHeight()));
    // A sheet top above the child's height gives a negative result, which is clamped to 0.
    if (top < 0) {
      top = 0;
    }

    // Returns true only when the child actually moved, which tells CoordinatorLayout its position
    // changed.
    if (child.getY() != top) {
      child.setY(top);
      return true;
    }
    return false;
  }
}
