/*
 * A LinearLayout whose three constructors each call an empty setup hook after the superclass
 * constructor, so it lays out its children exactly as a plain LinearLayout does.
 */
package com.brarera.iqos.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ContainerLinearLayout extends LinearLayout {
  public ContainerLinearLayout(Context context) {
    super(context);
    setup();
  }

  public ContainerLinearLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    setup();
  }

  public ContainerLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setup();
  }

  private void setup() {

  }
}
