/*
 * Full-screen screen that shows one gallery item in a video or image fragment. The item comes from
 * a serializable GalleryItem extra, or else is built from a video URL extra and an image
 * DataSource extra. The fragment receives the item and an optional config_section string as
 * arguments. The window switches layout flags as system UI visibility changes, and one of two
 * health warning views is chosen for the base class.
 */
package com.brarera.iqos.main.activities;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.obdefen.support.configurable.views.HealthWarningView;
import com.brarera.iqos.R;
import com.brarera.iqos.main.adapters.galleryadapter.GalleryItem;
import com.brarera.iqos.main.adapters.galleryadapter.ResourceGalleryItem;
import com.brarera.iqos.main.fragments.gallery.ImageFragment;
import com.brarera.iqos.main.fragments.gallery.VideoFragment;

import source.DataSource;

/**
 * Show single content item in full screen
 */

public class GalleryActivity extends BaseIqosActivity {

    public static final String EXTRA_VIDEO_URL = "video_url";
    public static final String EXTRA_IMG_URL = "img_url";
    public static final String EXTRA_GALLERY_SOURCE = "gallery_source";

    private HealthWarningView warningViewPrimary;
    private HealthWarningView warningViewSecondary;

    /**
     * Receives the system UI visibility flags. View.VISIBLE is 0, so the first branch runs only
     * when no hide flags are set and keeps the window within the screen; otherwise the window may
     * extend past it.
     */
    private void applyUiVisibility(int systemUiVisibility) {
        if (systemUiVisibility == View.VISIBLE) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    @Override
    @NonNull
    protected HealthWarningView selectWarningView(boolean singleContainer) {
        // Hides the view not chosen and returns the other. Both fields are assigned at the end of
        // onCreate, so this must run after that.
        if (singleContainer) {
            warningViewSecondary.setVisibility(View.GONE);
            return warningViewPrimary;
        } else {
            warningViewPrimary.setVisibility(View.GONE);
            return warningViewSecondary;
        }
    }

    @Override
    public void onHealthWarningChanged(boolean enabled) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Black background and full screen with no layout limits. applyUiVisibility later swaps
        // NO_LIMITS for IN_SCREEN when the system UI reappears.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.activity_gallery);
        getActivity().getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(this::applyUiVisibility);
        GalleryItem source;
        // A complete GalleryItem extra takes priority. Otherwise either fallback extra may be
        // null, and the item is built from whatever is present.
        if (getIntent().getSerializableExtra(EXTRA_GALLERY_SOURCE) != null) {
            source = (GalleryItem) getIntent().getSerializableExtra(EXTRA_GALLERY_SOURCE);
        } else {
            String videoUrl = getIntent().getStringExtra(EXTRA_VIDEO_URL);
            DataSource imageSource = (DataSource) getIntent().getSerializableExtra(EXTRA_IMG_URL);
            source = new ResourceGalleryItem(videoUrl, imageSource);
        }

        Fragment galleryFragment;
        // A non-null video URL selects the video fragment even if an image source is also present.
        if (source.getVideoUrl() != null) {
            galleryFragment = new VideoFragment();
        } else {
            galleryFragment = new ImageFragment();
        }
        Bundle arguments = new Bundle();

        // The item is stored under EXTRA_GALLERY_SOURCE whichever extras it came from.
        arguments.putSerializable(EXTRA_GALLERY_SOURCE, source);

        String configurationSection = getIntent().getStringExtra("config_section");

        if (configurationSection != null) {
            arguments.putString("config_section", configurationSection);
        }

        galleryFragment.setArguments(arguments);
        FragmentTransaction transaction = beginFragmentTransaction().replace(R.id.gallery_fragment_container, galleryFragment);
        // Once state is saved, a plain commit throws IllegalStateException, so the loss-tolerant
        // commit is used in that case.
        if (getSupportFragmentManager().isStateSaved()) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
        // Looked up from activity_gallery for selectWarningView, which depends on both being
        // non-null.
        warningViewPrimary = (HealthWarningView) findViewById(R.id.health_warning_view_primary);
        warningViewSecondary = (HealthWarningView) findViewById(R.id.health_warning_view_secondary);
    }

    /**
     * Returns null, so this activity supplies no arguments bundle of its own.
     */
    @Override
    public Bundle getArguments() {
        return null;
    }
}
