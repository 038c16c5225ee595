package com.brarera.iqos.main.fragments.store_locator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brarera.iqos.R;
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
import org.robolectric.RobolectricTestRunner;

/** J37 store locator: searching the visible map area shows the market's stores inside it. */
@RunWith(RobolectricTestRunner.class)
public class StoreLocatorTest {

    @Before
    public void setUp() throws Exception {
        DeviceScreens.signIn();
    }

    @After
    public void tearDown() {
        DeviceScreens.signOut();
    }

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
}
