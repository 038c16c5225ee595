/*
 * Binds the linear_panel layout, a LinearLayout root with nine required children: an icon, a
 * button, two images and five text views. inflate inflates the layout and hands the root to bind.
 * bind looks each child up by id in a fixed order and jumps to a shared error path at the first
 * missing one, so the NullPointerException names only that view. The private constructor receives
 * the views in lookup order and is reached only once all are found.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;

public final class LinearPanelBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ConfigurableAppCompatImageView iconOne;
    @NonNull
    public final ConfigurableButton buttonOne;
    @NonNull
    public final ConfigurableTextView textOne;
    @NonNull
    public final AppCompatImageView imageOne;
    @NonNull
    public final ConfigurableTextView textTwo;
    @NonNull
    public final AppCompatImageView imageTwo;
    @NonNull
    public final ConfigurableTextView textThree;
    @NonNull
    public final ConfigurableTextView textFour;
    @NonNull
    public final ConfigurableTextView textFive;

    /**
     * Parameter order must match the call in bind. Five text views and two image views share
     * types, so swapping two of them still compiles yet binds the wrong views.
     */
    private LinearPanelBinding(@NonNull LinearLayout linearLayout, @NonNull ConfigurableAppCompatImageView iconOne, @NonNull ConfigurableButton buttonOne, @NonNull ConfigurableTextView textOne, @NonNull AppCompatImageView imageOne, @NonNull ConfigurableTextView textTwo, @NonNull AppCompatImageView imageTwo, @NonNull ConfigurableTextView textThree, @NonNull ConfigurableTextView textFour, @NonNull ConfigurableTextView textFive) {
        this.rootView = linearLayout;
        this.iconOne = iconOne;
        this.buttonOne = buttonOne;
        this.textOne = textOne;
        this.imageOne = imageOne;
        this.textTwo = textTwo;
        this.imageTwo = imageTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LinearPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing the parent lets the inflater give the root its layout params without attaching it.
     * With attachToParent true, a null parent fails at parent.addView.
     */
    @NonNull
    public static LinearPanelBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.linear_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LinearPanelBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error below.
        int id;
        // id is updated before every lookup, so whichever break fires, the error below reports the
        // id just tried. For example, with text_three and text_five both absent, the message names
        // text_three because it is checked first.
        missingId: {
            // Lookups search only below rootView, so an id resolves within this panel whatever
            // other view trees hold the same id.
            id = R.id.panel_icon_one;
            ConfigurableAppCompatImageView iconOne = ViewBindings.findChildViewById(rootView, id);
            if (iconOne == null) {
                break missingId;
            }

            id = R.id.panel_button_one;
            ConfigurableButton buttonOne = ViewBindings.findChildViewById(rootView, id);
            if (buttonOne == null) {
                break missingId;
            }

            id = R.id.text_one;
            ConfigurableTextView textOne = ViewBindings.findChildViewById(rootView, id);
            if (textOne == null) {
                break missingId;
            }

            id = R.id.image_one;
            AppCompatImageView imageOne = ViewBindings.findChildViewById(rootView, id);
            if (imageOne == null) {
                break missingId;
            }

            id = R.id.text_two;
            ConfigurableTextView textTwo = ViewBindings.findChildViewById(rootView, id);
            if (textTwo == null) {
                break missingId;
            }

            id = R.id.panel_image_two;
            AppCompatImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
            if (imageTwo == null) {
                break missingId;
            }

            id = R.id.text_three;
            ConfigurableTextView textThree = ViewBindings.findChildViewById(rootView, id);
            if (textThree == null) {
                break missingId;
            }

            id = R.id.text_four;
            ConfigurableTextView textFour = ViewBindings.findChildViewById(rootView, id);
            if (textFour == null) {
                break missingId;
            }

            id = R.id.text_five;
            ConfigurableTextView textFive = ViewBindings.findChildViewById(rootView, id);
            if (textFive == null) {
                break missingId;
            }

            // The LinearLayout cast runs only after all nine views are found; a root of another
            // type throws ClassCastException.
            return new LinearPanelBinding((LinearLayout) rootView, iconOne, buttonOne, textOne,
                    imageOne, textTwo, imageTwo, textThree, textFour, textFive);
        }
        // getResourceName returns the package:id/entry form of the failing id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
