package com.brarera.iqos.main.fragments.advanced_diagnostics.start_diagnostics;

import static org.junit.Assert.assertNotNull;

import android.os.Bundle;

import com.brarera.iqos.R;
import com.brarera.iqos.main.activities.main.GlobalActivity;
import com.brarera.iqos.main.fragments.DeviceScreens;
import com.brarera.iqos.main.fragments.advanced_diagnostics.damage_check.DamageCheckFragment;
import com.brarera.iqos.main.fragments.advanced_diagnostics.issue_selection.IssueSelectionFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J24: diagnostics start with the damage check; with no damage a P4 device goes on to the issue choice. */
@RunWith(RobolectricTestRunner.class)
public class StartDiagnosticsFragmentTest {

    @After
    public void signOut() {
        DeviceScreens.signOut();
    }

    @Test
    public void startLeadsThroughTheDamageCheckToTheIssueChoice() throws Exception {
        DeviceScreens.signIn();
        Bundle args = new Bundle();
        args.putSerializable("device", DeviceScreens.storeDevice("My device"));
        GlobalActivity activity = DeviceScreens.open("ADVANCED_DIAGNOSTICS", args);
        assertNotNull(DeviceScreens.find(activity, StartDiagnosticsFragment.class));

        activity.findViewById(R.id.detail_confirm_btn).performClick();
        DeviceScreens.idle();
        assertNotNull(DeviceScreens.find(activity, DamageCheckFragment.class));

        activity.findViewById(R.id.action_button).performClick();
        DeviceScreens.idle();
        assertNotNull(DeviceScreens.find(activity, IssueSelectionFragment.class));
    }
}
