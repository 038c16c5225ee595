/*
 * Binds a ConstraintLayout that holds a RecyclerView and an included layout. bind finds both by
 * id, then passes the included layout's root to IncludedBinding.bind. The nested binding is
 * therefore built from views already in this hierarchy, not inflated separately. A missing id ends
 * bind with a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarera.iqos.R;

/**
 * View binding for the "usage_details_item" layout: the root and the views its callers use, looked up by id. bind
 * fails on the first one it cannot find.
 */
public final class UsageDetailsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final IncludedBinding watermarkView;

  private UsageDetailsItemBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView, @NonNull IncludedBinding watermarkView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.watermarkView = watermarkView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsageDetailsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsageDetailsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the result is the layout root; addView then attaches it when asked, and
    // parent must be non-null in that case.
    View root = inflater.inflate(R.layout.usage_details_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsageDetailsItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.watermark_view;
      // The include is found first as a plain View, so the null check and the message here cover
      // only the include's root id. Lookups inside it happen in IncludedBinding.bind, and any
      // exception from there propagates unchanged.
      View watermarkViewView = ViewBindings.findChildViewById(rootView, id);
      if (watermarkViewView == null) {
        break missingId;
      }
      IncludedBinding watermarkView = IncludedBinding.bind(watermarkViewView);

      // The nested binding is ready at this point, so the constructor receives finished objects
      // only.
      return new UsageDetailsItemBinding((ConstraintLayout) rootView, recyclerView, watermarkView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
