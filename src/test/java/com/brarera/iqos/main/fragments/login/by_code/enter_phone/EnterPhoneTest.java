package com.brarera.iqos.main.fragments.login.by_code.enter_phone;

import static com.brarera.iqos.main.activities.pre_sign_up.PreSignUpFlowTest.ENGLISH;
import static com.brarera.iqos.main.fragments.login.by_password.LoginByPasswordTest.backend;
import static com.brarera.iqos.main.fragments.login.by_password.LoginByPasswordTest.newUser;
import static com.brarera.iqos.main.fragments.login.by_password.LoginByPasswordTest.shown;
import static com.brarera.iqos.main.fragments.login.by_password.LoginByPasswordTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.brarera.iqos.R;
import com.brarera.iqos.main.activities.main.GlobalActivity;
import com.brarera.iqos.main.fragments.login.by_code.enter_code.EnterCodeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class EnterPhoneTest {

    @Test
    public void aPhoneNumberAsksTheServerForACodeAndOpensCodeEntry() throws Exception {
        BackendServer backend = backend();
        newUser("{" + ENGLISH + ",\"LOGIN_SCREEN_SETTINGS\":{\"LOGIN_BY_CODE_SETTINGS\":{\"ENTER_PHONE_ENABLED\":true,\"DEFAULT_PREFIX\":\"+357\"}}}");
        GlobalActivity activity = Robolectric.buildActivity(GlobalActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(EnterPhoneFragment.class, shown(activity).getClass());
        ((EditText) activity.findViewById(R.id.phoneInput)).setText("+35799123456");
        activity.findViewById(R.id.actionButton).performClick();
        waitFor(() -> shown(activity) instanceof EnterCodeFragment);
        assertTrue(backend.requests().stream().anyMatch(r -> r.path.equals("/authentication/ConsumerPhoneVerification")
                && r.body.contains("35799123456")));
        assertEquals(EnterCodeFragment.class, shown(activity).getClass());
    }
}
