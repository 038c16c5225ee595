/*
 * Gives typed access to a scrolling layout with a header, an included item, tabs, two pagers and
 * four buttons. inflate creates the tree and passes its root to bind, which finds each required
 * child in a fixed order and builds the binding through the private constructor. The first six
 * lookups share one failure path through the labelled block; the last three throw on their own.
 * Either way, the message is the resource name of the missing id, and no binding is returned
 * unless all nine children are found.
 */
package app.ui.binding;

import com.brarera.iqos.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.viewpager2.widget.ViewPager2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.google.android.material.tabs.TabLayout;

public final class NestedScrollTabsBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final LinearLayout header;

    @NonNull
    public final IncludedBinding includedItem;

    @NonNull
    public final ConfigurableButton actionButton;

    @NonNull
    public final TabLayout tabs;

    @NonNull
    public final ConfigurableButton secondaryButton;

    /**
     * pager and viewPager are two separate ViewPager2 children, found under the ids pager and
     * view_pager.
     */
    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final ConfigurableButton resetButton;

    @NonNull
    public final ConfigurableButton finishButton;

    /**
     * Fields are assigned in a different order from the parameters. Each field still gets the
     * argument of the same name, so the order has no effect.
     */
    private NestedScrollTabsBinding(@NonNull NestedScrollView rootView, @NonNull LinearLayout header,
            @NonNull IncludedBinding includedItem, @NonNull ConfigurableButton actionButton,
            @NonNull TabLayout tabs, @NonNull ConfigurableButton secondaryButton,
            @NonNull ViewPager2 pager, @NonNull ViewPager2 viewPager, @NonNull ConfigurableButton resetButton, @NonNull ConfigurableButton finishButton) {
        this.viewPager = viewPager;
        this.resetButton = resetButton;
        this.finishButton = finishButton;
        this.rootView = rootView;
        this.header = header;
        this.includedItem = includedItem;
        this.actionButton = actionButton;
        this.tabs = tabs;
        this.secondaryButton = secondaryButton;
        this.pager = pager;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static NestedScrollTabsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NestedScrollTabsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that bind receives the layout root, which it casts to
        // NestedScrollView, and not the parent.
        View root = inflater.inflate(R.layout.nested_scroll_tabs, parent, false);
        // A true flag needs a non-null parent; otherwise addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NestedScrollTabsBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // A break skips the constructor call and lands on the throw after the block. At that point
        // id holds the last id assigned.
        missingId: {
            id = R.id.header;
            LinearLayout header = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.item;
            View item = ViewBindings.findChildViewById(rootView, id);
            if (item == null) {
                break missingId;
            }
            // item is known to be non-null here.
            IncludedBinding binding_item = IncludedBinding.bind(item);

            id = R.id.action_button;
            ConfigurableButton actionButton = (ConfigurableButton) ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.tabs;
            TabLayout tabs = (TabLayout) ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }

            id = R.id.tabs_secondary_button;
            ConfigurableButton secondaryButton = (ConfigurableButton) ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = R.id.pager;
            ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            // From here on, lookups pass the id inline and do not assign id, so a miss must throw
            // in place; a break here would report pager instead. The generic findChildViewById
            // infers ViewPager2 from the assignment, so no cast is written.
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, R.id.view_pager);
            if (viewPager == null) {
              throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.view_pager)));
            }

            ConfigurableButton resetButton = ViewBindings.findChildViewById(rootView, R.id.reset_button);
            if (resetButton == null) {
              throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.reset_button)));
            }

            ConfigurableButton finishButton = ViewBindings.findChildViewById(rootView, R.id.finish_button);
            if (finishButton == null) {
              throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.finish_button)));
            }

            // Throws ClassCastException unless the root is a NestedScrollView.
            return new NestedScrollTabsBinding((NestedScrollView) rootView, header, binding_item,
                    actionButton, tabs, secondaryButton, pager, viewPager, resetButton, finishButton);
        }
        // Only the six lookups before view_pager reach this path.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
