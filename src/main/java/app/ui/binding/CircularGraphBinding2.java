/*
 * Binds the circular graph layout: a LinearLayoutCompat root holding a title text, a
 * multi-circular usage graph and a percent text. inflate creates the layout and hands it to bind.
 * bind looks up the three views by ID and throws a NullPointerException naming the first one it
 * cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.R;
import com.brarera.iqos.main.fragments.nbw2_usage.usage.MultiCircularGraphView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CircularGraphBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MultiCircularGraphView usageGraph;

  /**
   * Filled from the view with ID graphTitle.
   */
  @NonNull
  public final ConfigurableTextView titleText;

  @NonNull
  public final ConfigurableTextView percentText;

  private CircularGraphBinding2(@NonNull LinearLayoutCompat rootView,
      @NonNull MultiCircularGraphView usageGraph, @NonNull ConfigurableTextView titleText,
      @NonNull ConfigurableTextView percentText) {
    this.rootView = rootView;
    this.usageGraph = usageGraph;
    this.titleText = titleText;
    this.percentText = percentText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static CircularGraphBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CircularGraphBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below rather than by the inflater, so bind receives the layout
    // root even when attachToParent is true.
    View root = inflater.inflate(R.layout.circular_graph, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircularGraphBinding2 bind(@NonNull View rootView) {
    int id;
    // Any missing view breaks out here so its ID can be reported.
    missingId: {
      // The title is looked up before the graph, so when both are missing graphTitle is the ID
      // reported; the constructor takes them in the other order.
      id = R.id.graphTitle;
      ConfigurableTextView titleText = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.usageGraph;
      MultiCircularGraphView usageGraph = (MultiCircularGraphView) ViewBindings.findChildViewById(rootView, id);
      if (usageGraph == null) {
        break missingId;
      }

      id = R.id.percentText;
      ConfigurableTextView percentText = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (percentText == null) {
        break missingId;
      }

      // rootView must be a LinearLayoutCompat, or this cast throws ClassCastException.
      return new CircularGraphBinding2((LinearLayoutCompat) rootView, usageGraph, titleText,
          percentText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
