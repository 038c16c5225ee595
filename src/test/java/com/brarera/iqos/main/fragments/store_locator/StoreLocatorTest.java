package com.brarera.iqos.main.fragments.store_locator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarera.iqos.R;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.location.MapCameraUtils;
import com.brarera.iqos.main.activities.SimpleActivity;
import com.brarera.iqos.main.activities.main.GlobalActivity;
import com.brarera.iqos.main.fragments.DeviceScreens;
import com.google.android.m4b.maps.CameraUpdateFactory;
import com.google.android.m4b.maps.GoogleMap;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.Marker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;


/** Store locator on the market's settings and stores. */
@RunWith(RobolectricTestRunner.class)
public class StoreLocatorTest {

    @Before
    public void setUp() throws Exception {
        DeviceScreens.signIn();
        DeviceScreens.loadMarket();
    }

    @After
    public void tearDown() {
        DeviceScreens.signOut();
        ConfigManager.getInstance().reset();
    }

    /** Searching the visible map area shows the market's stores inside it. */
    @Test
    public void areaSearchListsTheStoresInTheArea() throws Exception {
        GlobalActivity activity = DeviceScreens.open("STORE_LOCATOR_OLD", null);
        GoogleMap map = DeviceScreens.find(activity, StoreLocatorFragment2.class).getMap();
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(53.48, -2.24), 12));

        activity.findViewById(R.id.fragment_store_locator_cancel_text).performClick();
        assertTrue(DeviceScreens.await(() -> !map.getMarkers().isEmpty()));
        // Of the market's stores only the Manchester one lies in the visible area.
        assertEquals(1, map.getMarkers().size());
        Marker store = map.getMarkers().get(0);
        assertEquals(53.482, store.getPosition().latitude, 1e-6);
        assertEquals(-2.241, store.getPosition().longitude, 1e-6);
    }

    /**
     * The Devices filter, ticked on the filter sheet, which is then hidden, keeps the Manchester
     * service centre, whose second attribute is IsDevices.
     */
    @Test
    public void theDevicesFilterKeepsAStoreListingDevicesSecond() throws Exception {
        GlobalActivity activity = DeviceScreens.open("STORE_LOCATOR_OLD", null);
        GoogleMap map = DeviceScreens.find(activity, StoreLocatorFragment2.class).getMap();
        activity.findViewById(R.id.fragment_store_locator_back_button).performClick();
        DeviceScreens.idle();
        RecyclerView filters = activity.findViewById(R.id.fragment_store_locator_recycler);
        filters.findViewHolderForAdapterPosition(0).itemView.performClick();
        activity.findViewById(R.id.fragment_store_locator_expand_button).performClick();
        assertTrue(DeviceScreens.await(() -> map.getMarkers().stream()
                .anyMatch(m -> Math.abs(m.getPosition().latitude - 53.482) < 1e-6)));
    }

    /**
     * Location declined: the map starts at the market's default place with the stores near it; a
     * tapped store shows its details, and the filters, the area search and the search field carry
     * their words.
     */
    @Test
    public void withoutLocationTheMarketsDefaultPlaceShowsItsStores() throws Exception {
        GlobalActivity activity = DeviceScreens.open("STORE_LOCATOR_OLD", null);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        GoogleMap map = DeviceScreens.find(activity, StoreLocatorFragment2.class).getMap();
        // The user's place (the default) and the one store within a kilometre of it.
        assertTrue(DeviceScreens.await(() -> map.getMarkers().size() == 2));
        Marker store = map.getMarkers().get(1);
        assertEquals(51.5154, store.getPosition().latitude, 1e-6);

        // The store's panel shows only once a store is tapped.
        assertFalse(activity.findViewById(R.id.fragment_mini_map_name).isShown());
        map.performMarkerClick(store);
        DeviceScreens.idle();
        assertTrue(activity.findViewById(R.id.fragment_mini_map_name).isShown());
        assertEquals("Oxford Street Store", ((TextView) activity.findViewById(R.id.fragment_mini_map_name)).getText().toString());
        assertEquals(List.of("Mon-Sat\u00a09:00-20:00", "1 Oxford Street, W1D 1AN London, GB", "+44 20 7000 0001",
                "Devices, Accessories"), rows(activity.findViewById(R.id.fragment_store_locator_list_view)));
        assertEquals(List.of("Devices", "Sticks", "Accessories"), rows(activity.findViewById(R.id.fragment_store_locator_recycler)));

        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(53.48, -2.24), 12));
        TextView searchArea = activity.findViewById(R.id.fragment_store_locator_cancel_text);
        assertEquals(View.VISIBLE, searchArea.getVisibility());
        assertEquals("Search this area", searchArea.getText().toString());
        assertEquals("Search for a town or postcode",
                ((TextView) activity.findViewById(R.id.fragment_store_locator_search_field)).getHint().toString());
    }

    /**
     * The store locator a section link opens in SimpleActivity: its recentre button, tapped before
     * any location is known, leaves the screen as it is.
     */
    @Test
    public void recentringBeforeAnyLocationKeepsTheScreen() {
        Intent link = new Intent(RuntimeEnvironment.getApplication(), SimpleActivity.class).putExtra("section_link", "STORE_LOCATOR");
        SimpleActivity activity = Robolectric.buildActivity(SimpleActivity.class, link).setup().get();
        DeviceScreens.idle();
        activity.findViewById(R.id.search_this_area).performClick();
        DeviceScreens.idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragments_container).isResumed());
    }

    /**
     * A place picked from the search suggestions: the store locator moves its map there as it does
     * for the pick, keeping the map's zoom rather than showing the whole world.
     */
    @Test
    public void aPickedPlaceKeepsTheMapsZoom() throws Exception {
        GlobalActivity activity = DeviceScreens.open("STORE_LOCATOR_OLD", null);
        GoogleMap map = DeviceScreens.find(activity, StoreLocatorFragment2.class).getMap();
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(51.5, -0.12), 12));
        MapCameraUtils.animateToLocationWithCallback(map, new LatLng(53.48, -2.24), null);
        DeviceScreens.idle();
        assertEquals(53.48, map.getCameraPosition().target.latitude, 1e-6);
        assertEquals(12, map.getCameraPosition().zoom, 1e-3);
    }

    /** The first text of each row of a list, as its adapter binds the row. */
    @SuppressWarnings("unchecked")
    private static List<String> rows(RecyclerView list) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            texts.add(firstText(row.itemView));
        }
        return texts;
    }

    private static String firstText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                String text = firstText(((android.view.ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }
}
