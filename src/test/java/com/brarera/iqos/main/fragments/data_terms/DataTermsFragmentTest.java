package com.brarera.iqos.main.fragments.data_terms;

import static com.brarera.iqos.main.fragments.login.by_password.LoginByPasswordTest.backend;
import static com.brarera.iqos.main.fragments.login.by_password.LoginByPasswordTest.serverHas;
import static com.brarera.iqos.main.fragments.login.by_password.LoginByPasswordTest.signIn;
import static com.brarera.iqos.main.fragments.login.by_password.LoginByPasswordTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.Fragment;

import com.brarera.iqos.R;
import com.brarera.iqos.main.activities.main.GlobalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

import standin.backend.BackendServer;

/** J15 data collection: after sign-in a user who has not reviewed the optional terms is asked, and "Accept all" accepts them. */
@RunWith(RobolectricTestRunner.class)
public class DataTermsFragmentTest {

    @Test
    public void acceptAllSendsTheAcceptance() throws Exception {
        BackendServer backend = backend();
        backend.reset();
        serverHas("/consumer/ConsumerTermAndConditions/Grouped", "[{\"GroupName\":\"Your data\",\"ScreenId\":\"PREFERENCE_CENTER\","
                + "\"Legals\":[{\"Code\":\"ANALYTICS\",\"VersionNumber\":1,\"AlternativeText\":\"Share my usage data.\"}]}]");
        GlobalActivity activity = signIn();
        waitFor(() -> dataTerms(activity) != null && dataTerms(activity).getView() != null);
        assertNotNull(dataTerms(activity));

        dataTerms(activity).requireView().findViewById(R.id.button_data_collection_accept).performClick();
        waitFor(() -> !termAnswers(backend).isEmpty());
        assertEquals(List.of("POST"), termAnswers(backend));
    }

    private static Fragment dataTerms(GlobalActivity activity) {
        return activity.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof DataTermsFragment).findFirst().orElse(null);
    }

    private static List<String> termAnswers(BackendServer backend) {
        return backend.requests().stream().filter(r -> r.path.equals("/consumer/ConsumerTermAndConditions"))
                .map(r -> r.method).collect(Collectors.toList());
    }
}
