package com.brarera.iqos.main.fragments.contest;

import static com.brarera.iqos.main.activities.pre_sign_up.PreSignUpFlowTest.ENGLISH;
import static com.brarera.iqos.main.activities.pre_sign_up.PreSignUpFlowTest.settings;
import static com.brarera.iqos.main.fragments.login.by_password.LoginByPasswordTest.shown;
import static com.brarera.iqos.main.fragments.login.by_password.LoginByPasswordTest.signIn;
import static com.brarera.iqos.main.fragments.login.by_password.LoginByPasswordTest.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarera.iqos.R;
import com.brarera.iqos.main.activities.main.GlobalActivity;
import com.brarera.iqos.main.fragments.account_nbw2.Nbw2AccountFragment;
import com.brarera.iqos.main.fragments.no_registered_devices.NoRegisteredDevicesFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContestTest {

    @Test
    public void theAccountsContestsRowOpensTheContestModuleAtTheUwmAddress() throws Exception {
        GlobalActivity activity = signIn();
        // The welcome flow ends first: the settings it downloads would replace the test's own.
        waitFor(() -> shown(activity) instanceof NoRegisteredDevicesFragment);
        settings("{" + ENGLISH + ",\"NBW_2_ACCOUNT_SETTINGS\":{\"SUPPORT_SECTION\":{\"HEADER\":\"MORE\","
                + "\"ITEMS\":[{\"TITLE_TEXT_KEY\":\"CONTESTS\",\"SECTION\":\"CONTESTS\"}]}}}");
        activity.openScreen("NBW2_ACCOUNT", null, null, null);
        waitFor(() -> shown(activity) instanceof Nbw2AccountFragment
                && ((RecyclerView) shown(activity).requireView().findViewById(R.id.id_7f0a0561)).getAdapter().getItemCount() > 1);
        RecyclerView rows = shown(activity).requireView().findViewById(R.id.id_7f0a0561);
        rows.scrollToPosition(1);
        waitFor(() -> rows.findViewHolderForAdapterPosition(1) != null);
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> shown(activity) instanceof ContestFragment
                && shadowOf((WebView) shown(activity).requireView().findViewById(R.id.tips_web_view)).getLastLoadDataWithBaseURL() != null);
        WebView page = shown(activity).requireView().findViewById(R.id.tips_web_view);
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("src=\"http://127.0.0.1:8765/uwm/contest/index.html\""));
    }
}
