/*
 * Gives typed access to an icon and two text views in a LinearLayout root. inflate inflates the
 * titled item layout unattached, adds it to the parent only when asked, and passes the root to
 * bind. bind finds icon, label and title in that order and stops at the first absent one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.ConfigurableTextView;

/**
 * View binding for the "titled_item" layout: the root and the views its callers use, looked up by id. bind
 * fails on the first one it cannot find.
 */
public final class TitledItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final ConfigurableTextView label;

  @NonNull
  public final ConfigurableTextView title;

  private TitledItemBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView icon, @NonNull ConfigurableTextView label, @NonNull ConfigurableTextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.label = label;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitledItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitledItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the item itself; the parent is used only for layout
    // parameters.
    View root = inflater.inflate(R.layout.titled_item, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitledItemBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup leaves this block with id still set to that view, so the error below names
    // it.
    missingId: {
      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.label;
      ConfigurableTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.title;
      ConfigurableTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast fails with ClassCastException for a root that is not a LinearLayout.
      return new TitledItemBinding((LinearLayout) rootView, icon, label, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
