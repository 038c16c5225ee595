/*
 * Wraps the switch_row_base layout, a RelativeLayout that holds a SwitchCompat and its label text.
 * bind finds the switch, then the label, and throws a NullPointerException naming the first
 * missing ID. Both inflate overloads inflate the layout and end in bind.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdefen.support.configurable.views.ConfigurableTextView;

public final class SwitchRowBinding2 implements ViewBinding {
    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * The holder keeps no copy of the switch's checked state; that state is read from this view.
     */
    @NonNull
    public final SwitchCompat toggleSwitch;

    @NonNull
    public final ConfigurableTextView labelText;

    private SwitchRowBinding2(@NonNull RelativeLayout rootView, @NonNull SwitchCompat toggleSwitch, @NonNull ConfigurableTextView labelText) {
        this.rootLayout = rootView;
        this.toggleSwitch = toggleSwitch;
        this.labelText = labelText;

    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static SwitchRowBinding2 bind(@NonNull View rootView) {
        int viewId = R.id.toggle_switch;
        // The switch is looked up first, so a layout missing both views reports only
        // toggle_switch.
        SwitchCompat toggleSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, R.id.toggle_switch);
        if (toggleSwitch == null) {
            String message = "Missing required view with ID: " + rootView.getResources().getResourceName(viewId);
            throw new NullPointerException(message);
        }

        viewId = R.id.switch_label_text;
        ConfigurableTextView labelText = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, R.id.switch_label_text);
        if (labelText == null) {
            String message = "Missing required view with ID: " + rootView.getResources().getResourceName(viewId);
            throw new NullPointerException(message);
        }

        // A root that is not a RelativeLayout throws ClassCastException here, after both children
        // were found.
        return new SwitchRowBinding2((RelativeLayout) rootView, toggleSwitch, labelText);
    }

    @NonNull
    public static SwitchRowBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SwitchRowBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so that bind receives the RelativeLayout and not the parent.
        View rootView = inflater.inflate(R.layout.switch_row_base, parent, false);
        if (attachToParent) {
            // attachToParent set to true requires a non-null parent.
            parent.addView(rootView);
        }
        return bind(rootView);
    }

}
