package com.brarera.iqos.main.fragments;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.brarera.iqos.helpers.medialoader.image.ImageLoader;
import com.brarera.iqos.main.activities.BaseActivity;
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
    private boolean toolbarHidden;
    private boolean backButtonHidden;
    private boolean backDisabled;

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
     * Shows or hides the activity's toolbar (app bar), where it has one, while this screen is
     * shown: hidden, it comes back when this screen goes. The bottom navigation stays as it is.
     */
    public void setToolbarVisible(boolean visible) {
        ActionBar toolbar = getToolbar();
        if (toolbar != null) {
            toolbarHidden = !visible && (toolbarHidden || toolbar.isShowing());
            if (visible) {
                toolbar.show();
            } else {
                toolbar.hide();
            }
        }
    }

    /**
     * The header of this screen is the activity's toolbar.
     */
    public void setHeaderVisible(boolean visible) {
        setToolbarVisible(visible);
    }

    /**
     * Shows or hides the back (up) button of the activity's app bar, where it has one: hidden, it
     * comes back when this screen goes.
     */
    public void setBackButtonVisible(boolean visible) {
        ActionBar toolbar = getToolbar();
        if (toolbar != null) {
            backButtonHidden = !visible && (backButtonHidden || (toolbar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
            toolbar.setDisplayHomeAsUpEnabled(visible);
        }
    }

    public void setHomeButtonVisible(boolean visible) {
        setBackButtonVisible(visible);
    }

    public void setBackNavigationVisible(boolean visible) {
        setBackButtonVisible(visible);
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

    public void setBottomNavigationHidden(boolean hidden) {
        setBottomBarVisible(!hidden);
    }

    public void setNavigationHidden(boolean hidden) {
        setBottomBarVisible(!hidden);
    }

    /**
     * Full screen puts the activity's toolbar and bottom navigation away while this screen is
     * shown; otherwise both show.
     */
    public void applyScreenMode(boolean fullScreen) {
        setToolbarVisible(!fullScreen);
        setBottomBarVisible(!fullScreen);
    }

    public void applyScreenState(boolean fullScreen) {
        applyScreenMode(fullScreen);
    }

    public void configureScreen(boolean fullScreen) {
        applyScreenMode(fullScreen);
    }

    /**
     * A screen that is not interactive takes no input from the activity's toolbar and bottom
     * navigation: they are put away while it is shown.
     */
    public void setInteractive(boolean interactive) {
        applyScreenMode(!interactive);
    }

    /**
     * The main screen's navigation (its bottom navigation) is put away while this screen is shown
     * with it disabled.
     */
    public void setNavigationEnabled(boolean enabled) {
        setBottomBarVisible(enabled);
    }

    /**
     * Enables or disables the activity's back navigation while this screen is shown: disabled, it
     * is enabled again when this screen goes.
     */
    public void setBackEnabled(boolean enabled) {
        if (getActivity() instanceof BaseActivity) {
            backDisabled = !enabled;
            ((BaseActivity) getActivity()).setBackNavigationLocked(!enabled);
        }
    }

    @Nullable
    private ActionBar getToolbar() {
        return getActivity() instanceof AppCompatActivity ? ((AppCompatActivity) getActivity()).getSupportActionBar() : null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (bottomBarHidden) {
            setBottomBarVisible(true);
        }
        if (toolbarHidden) {
            setToolbarVisible(true);
        }
        if (backButtonHidden) {
            setBackButtonVisible(true);
        }
        if (backDisabled) {
            setBackEnabled(true);
        }
    }

    @Override
    public String getTitleArgument() {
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
