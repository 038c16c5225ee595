package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;

/**
 * Provides compile-time binding for the views of its layout resource.
 */
public final class ScrollListBinding2 implements ViewBinding {
    @NonNull
    private final ScrollView root;

    @NonNull
    public final ConfigurableAppCompatImageView backImage;

    @NonNull
    public final View topDivider;

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final ConfigurableTextView nameText;

    @NonNull
    public final ConfigurableTextView emailText;

    /**
     * A child found by its own id. It is separate from header, which wraps the included layout.
     */
    @NonNull
    public final ConstraintLayout headerLayout;

    @NonNull
    public final ConfigurableTextView statusText;

    @NonNull
    public final ConfigurableAppCompatImageView menuImage;

    @NonNull
    public final SwitchCompat enableSwitch;

    @NonNull
    public final ConfigurableTextView sectionTitleText;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final ConfigurableButton actionButton;

    @NonNull
    public final ConfigurableAppCompatImageView closeImage;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final ConfigurableTextView primaryText;

    @NonNull
    public final ConfigurableTextView secondaryText;

    /**
     * The binding of the included layout. It is built last in bind, after all direct views are
     * found.
     */
    @NonNull
    public final IncludedBinding header;

    /**
     * Only bind calls this, and only once every lookup has succeeded, so no argument is null.
     */
    private ScrollListBinding2(
            @NonNull ScrollView root,
            @NonNull ConfigurableAppCompatImageView backImage,
            @NonNull View topDivider,
            @NonNull View bottomDivider,
            @NonNull ConfigurableTextView nameText,
            @NonNull ConfigurableTextView emailText,
            @NonNull ConstraintLayout headerLayout,
            @NonNull ConfigurableTextView statusText,
            @NonNull ConfigurableAppCompatImageView menuImage,
            @NonNull SwitchCompat enableSwitch,
            @NonNull ConfigurableTextView sectionTitleText,
            @NonNull RecyclerView itemList,
            @NonNull ConfigurableButton actionButton,
            @NonNull ConfigurableAppCompatImageView closeImage,
            @NonNull CardView cardView,
            @NonNull ConfigurableTextView primaryText,
            @NonNull ConfigurableTextView secondaryText,
            @NonNull IncludedBinding header) {
        this.root = root;
        this.backImage = backImage;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.nameText = nameText;
        this.emailText = emailText;
        this.headerLayout = headerLayout;
        this.statusText = statusText;
        this.menuImage = menuImage;
        this.enableSwitch = enableSwitch;
        this.sectionTitleText = sectionTitleText;
        this.itemList = itemList;
        this.actionButton = actionButton;
        this.closeImage = closeImage;
        this.cardView = cardView;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.header = header;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return root;
    }

    @NonNull
    public static ScrollListBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScrollListBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params even when not attaching. When attachToParent is true,
        // parent must be non-null.
        View root = inflater.inflate(2131558502, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up sixteen direct views in ascending id order, then the include, and returns a binding
     * only if all are found. The first missing view ends the search and is named in a
     * NullPointerException, and later views go unchecked.
     */
    @NonNull
    public static ScrollListBinding2 bind(@NonNull View rootView) {
        int id;
        ConfigurableAppCompatImageView backImage;
        View topDivider;
        View bottomDivider;
        ConfigurableTextView nameText;
        ConfigurableTextView emailText;
        ConstraintLayout headerLayout;
        ConfigurableTextView statusText;
        ConfigurableAppCompatImageView menuImage;
        SwitchCompat enableSwitch;
        ConfigurableTextView sectionTitleText;
        RecyclerView itemList;
        ConfigurableButton actionButton;
        ConfigurableAppCompatImageView closeImage;
        CardView cardView;
        ConfigurableTextView primaryText;
        ConfigurableTextView secondaryText;
        View headerView;
        IncludedBinding header;

        // A lookup that finds nothing leaves the block with its id set.
        missingId: {
            id = 2131361923;
            backImage = ViewBindings.findChildViewById(rootView, 2131361923);
            if (backImage == null) { break missingId; }
            id = 2131361924;
            topDivider = ViewBindings.findChildViewById(rootView, 2131361924);
            if (topDivider == null) { break missingId; }
            id = 2131361925;
            bottomDivider = ViewBindings.findChildViewById(rootView, 2131361925);
            if (bottomDivider == null) { break missingId; }
            id = 2131361926;
            nameText = ViewBindings.findChildViewById(rootView, 2131361926);
            if (nameText == null) { break missingId; }
            id = 2131361927;
            emailText = ViewBindings.findChildViewById(rootView, 2131361927);
            if (emailText == null) { break missingId; }
            id = 2131361931;
            headerLayout = ViewBindings.findChildViewById(rootView, 2131361931);
            if (headerLayout == null) { break missingId; }
            id = 2131361932;
            statusText = ViewBindings.findChildViewById(rootView, 2131361932);
            if (statusText == null) { break missingId; }
            id = 2131361933;
            menuImage = ViewBindings.findChildViewById(rootView, 2131361933);
            if (menuImage == null) { break missingId; }
            id = 2131361934;
            enableSwitch = ViewBindings.findChildViewById(rootView, 2131361934);
            if (enableSwitch == null) { break missingId; }
            id = 2131361935;
            sectionTitleText = ViewBindings.findChildViewById(rootView, 2131361935);
            if (sectionTitleText == null) { break missingId; }
            id = 2131361936;
            itemList = ViewBindings.findChildViewById(rootView, 2131361936);
            if (itemList == null) { break missingId; }
            id = 2131361937;
            actionButton = ViewBindings.findChildViewById(rootView, 2131361937);
            if (actionButton == null) { break missingId; }
            id = 2131361939;
            closeImage = ViewBindings.findChildViewById(rootView, 2131361939);
            if (closeImage == null) { break missingId; }
            id = 2131361940;
            cardView = ViewBindings.findChildViewById(rootView, 2131361940);
            if (cardView == null) { break missingId; }
            id = 2131361941;
            primaryText = ViewBindings.findChildViewById(rootView, 2131361941);
            if (primaryText == null) { break missingId; }
            id = 2131361942;
            secondaryText = ViewBindings.findChildViewById(rootView, 2131361942);
            if (secondaryText == null) { break missingId; }
            // The include comes last, so a missing view anywhere earlier is reported ahead of a
            // missing include.
            id = 2131362448;
            headerView = ViewBindings.findChildViewById(rootView, 2131362448);
            if (headerView == null) { break missingId; }
            // Binding the include happens only after its view is found, and before the root is
            // cast.
            header = IncludedBinding.bind(headerView);

            // The cast runs after every lookup, so missing views are reported before a root that
            // is not a ScrollView, which would throw ClassCastException.
            return new ScrollListBinding2((ScrollView) rootView, backImage, topDivider, bottomDivider, nameText, emailText, headerLayout, statusText, menuImage, enableSwitch, sectionTitleText, itemList, actionButton, closeImage, cardView, primaryText, secondaryText, header);
        }
        // Reached only through a break, with id holding the lookup that failed. getResourceName
        // gives its package:type/name form for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException(
                "Missing required view with ID: " + resourceName);
    }
}
