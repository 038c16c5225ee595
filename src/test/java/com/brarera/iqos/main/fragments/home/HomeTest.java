package com.brarera.iqos.main.fragments.home;

import static com.brarera.iqos.main.activities.pre_sign_up.PreSignUpFlowTest.ENGLISH;
import static com.brarera.iqos.main.activities.pre_sign_up.PreSignUpFlowTest.settings;
import static com.brarera.iqos.main.fragments.login.by_password.LoginByPasswordTest.shown;
import static com.brarera.iqos.main.fragments.login.by_password.LoginByPasswordTest.signIn;
import static com.brarera.iqos.main.fragments.login.by_password.LoginByPasswordTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.brarera.iqos.R;
import com.brarera.iqos.main.activities.main.GlobalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void homeShowsTheConfiguredTitleAndDescription() throws Exception {
        GlobalActivity activity = signIn();
        settings("{" + ENGLISH + ",\"HOME_SETTINGS\":{\"HOME_TITLE\":\"WELCOME_TO\",\"HOME_DESCRIPTION\":\"AGE_GATE_DESCRIPTION\"}}");
        activity.openScreen("HOME", null, null, null);
        waitFor(() -> shown(activity) instanceof HomeFragment);
        assertEquals("Welcome to", ((TextView) shown(activity).requireView().findViewById(R.id.title_text)).getText().toString());
        assertEquals("Please enter your date of birth.", ((TextView) shown(activity).requireView().findViewById(R.id.subtitle_text)).getText().toString());
    }
}
