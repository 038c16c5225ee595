/*
 * Binds fragment_kodak_update_notification: a ConstraintLayout root holding eight children, namely
 * four configurable buttons, a title text, a RecyclerView, a container View and a
 * NotificationInboxSmallView. inflate creates the tree and hands its root to bind. bind searches
 * for the children one at a time in a fixed order and constructs the binding only when all eight
 * are present; otherwise it throws naming the first absent id. getRoot returns the root.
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
import com.brarera.iqos.main.fragments.notifications.NotificationInboxSmallView;
import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;

/**
 * View binding for the "fragment_kodak_update_notification" layout: the root and the views its callers use, looked up by id. bind
 * fails on the first one it cannot find.
 */
public final class FragmentKodakUpdateNotificationBinding implements ViewBinding {
  /**
   * Reachable only through getRoot. Set once by the private constructor, which only bind calls.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConfigurableButton dismissButton;

  @NonNull
  public final ConfigurableTextView titleTextView;

  @NonNull
  public final RecyclerView itemsRecyclerView;

  @NonNull
  public final ConfigurableButton deviceButton;

  @NonNull
  public final ConfigurableButton actionButton;

  @NonNull
  public final ConfigurableButton markAsReadButton;

  /**
   * Typed as plain View, so any class of view under this id is accepted.
   */
  @NonNull
  public final View notificationNextNotificationContainer;

  /**
   * Must be a NotificationInboxSmallView; a view of another class under this id makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final NotificationInboxSmallView nextNotificationView;

  private FragmentKodakUpdateNotificationBinding(@NonNull ConstraintLayout rootView, @NonNull ConfigurableButton dismissButton, @NonNull ConfigurableTextView titleTextView, @NonNull RecyclerView itemsRecyclerView, @NonNull ConfigurableButton deviceButton, @NonNull ConfigurableButton actionButton, @NonNull ConfigurableButton markAsReadButton, @NonNull View notificationNextNotificationContainer, @NonNull NotificationInboxSmallView nextNotificationView) {
    this.rootView = rootView;
    this.dismissButton = dismissButton;
    this.titleTextView = titleTextView;
    this.itemsRecyclerView = itemsRecyclerView;
    this.deviceButton = deviceButton;
    this.actionButton = actionButton;
    this.markAsReadButton = markAsReadButton;
    this.notificationNextNotificationContainer = notificationNextNotificationContainer;
    this.nextNotificationView = nextNotificationView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKodakUpdateNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKodakUpdateNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to create layout params, because attachToRoot is false. The
    // separate addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_kodak_update_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKodakUpdateNotificationBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id at the child just searched, and the lookups after it are skipped. If
    // mark_as_read_button and next_notification_view are both missing, the first six lookups run,
    // the sixth breaks, and the message names only mark_as_read_button.
    missingId: {
      id = R.id.dismiss_button;
      ConfigurableButton dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      ConfigurableTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.items_recycler_view;
      RecyclerView itemsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (itemsRecyclerView == null) {
        break missingId;
      }

      id = R.id.device_button;
      ConfigurableButton deviceButton = ViewBindings.findChildViewById(rootView, id);
      if (deviceButton == null) {
        break missingId;
      }

      id = R.id.action_button;
      ConfigurableButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.mark_as_read_button;
      ConfigurableButton markAsReadButton = ViewBindings.findChildViewById(rootView, id);
      if (markAsReadButton == null) {
        break missingId;
      }

      id = R.id.notification_next_notification_container;
      // Not narrowed to a subclass, so only absence can fail this lookup.
      View notificationNextNotificationContainer = ViewBindings.findChildViewById(rootView, id);
      if (notificationNextNotificationContainer == null) {
        break missingId;
      }

      id = R.id.next_notification_view;
      // The result is cast to NotificationInboxSmallView on assignment. A view of another class
      // throws ClassCastException here rather than being reported as missing.
      NotificationInboxSmallView nextNotificationView = ViewBindings.findChildViewById(rootView, id);
      if (nextNotificationView == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned non-null. The cast throws ClassCastException
      // for a root that is not a ConstraintLayout.
      return new FragmentKodakUpdateNotificationBinding((ConstraintLayout) rootView, dismissButton, titleTextView, itemsRecyclerView, deviceButton, actionButton, markAsReadButton, notificationNextNotificationContainer, nextNotificationView);
    }
    // getResourceName renders the id as package:type/entry, so the exception message names the
    // missing child rather than its numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
