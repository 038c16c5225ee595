/*
 * Inflates the favourites layout, whose root is itself a RecyclerView, and wraps that root without
 * any child lookups. Both inflate overloads go through bind, which rejects null with a
 * NullPointerException carrying the message rootView, then casts.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.base.ViewSource;

public final class RecyclerBinding implements ViewSource {

  @NonNull
  private final RecyclerView rootView;

  private RecyclerBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getView() {
    return rootView;
  }

  @NonNull
  public static RecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_favourite_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A layout root that is not a RecyclerView throws ClassCastException here.
    return new RecyclerBinding((RecyclerView) rootView);
  }
}
