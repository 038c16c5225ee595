/*
 * Binds a scrolling layout that holds an included item, two buttons, a heading, a button container
 * and a note. The inflate overloads create the view tree and pass its root to bind, which finds
 * the six children in a fixed order and hands them to the private constructor. The included item
 * is checked first, so a missing item is reported before any other child. Any missing child ends
 * bind with a NullPointerException naming that id.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;

public final class ScrollButtonsBinding3 implements ViewBinding {
    /**
     * Typed as ScrollView to match the cast in bind.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * Built by IncludedBinding.bind from the view with id item, not the raw View.
     */
    @NonNull
    public final IncludedBinding includedItem;

    @NonNull
    public final ConfigurableButton firstButton;

    @NonNull
    public final ConfigurableButton secondButton;

    @NonNull
    public final ConfigurableTextView heading;

    @NonNull
    public final LinearLayout buttonContainer;

    @NonNull
    public final ConfigurableTextView note;

    /**
     * Only bind calls this, after checking every argument for null.
     */
    private ScrollButtonsBinding3(@NonNull ScrollView rootView, @NonNull IncludedBinding includedItem,
            @NonNull ConfigurableButton firstButton, @NonNull ConfigurableButton secondButton,
            @NonNull ConfigurableTextView heading, @NonNull LinearLayout buttonContainer,
            @NonNull ConfigurableTextView note) {
        this.rootView = rootView;
        this.includedItem = includedItem;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.heading = heading;
        this.buttonContainer = buttonContainer;
        this.note = note;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ScrollButtonsBinding3 inflate(@NonNull LayoutInflater inflater) {
        // With no parent, layout params declared on the root in XML are not applied and the view
        // stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScrollButtonsBinding3 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root rather than the parent.
        View root = inflater.inflate(com.brarera.iqos.R.layout.scroll_buttons, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScrollButtonsBinding3 bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // If item and first_button are present but second_button is missing, the break leaves id
        // at second_button's id and that name goes into the message.
        missingId: {
            id = com.brarera.iqos.R.id.item;
            View item = ViewBindings.findChildViewById(rootView, id);
            if (item == null) {
                break missingId;
            }
            // The include is bound right after its check, before the later lookups. So
            // IncludedBinding.bind runs even if a later child turns out to be missing and the
            // whole call fails.
            IncludedBinding binding_item = IncludedBinding.bind(item);

            id = com.brarera.iqos.R.id.first_button;
            ConfigurableButton firstButton = (ConfigurableButton) ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = com.brarera.iqos.R.id.second_button;
            ConfigurableButton secondButton = (ConfigurableButton) ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = com.brarera.iqos.R.id.heading;
            ConfigurableTextView heading = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
            if (heading == null) {
                break missingId;
            }

            id = com.brarera.iqos.R.id.button_container;
            LinearLayout buttonContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (buttonContainer == null) {
                break missingId;
            }

            id = com.brarera.iqos.R.id.note;
            ConfigurableTextView note = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
            if (note == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is any type other than ScrollView.
            return new ScrollButtonsBinding3((ScrollView) rootView, binding_item, firstButton,
                    secondButton, heading, buttonContainer, note);
        }
        // Reached only through a break, with id naming the first child that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
