/*
 * Binds the tab_pager layout: a ScrollView root containing an included header bar, a top
 * RelativeLayout, left and right LinearLayouts, a configurable action button, a TabLayout and a
 * ViewPager2. bind resolves the header first through HeaderBarBinding.bind and then each remaining
 * child in a fixed order, constructing the binding only when every view is found. The first
 * missing one is named in a thrown NullPointerException. inflate creates the layout and passes its
 * root to bind, and getView returns the root.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBindings;
import app.binding.base.ViewSource;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.google.android.material.tabs.TabLayout;

public final class TabPagerBinding3 implements ViewSource {

    @NonNull
    public final ConfigurableButton actionButton;
    @NonNull
    public final HeaderBarBinding header;
    @NonNull
    public final LinearLayout leftLayout;
    @NonNull
    public final ViewPager2 pager;
    @NonNull
    public final LinearLayout rightLayout;
    @NonNull
    private final ScrollView rootView;
    @NonNull
    public final TabLayout tabs;
    @NonNull
    public final RelativeLayout topLayout;

    private TabPagerBinding3(
            @NonNull ScrollView rootView,
            @NonNull HeaderBarBinding header,
            @NonNull RelativeLayout topLayout,
            @NonNull LinearLayout leftLayout,
            @NonNull LinearLayout rightLayout,
            @NonNull ConfigurableButton actionButton,
            @NonNull TabLayout tabs,
            @NonNull ViewPager2 pager) {
        this.rootView = rootView;
        this.header = header;
        this.topLayout = topLayout;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.actionButton = actionButton;
        this.tabs = tabs;
        this.pager = pager;
    }

    @NonNull
    @Override
    public ScrollView getView() {
        return rootView;
    }

    @NonNull
    public static TabPagerBinding3 bind(@NonNull View rootView) {
        // id follows each lookup so the failure message names the first view not found; view is
        // used only for the header.
        int id;
        View view;
        id = R.id.header;
        view = ViewBindings.findChildViewById(rootView, id);
        if (view != null) {
            HeaderBarBinding binding_header = HeaderBarBinding.bind(view);
            // The three layout containers are checked in the order top, left, right, before the
            // action button, tabs and pager. For example, if leftLayout is absent, id is
            // R.id.left_layout and none of the later views are searched.
            id = R.id.top_layout;
            RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
            if (topLayout != null) {
                id = R.id.left_layout;
                LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
                if (leftLayout != null) {
                    id = R.id.right_layout;
                    LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
                    if (rightLayout != null) {
                        id = R.id.action_button;
                        ConfigurableButton actionButton = ViewBindings.findChildViewById(rootView, id);
                        if (actionButton != null) {
                            id = R.id.tabs;
                            TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
                            if (tabs != null) {
                                id = R.id.pager;
                                ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
                                if (pager != null) {
                                    // Arguments follow the lookup order; the cast requires the
                                    // layout root to be a ScrollView.
                                    return new TabPagerBinding3((ScrollView) rootView, binding_header, topLayout, leftLayout, rightLayout, actionButton, tabs, pager);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed check; getResourceName expands id into the full resource name
        // used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static TabPagerBinding3 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TabPagerBinding3 inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent lends only layout params during inflation. The root is added to it afterwards
        // when attachToParent is true, and bind always sees the layout's own root.
        View root = inflater.inflate(R.layout.tab_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
