package com.brarera.iqos.main.fragments.buy_heets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebView;

import com.brarera.iqos.R;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.main.activities.main.GlobalActivity;
import com.brarera.iqos.main.fragments.DeviceScreens;
import com.brarera.iqos.reader.helpers.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;

/** The shop: the market's single sign-on link opens with a login token the sign-in service made for the user. */
@RunWith(RobolectricTestRunner.class)
public class BuyHeetsFragmentTest {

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

    @Test
    public void shopLinkOpensWithLoginToken() throws Exception {
        GlobalActivity activity = DeviceScreens.open("BUY_HEETS", null);
        WebView web = activity.findViewById(R.id.web_view);
        assertTrue(DeviceScreens.await(() -> shadowOf(web).getLastLoadedUrl() != null));

        Uri opened = Uri.parse(shadowOf(web).getLastLoadedUrl());
        assertEquals("shop.example.com", opened.getHost());
        assertEquals("a@b.c", BackendServer.start().loginTokenUser(opened.getQueryParameter("token")));
    }

    /** The market gives no shop link for the user's language (neither of its two): the shop says so in words and closes. */
    @Test
    public void noLinkForTheLanguageIsSaidInWords() {
        AppPreferences.getInstance().setLanguage("fr");
        DeviceScreens.open("BUY_HEETS", null);
        assertEquals("This link is not valid.", ShadowToast.getTextOfLatestToast());
    }
}
