package com.brarera.iqos.reader.storage.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brarera.iqos.data.response.AuthToken;
import com.brarera.iqos.reader.storage.RealmHelper;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J9 sign-in: the two token slots keep what the sign-in service granted, and null empties a slot.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthenticationTokenStoreTest {

    private final AuthenticationTokenStore store = AuthenticationTokenStore.getInstance();

    @Before
    public void setUp() {
        RealmHelper.init(RuntimeEnvironment.getApplication());
    }

    private static AuthToken token(String access) {
        return new Gson().fromJson("{\"access_token\":\"" + access + "\",\"refresh_token\":\"r-" + access
                + "\",\"token_type\":\"Bearer\",\"expires_in\":3600,\"profile\":{\"email\":\"a@b.c\"}}", AuthToken.class);
    }

    @Test
    public void slotsKeepTheirOwnTokens() {
        assertTrue(store.saveFirstToken(token("first")));
        assertTrue(store.saveSecondToken(token("second")));
        store.saveFirstToken(token("newer"));

        assertEquals("newer", store.getFirstToken().getAccessToken());
        assertEquals("r-newer", store.getFirstToken().getRefreshToken());
        assertEquals("second", store.getSecondToken().getAccessToken());
    }

    @Test
    public void nullClearsTheSlot() {
        store.saveFirstToken(token("first"));
        assertTrue(store.saveFirstToken(null));
        assertNull(store.getFirstToken());
    }
}
