/*
 * Binds the scroll_buttons layout: a ScrollView root holding an avatar image, a title and a
 * subtitle text, two configurable buttons, and an included header bar that is wrapped in its own
 * HeaderBarBinding. bind checks the children one after another in a fixed order and constructs the
 * binding only after every one is found, so a returned instance never has a null field. Either
 * inflate overload builds the layout and passes the fresh root to bind; getView returns that root.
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

public final class ScrollButtonsBinding implements ViewSource {

    @NonNull
    public final ConfigurableAppCompatImageView avatar;
    @NonNull
    public final ConfigurableButton button;
    @NonNull
    private final ScrollView rootView;
    @NonNull
    public final ConfigurableButton secondButton;
    @NonNull
    public final ConfigurableTextView subtitleText;
    @NonNull
    public final ConfigurableTextView titleText;
    @NonNull
    public final HeaderBarBinding header;

    private ScrollButtonsBinding(
            @NonNull ScrollView rootView,
            @NonNull ConfigurableAppCompatImageView avatar,
            @NonNull ConfigurableButton button,
            @NonNull ConfigurableTextView titleText,
            @NonNull ConfigurableButton secondButton,
            @NonNull ConfigurableTextView subtitleText,
            @NonNull HeaderBarBinding header) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.button = button;
        this.titleText = titleText;
        this.secondButton = secondButton;
        this.subtitleText = subtitleText;
        this.header = header;
    }

    @NonNull
    @Override
    public ScrollView getView() {
        return rootView;
    }

    @NonNull
    public static ScrollButtonsBinding bind(@NonNull View rootView) {
        // Lookup order is avatar, button, title, second button, subtitle, header. id is
        // overwritten before each step, so a failure anywhere reports that step's view. For
        // example, if the title text is missing, id is R.id.scroll_buttons_title_text when the
        // nested checks fall through, and later views are never searched.
        int id;
        View view;
        id = R.id.avatar;
        ConfigurableAppCompatImageView avatar = ViewBindings.findChildViewById(rootView, id);
        if (avatar != null) {
            id = R.id.scroll_buttons_button;
            ConfigurableButton button = ViewBindings.findChildViewById(rootView, id);
            if (button != null) {
                id = R.id.scroll_buttons_title_text;
                ConfigurableTextView titleText = ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    id = R.id.second_button;
                    ConfigurableButton secondButton = ViewBindings.findChildViewById(rootView, id);
                    if (secondButton != null) {
                        id = R.id.scroll_buttons_subtitle_text;
                        ConfigurableTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                        if (subtitleText != null) {
                            id = R.id.header;
                            view = ViewBindings.findChildViewById(rootView, id);
                            if (view != null) {
                                // The header is bound last, after all plain views are confirmed.
                                // HeaderBarBinding.bind receives the header view itself, not
                                // rootView.
                                HeaderBarBinding binding_header = HeaderBarBinding.bind(view);
                                return new ScrollButtonsBinding((ScrollView) rootView, avatar, button, titleText, secondButton, subtitleText, binding_header);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the integer id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ScrollButtonsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScrollButtonsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent is given to the inflater only for layout params; attaching is a separate addView
        // call made when attachToParent is true.
        View root = inflater.inflate(R.layout.scroll_buttons, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
