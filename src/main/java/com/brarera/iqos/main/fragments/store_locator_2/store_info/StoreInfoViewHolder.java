/*
 * Base for every store info row holder; the adapter calls bind with the shared store and the row
 * item. NavigateToStoreAction is a throttled click listener that opens Google Maps turn-by-turn
 * navigation to a store's coordinates. When no app can handle that intent, it shows a localized
 * toast instead.
 */
package com.brarera.iqos.main.fragments.store_locator_2.store_info;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brarera.iqos.data.StoreLocation;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.main.application.IQOSApplication;
import com.brarera.iqos.main.fragments.store_locator_2.StoreLocatorList;
import com.brarera.iqos.views.ThrottledClickListener;

public abstract class StoreInfoViewHolder extends RecyclerView.ViewHolder {
  protected View rootView;

  public StoreInfoViewHolder(@NonNull View itemView) {
    super(itemView);
    rootView = itemView;
  }


  protected abstract void bind(StoreLocation store, StoreLocatorList.ListItem item);

  public class NavigateToStoreAction extends ThrottledClickListener {
    private final StoreLocation store;

    public NavigateToStoreAction(StoreLocation store) {
      this.store = store;
    }

    @Override
    public void onThrottledClick() {
      Context context = IQOSApplication.getInstance();
      if (context != null) {
        // %s prints each coordinate with its toString, so latitude 41.9 and longitude 12.5 give
        // google.navigation:q=41.9,12.5 regardless of locale.
        Uri navigationUri = Uri.parse(String.format("google.navigation:q=%s,%s", store.getLatitude(),
                store.getLongitude()));
        Intent intent = new Intent(Intent.ACTION_VIEW, navigationUri);
        // The intent is started from the application context rather than an Activity, which
        // requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage("com.google.android.apps.maps");
        // With the package fixed to Maps, resolution fails when that app is absent, and the toast
        // is shown instead of calling startActivity.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
          context.startActivity(intent);
        } else {
          Toast.makeText(context, ConfigManager.getInstance()
                          .getLocalizedString("GOOGLE_MAPS_IS_NOT_INSTALLED"),
                  Toast.LENGTH_SHORT).show();
        }
      }
    }
  }
}
