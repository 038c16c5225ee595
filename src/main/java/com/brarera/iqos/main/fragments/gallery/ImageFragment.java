/*
 * Full-screen image viewer. When arguments exist, it reads the gallery item, loads the image whose
 * name the item's image entry gives into the image view, and wires a close button that behaves
 * like the back key. Without arguments it returns the inflated layout with no image loaded and no
 * close handler.
 */
package com.brarera.iqos.main.fragments.gallery;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.brarera.iqos.R;
import com.brarera.iqos.main.adapters.galleryadapter.GalleryItem;
import com.brarera.iqos.views.ThrottledClickListener;
import com.brarera.iqos.views.gallery.ScaleImageView;

public class ImageFragment extends GalleryFragment {
  private String imageUrl;
  private ScaleImageView imageView;
  private GalleryItem gallerySource;
  private View closeButton;

  {
    screenName = "IMAGE_FULLSCREEN";
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_imagepreview, container, false);
    Bundle arguments = getArguments();
    if (arguments != null) {
      // The same "gallery_source" argument the base class reads on creation is read again here for
      // this view.
      gallerySource = (GalleryItem) arguments.getSerializable("gallery_source");
      imageView = v.findViewById(R.id.image_view);
      closeButton = v.findViewById(R.id.close_button);
      closeButton.setOnClickListener(new ThrottledClickListener() {
        @Override
        public void onThrottledClick() {
          Activity activity = getActivity();
          // Once the fragment is detached there is no activity, so a tap on close then does
          // nothing.
          if (activity != null) {
            activity.onBackPressed();
          }
        }
      });
      imageUrl = gallerySource.getImage().getName();
      imageView.setImageFromUrl(imageUrl);
    }

    return v;
  }
}
