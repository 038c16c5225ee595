/*
 * Contract for a fragment-like view that exposes its host activity, its arguments bundle and an
 * asset loader it can either return or create from a given context.
 */
package com.brarera.iqos.viewpresenter;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.brarera.iqos.helpers.medialoader.image.ImageLoader;

public interface AccessibleFragmentView {

    String ACCESSIBILITY_ROOT_TEXT_KEY = "_ACCESSIBILITY_ROOT_TEXT_ID";

    ImageLoader.S3AssetLoader getImageRequest();

    ImageLoader.S3AssetLoader createImageRequest(@NonNull Context context);

    @Nullable
    FragmentActivity getActivity();

    Bundle getArguments();
}
