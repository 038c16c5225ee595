/*
 * Binds the pager footer layout: a FrameLayout root with seven required children, namely an image,
 * three text views, a RecyclerView and two buttons. inflate builds the tree and defers to bind,
 * which searches for each child in a fixed order and builds the holder only when all seven are
 * present. getRoot and getView both return the stored root, so callers of either accessor see the
 * same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.base.ViewSource;
import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;

/**
 * View binding for the "pager_footer" layout: the root and the views its callers use, looked up by id. bind
 * fails on the first one it cannot find.
 */
public final class PagerFooterBinding implements ViewSource {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final ConfigurableTextView title;

  @NonNull
  public final ConfigurableTextView subtitle;

  @NonNull
  public final ConfigurableTextView description;

  /**
   * The list view as found in the layout; this binding attaches no adapter or layout manager, so
   * callers must set them before it shows items.
   */
  @NonNull
  public final RecyclerView featuresRecycler;

  @NonNull
  public final ConfigurableButton button;

  @NonNull
  public final ConfigurableButton learnMoreButton;

  private PagerFooterBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView image, @NonNull ConfigurableTextView title, @NonNull ConfigurableTextView subtitle, @NonNull ConfigurableTextView description, @NonNull RecyclerView featuresRecycler, @NonNull ConfigurableButton button, @NonNull ConfigurableButton learnMoreButton) {
    this.rootView = rootView;
    this.image = image;
    this.title = title;
    this.subtitle = subtitle;
    this.description = description;
    this.featuresRecycler = featuresRecycler;
    this.button = button;
    this.learnMoreButton = learnMoreButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @Override
  @NonNull
  public FrameLayout getView() {
    return rootView;
  }

  @NonNull
  public static PagerFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the root takes layout params from the parent without being added; the
    // addView branch does the adding and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pager_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerFooterBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups run in field order, each assigning id first and leaving at the first null. If
    // image, title, subtitle and description are found but features_recycler is missing, id stays
    // R.id.features_recycler, the exception names it, and button and learn_more_button are never
    // searched.
    missingId: {
      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      ConfigurableTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      ConfigurableTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.description;
      ConfigurableTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.features_recycler;
      RecyclerView featuresRecycler = ViewBindings.findChildViewById(rootView, id);
      if (featuresRecycler == null) {
        break missingId;
      }

      id = R.id.button;
      ConfigurableButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.learn_more_button;
      ConfigurableButton learnMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreButton == null) {
        break missingId;
      }

      // Reached only when all seven children were found; the cast to FrameLayout throws
      // ClassCastException for a root of any other type.
      return new PagerFooterBinding((FrameLayout) rootView, image, title, subtitle, description, featuresRecycler, button, learnMoreButton);
    }
    // Runs only after a break, converting the last assigned id into its package:type/entry name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
