package com.brarera.iqos.main.fragments;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.brarera.iqos.helpers.medialoader.image.ImageLoader;
import com.brarera.iqos.main.activities.main.GlobalActivity;
import com.brarera.iqos.main.analytics.Analytics;
import com.brarera.iqos.viewpresenter.FragmentView;
import com.brarera.iqos.viewpresenter.ImageLoaderHelper;

import java.util.HashMap;

/**
 * Base of the app's screens: the configuration section it was opened for, its analytics screen
 * name, image requests and the bottom navigation of the main screen.
 */
public class BaseFragment2 extends Fragment implements FragmentView {

    private final ImageLoader imageLoader = new ImageLoader();
    /**
     * Reported as an open-screen event on each resume when set.
     */
    protected String screenName;
    /**
     * The configuration section of this screen, unless the arguments name another one.
     */
    protected String section;
    private boolean bottomBarHidden;

    public BaseFragment2() {
    }

    public BaseFragment2(@LayoutRes int contentLayoutId) {
        super(contentLayoutId);
    }

    public static void setIcon(ImageView view, int icon) {
        if (view != null) {
            view.setImageResource(icon);
        }
    }

    /**
     * Loads the image at url into view, showing placeholder until it is there.
     */
    protected void loadImage(ImageView view, String url, int placeholder) {
        getImageRequest().load(url).placeholder(placeholder).into(view);
    }

    /**
     * The configuration section passed under "config_section", else the screen's own.
     */
    public String getSection() {
        Bundle args = getArguments();
        String argSection = args != null ? args.getString("config_section") : null;
        return argSection != null ? argSection : section;
    }

    /**
     * Shows or hides the bottom navigation while this screen is in the main screen.
     */
    public void setToolbarVisible(boolean visible) {
        if (getActivity() instanceof GlobalActivity) {
            ((GlobalActivity) getActivity()).setBottomNavigationVisible(visible);
        }
    }

    /**
     * Shows or hides the back (up) button of the activity's app bar, where it has one.
     */
    public void setBackButtonVisible(boolean visible) {
        if (getActivity() instanceof AppCompatActivity && ((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(visible);
        }
    }

    /**
     * Shows or hides the bottom navigation of the main screen while this screen is shown: hidden,
     * it comes back when this screen goes.
     */
    public void setBottomBarVisible(boolean visible) {
        bottomBarHidden = !visible;
        if (getActivity() instanceof GlobalActivity) {
            ((GlobalActivity) getActivity()).setBottomNavigationVisible(visible);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (bottomBarHidden) {
            setBottomBarVisible(true);
        }
    }

    @Override
    public String getTitle2() {
        Bundle args = getArguments();
        return args != null ? args.getString(TITLE) : null;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    /**
     * The string arguments of this screen.
     */
    @Override
    public HashMap<String, String> getExtras() {
        HashMap<String, String> extras = new HashMap<>();
        Bundle args = getArguments();
        if (args != null) {
            for (String key : args.keySet()) {
                if (args.get(key) instanceof String) {
                    extras.put(key, args.getString(key));
                }
            }
        }
        return extras;
    }

    @Override
    public ImageLoader.S3AssetLoader getImageRequest() {
        return ImageLoaderHelper.getImageLoaderBuilder(this);
    }

    @Override
    public ImageLoader.S3AssetLoader createImageRequest(@NonNull Context context) {
        return new ImageLoader.S3AssetLoader(context, imageLoader);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (screenName != null) {
            Analytics.INSTANCE.trackSection(screenName, getArguments());
        }
    }
}
