/*
 * Base for full-screen gallery fragments. On creation it reads the gallery item passed under the
 * "gallery_source" argument, holds a default video configuration that subclasses may replace, and
 * on each resume hides the system bars again when that configuration is immersive.
 */
package com.brarera.iqos.main.fragments.gallery;

import android.os.Bundle;
import android.view.View;

import com.brarera.iqos.main.adapters.galleryadapter.GalleryItem;
import com.brarera.iqos.main.fragments.BaseFragment2;

public class GalleryFragment extends BaseFragment2 {

  protected VideoConfiguration configuration = new VideoConfiguration();

  protected void hideSystemUi() {
    View root = getView();
    // Before a view exists there is nothing to apply the flags to, so the call is skipped.
    if (root == null) {
      return;
    }
    int flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        | View.SYSTEM_UI_FLAG_FULLSCREEN
        | View.SYSTEM_UI_FLAG_IMMERSIVE
    ;
    root.setSystemUiVisibility(flags);
  }


  GalleryItem source;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle arguments = getArguments();
    source = (GalleryItem) arguments.getSerializable("gallery_source");
  }

  @Override
  public void onResume() {
    super.onResume();
    if (configuration.isImmersive()) {
      hideSystemUi();
    }
  }
}
