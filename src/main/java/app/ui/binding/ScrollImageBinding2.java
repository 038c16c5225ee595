/*
 * Binds the scroll_image layout, a ScrollView root with an avatar image, a title text, two
 * configurable buttons and an included header bar exposed as a HeaderBarBinding. inflate builds
 * the layout and passes its root to bind. bind checks each required child in turn and either
 * constructs the binding with all of them or throws, naming the first one it could not find.
 * getView returns the ScrollView root.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import app.binding.base.ViewSource;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;

public final class ScrollImageBinding2 implements ViewSource {

    @NonNull
    public final ConfigurableAppCompatImageView avatar;
    @NonNull
    public final ConfigurableButton button;
    @NonNull
    private final ScrollView rootView;
    @NonNull
    public final ConfigurableButton secondButton;
    @NonNull
    public final ConfigurableTextView titleText;
    @NonNull
    public final HeaderBarBinding header;

    private ScrollImageBinding2(
            @NonNull ScrollView rootView,
            @NonNull ConfigurableAppCompatImageView avatar,
            @NonNull ConfigurableButton button,
            @NonNull ConfigurableTextView titleText,
            @NonNull ConfigurableButton secondButton,
            @NonNull HeaderBarBinding header) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.button = button;
        this.titleText = titleText;
        this.secondButton = secondButton;
        this.header = header;
    }

    @NonNull
    @Override
    public ScrollView getView() {
        return rootView;
    }

    @NonNull
    public static ScrollImageBinding2 bind(@NonNull View rootView) {
        // The steps run avatar, button, title, second button, header, each reached only when the
        // previous one succeeded. If the second button is missing, id stays
        // R.id.scroll_image_second_button and the header is never looked up.
        int id;
        View view;
        id = R.id.scroll_image_avatar;
        ConfigurableAppCompatImageView avatar = ViewBindings.findChildViewById(rootView, id);
        if (avatar != null) {
            id = R.id.scroll_image_button;
            ConfigurableButton button = ViewBindings.findChildViewById(rootView, id);
            if (button != null) {
                id = R.id.scroll_image_title_text;
                ConfigurableTextView titleText = ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    id = R.id.scroll_image_second_button;
                    ConfigurableButton secondButton = ViewBindings.findChildViewById(rootView, id);
                    if (secondButton != null) {
                        // Unlike the other children, the header uses the shared R.id.header rather
                        // than a scroll_image-prefixed id.
                        id = R.id.header;
                        view = ViewBindings.findChildViewById(rootView, id);
                        if (view != null) {
                            HeaderBarBinding binding_header = HeaderBarBinding.bind(view);
                            // Casting requires the root to be a ScrollView; another root type
                            // throws ClassCastException.
                            return new ScrollImageBinding2((ScrollView) rootView, avatar, button, titleText, secondButton, binding_header);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ScrollImageBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScrollImageBinding2 inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attachToRoot false so that the inflater returns the layout's own root
        // rather than parent, which is what bind must receive. parent is joined by addView
        // afterwards when attachToParent is true.
        View root = inflater.inflate(R.layout.scroll_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
