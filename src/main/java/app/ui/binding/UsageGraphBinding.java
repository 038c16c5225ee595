/*
 * Binds a usage-graph layout, a LinearLayoutCompat root holding a title, a MultiCircularGraphView
 * and a value text, to typed fields. The inflate overloads create the tree and pass it to bind.
 * bind finds the title, graph and value in that order and throws a NullPointerException naming the
 * first missing id; otherwise the private constructor receives them in the same order.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBindings;
import app.binding.base.ViewSource;

import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.main.fragments.nbw2_usage.usage.MultiCircularGraphView;

public final class UsageGraphBinding implements ViewSource {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MultiCircularGraphView graphView;

  /**
   * Comes from R.id.graphTitleText, not R.id.titleText.
   */
  @NonNull
  public final ConfigurableTextView titleText;

  @NonNull
  public final ConfigurableTextView valueText;

  /**
   * titleText and valueText share a type, so swapping them here or in the call from bind compiles
   * but shows each text in the other's place.
   */
  private UsageGraphBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ConfigurableTextView titleText, @NonNull MultiCircularGraphView graphView,
      @NonNull ConfigurableTextView valueText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.graphView = graphView;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getView() {
    return rootView;
  }

  @NonNull
  public static UsageGraphBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsageGraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; addView below attaches the view when asked and
    // throws a NullPointerException if parent is null.
    View root = inflater.inflate(R.layout._usage_graph, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsageGraphBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before it searches, so if for example graphView is missing, the break
    // leaves id equal to R.id.graphView and valueText is never searched for.
    missingId: {
      id = R.id.graphTitleText;
      ConfigurableTextView titleText = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.graphView;
      MultiCircularGraphView graphView =
          (MultiCircularGraphView) ViewBindings.findChildViewById(rootView, id);
      if (graphView == null) {
        break missingId;
      }

      id = R.id.valueText;
      ConfigurableTextView valueText = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat, or this cast throws ClassCastException.
      return new UsageGraphBinding((LinearLayoutCompat) rootView, titleText, graphView, valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
