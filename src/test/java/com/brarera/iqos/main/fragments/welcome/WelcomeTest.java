/*
 * The tests reuse LoginByPasswordTest's helpers: the backend, server stubs, sign-in, polling and
 * the shown fragment. The first test checks which GET requests the welcome makes after sign-in.
 * The second opens the legal statements and binds each row itself to read the titles. asked
 * filters the backend's recorded requests, and list finds the recycler of whichever fragment is
 * shown.
 */
package com.brarera.iqos.main.fragments.welcome;

import static com.brarera.iqos.main.fragments.login.by_password.LoginByPasswordTest.backend;
import static com.brarera.iqos.main.fragments.login.by_password.LoginByPasswordTest.serverHas;
import static com.brarera.iqos.main.fragments.login.by_password.LoginByPasswordTest.shown;
import static com.brarera.iqos.main.fragments.login.by_password.LoginByPasswordTest.signIn;
import static com.brarera.iqos.main.fragments.login.by_password.LoginByPasswordTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brarera.iqos.main.fragments.DeviceScreens;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarera.iqos.R;
import com.brarera.iqos.main.activities.main.GlobalActivity;
import com.brarera.iqos.main.fragments.legal_statements.LegalStatementsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

    @Test
    public void theWelcomeScreenReadsTheUsersSettingsAndAcceptedTerms() throws Exception {
        BackendServer backend = backend();
        // Resetting first means the requests checked below come from this sign-in only.
        backend.reset();
        // An empty Settings array gives the welcome a settings answer with nothing in it.
        serverHas("/consumer/ConsumerAggregatedSettings", "{\"Settings\":[]}");
        signIn();
        // Only the terms request is awaited. The settings request is asserted after it.
        waitFor(() -> asked(backend, "/consumer/AcceptedConsumerTermAndConditions/Grouped"));
        assertTrue(asked(backend, "/consumer/ConsumerAggregatedSettings"));
        assertTrue(asked(backend, "/consumer/AcceptedConsumerTermAndConditions/Grouped"));
    }

    /** The legal statements list the market's terms of use and privacy notice, which the back end holds for it. */
    @Test
    public void theLegalStatementsListTheMarketsTerms() throws Exception {
        backend().reset();
        GlobalActivity activity = signIn();
        DeviceScreens.loadMarket();
        activity.openScreen("LEGAL_STATEMENTS", null, null, null);
        // The fragment is shown before its list fills, so the test polls for both.
        waitFor(() -> shown(activity) instanceof LegalStatementsFragment && list(activity).getChildCount() > 0);
        RecyclerView list = list(activity);
        assertEquals(2, list.getAdapter().getItemCount());
        String[] titles = {"Terms of use", "Privacy notice"};
        for (int i = 0; i < titles.length; i++) {
            // Each row is created and bound through the adapter, so both titles are read whether
            // or not their rows are laid out on screen.
            RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
            list.getAdapter().bindViewHolder(row, i);
            assertEquals(titles[i], ((TextView) row.itemView.findViewById(R.id.statement_title_view)).getText().toString());
        }
    }

    static RecyclerView list(GlobalActivity activity) {
        // This always reads the fragment that is shown at the time of the call. If that fragment
        // has no view yet, requireView throws.
        return shown(activity).requireView().findViewById(R.id.recycler_view);
    }

    static boolean asked(BackendServer backend, String path) {
        // Only GET requests with an exactly equal path count, so a query string or another method
        // does not match.
        return backend.requests().stream().anyMatch(r -> r.method.equals("GET") && r.path.equals(path));
    }
}
