/*
 * Binds the list-include layout: a FrameLayout root with an image, title and description texts,
 * and a dismiss image, all required. Both inflate overloads create the tree, optionally attach it,
 * and pass the root to bind. bind builds the holder only once every child is found. getRoot and
 * getView return the same stored root, so either accessor reaches the same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.base.ViewSource;
import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.ConfigurableTextView;

/**
 * View binding for the "list_include" layout: the root and the views its callers use, looked up by id. bind
 * fails on the first one it cannot find.
 */
public final class ListIncludeBinding implements ViewSource {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final ConfigurableTextView title;

  @NonNull
  public final ConfigurableTextView description;

  @NonNull
  public final AppCompatImageView dismissButton;

  private ListIncludeBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView image, @NonNull ConfigurableTextView title, @NonNull ConfigurableTextView description, @NonNull AppCompatImageView dismissButton) {
    this.rootView = rootView;
    this.image = image;
    this.title = title;
    this.description = description;
    this.dismissButton = dismissButton;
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
  public static ListIncludeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListIncludeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only; attaching is done by addView when attachToParent is
    // true, so that case needs a non-null parent.
    View root = inflater.inflate(R.layout.list_include, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListIncludeBinding bind(@NonNull View rootView) {
    int id;
    // Four lookups in order (image, title, description, dismiss_button), each overwriting id
    // first; with the first three found and dismiss_button missing, id is R.id.dismiss_button when
    // the block is left, so the message names it.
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

      id = R.id.description;
      ConfigurableTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.dismiss_button;
      AppCompatImageView dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the root must really be a FrameLayout or this
      // cast throws ClassCastException.
      return new ListIncludeBinding((FrameLayout) rootView, image, title, description, dismissButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
