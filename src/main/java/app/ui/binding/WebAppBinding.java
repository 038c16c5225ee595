/*
 * Wraps a layout made of a single WebAppView and exposes that same view as both getRoot and
 * webView. bind does a null check and a cast instead of any child lookup.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obdefen.support.configurable.views.web_app_view.WebAppView;

public final class WebAppBinding implements ViewBinding {
    @NonNull
    private final WebAppView rootView;

    @NonNull
    public final WebAppView webView;

    private WebAppBinding(@NonNull WebAppView rootView, @NonNull WebAppView webView) {
        this.rootView = rootView;
        this.webView = webView;
    }

    @Override
    @NonNull
    public WebAppView getRoot() {
        return rootView;
    }

    @NonNull
    public static WebAppBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WebAppBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so bind gets the WebAppView itself, not the parent.
        View root = inflater.inflate(com.brarera.iqos.R.layout.web_app, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebAppBinding bind(@NonNull View rootView) {
        // Rejects a null root with a message naming the argument, despite the @NonNull annotation.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root is the web view, so it is cast directly. Any other root type throws
        // ClassCastException.
        WebAppView webView = (WebAppView) rootView;

        return new WebAppBinding((WebAppView) rootView, webView);
    }
}
