/*
 * Inflates the connections-list layout and binds its RelativeLayout root, six directly typed
 * children and a nested IncludedBinding for an included panel. Both inflate overloads delegate to
 * bind, which checks the children in a fixed order and throws NullPointerException naming the
 * first missing id. The binding is constructed only when every lookup succeeds. Callers get the
 * root through getView and reach the children through the public fields.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import app.binding.base.ViewSource;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;

public final class ListScreenBinding implements ViewSource {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConfigurableButton firstButton;

  @NonNull
  public final ConfigurableButton secondButton;

  /**
   * Wraps the included layout's root view; it is produced by IncludedBinding.bind, not by a lookup
   * in this class.
   */
  @NonNull
  public final IncludedBinding includedPanel;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConfigurableButton thirdButton;

  @NonNull
  public final ConfigurableTextView titleText;

  private ListScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull ConfigurableButton firstButton, @NonNull ConfigurableButton secondButton,
      @NonNull IncludedBinding includedPanel, @NonNull LinearLayout listContainer,
      @NonNull RecyclerView recyclerView, @NonNull ConfigurableButton thirdButton,
      @NonNull ConfigurableTextView titleText) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.includedPanel = includedPanel;
    this.listContainer = listContainer;
    this.recyclerView = recyclerView;
    this.thirdButton = thirdButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getView() {
    return rootView;
  }

  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to build layout params; attaching happens below when
    // requested, and a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_myconnections, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListScreenBinding bind(@NonNull View rootView) {
    // Looks up every required child; the id of the first missing one is reported.
    int id;
    // id is reassigned before each lookup, so when a break leaves this block it names the view
    // that was not found.
    missingId: {
      id = R.id.id_7f0a00b4;
      ConfigurableButton firstButton = (ConfigurableButton) ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.id_7f0a017b;
      ConfigurableButton secondButton =
          (ConfigurableButton) ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.includedStartButton;
      // The included panel is looked up as a plain View, because only its presence is checked here
      // before it is handed on to be wrapped.
      View includedPanel = ViewBindings.findChildViewById(rootView, id);
      if (includedPanel == null) {
        break missingId;
      }
      // This runs before the remaining lookups, so anything IncludedBinding.bind throws propagates
      // directly instead of producing the missing-id message below, even if a later view is also
      // absent.
      IncludedBinding includedPanelBinding = IncludedBinding.bind(includedPanel);

      id = R.id.llConnectionsHeader;
      LinearLayout listContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.rvConnections;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.btnAddFirstConnection;
      ConfigurableButton thirdButton = (ConfigurableButton) ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = R.id.tvToday;
      ConfigurableTextView titleText = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException.
      return new ListScreenBinding((RelativeLayout) rootView, firstButton, secondButton,
          includedPanelBinding, listContainer, recyclerView, thirdButton, titleText);
    }
    // Example: if only rvConnections is absent, the first four lookups pass, id is left at
    // R.id.rvConnections, and the message reads Missing required view with ID: followed by a name
    // of the form package:id/rvConnections.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
