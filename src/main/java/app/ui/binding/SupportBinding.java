/*
 * Binds a LinearLayout with three required text links. bind looks them up in the order faq, store
 * locator, contact us and stops at the first miss, so only that one id is reported even if later
 * ones are also absent. Both inflate overloads route through bind, and the resulting object holds
 * final references to the views it found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.ConfigurableTextView;

/**
 * View binding for the "nbw2_view_holder_nbw_home_links" layout: the root and the views its callers use, looked up by id. bind
 * fails on the first one it cannot find.
 */
public final class SupportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConfigurableTextView faqLink;

  @NonNull
  public final ConfigurableTextView storeLocatorLink;

  @NonNull
  public final ConfigurableTextView contactUsLink;

  private SupportBinding(@NonNull LinearLayout rootView, @NonNull ConfigurableTextView faqLink, @NonNull ConfigurableTextView storeLocatorLink, @NonNull ConfigurableTextView contactUsLink) {
    this.rootView = rootView;
    this.faqLink = faqLink;
    this.storeLocatorLink = storeLocatorLink;
    this.contactUsLink = contactUsLink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout parameters but attaching stays false, so the returned view is the
    // LinearLayout root that bind casts.
    View root = inflater.inflate(R.layout.nbw2_view_holder_nbw_home_links, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupportBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so it stays readable after a break, and it holds
    // the last id assigned before the jump. For example, with faq_link present and
    // store_locator_link absent, the message names store_locator_link and contact_us_link is never
    // looked up.
    int id;
    missingId: {
      id = R.id.faq_link;
      ConfigurableTextView faqLink = ViewBindings.findChildViewById(rootView, id);
      if (faqLink == null) {
        break missingId;
      }

      id = R.id.store_locator_link;
      ConfigurableTextView storeLocatorLink = ViewBindings.findChildViewById(rootView, id);
      if (storeLocatorLink == null) {
        break missingId;
      }

      id = R.id.contact_us_link;
      ConfigurableTextView contactUsLink = ViewBindings.findChildViewById(rootView, id);
      if (contactUsLink == null) {
        break missingId;
      }

      return new SupportBinding((LinearLayout) rootView, faqLink, storeLocatorLink, contactUsLink);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
