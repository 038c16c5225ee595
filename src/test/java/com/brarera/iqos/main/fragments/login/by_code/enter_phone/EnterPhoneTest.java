package com.brarera.iqos.main.fragments.login.by_code.enter_phone;

import static com.brarera.iqos.main.activities.pre_sign_up.PreSignUpFlowTest.ENGLISH;
import static com.brarera.iqos.main.fragments.login.by_password.LoginByPasswordTest.backend;
import static com.brarera.iqos.main.fragments.login.by_password.LoginByPasswordTest.newUser;
import static com.brarera.iqos.main.fragments.login.by_password.LoginByPasswordTest.serverHas;
import static com.brarera.iqos.main.fragments.login.by_password.LoginByPasswordTest.shown;
import static com.brarera.iqos.main.fragments.login.by_password.LoginByPasswordTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.brarera.iqos.R;
import com.brarera.iqos.main.activities.main.GlobalActivity;
import com.brarera.iqos.main.fragments.login.by_code.enter_code.EnterCodeFragment;
import com.brarera.iqos.main.fragments.welcome.WelcomeFragment;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.Backend;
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

    @Test
    public void aResentCodeSignsTheUserIn() throws Exception {
        BackendServer backend = Backend.fresh();
        newUser("{" + ENGLISH + ",\"LOGIN_SCREEN_SETTINGS\":{\"LOGIN_BY_CODE_SETTINGS\":{\"ENTER_PHONE_ENABLED\":true,\"DEFAULT_PREFIX\":\"+357\",\"CODE_LENGTH\":6}}}");
        serverHas("/consumer/ConsumerProfile", "{\"ConsumerID\":\"c-2\"}");
        serverHas("/consumer/ExternalConsumerProfile", "{\"ConsumerID\":\"c-2\",\"Firstname\":\"Eleni\"}");
        GlobalActivity activity = Robolectric.buildActivity(GlobalActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.phoneInput)).setText("+35799123456");
        activity.findViewById(R.id.actionButton).performClick();
        waitFor(() -> shown(activity) instanceof EnterCodeFragment);
        activity.findViewById(R.id.cancelButton).performClick();
        waitFor(() -> activity.findViewById(R.id.footerText).getVisibility() == View.VISIBLE);
        String[] sent = backend.requests().stream().filter(r -> r.path.equals("/authentication/ConsumerPhoneVerification"))
                .map(r -> JsonParser.parseString(r.body).getAsJsonObject().get("phoneNumber").getAsString()).toArray(String[]::new);
        assertEquals(2, sent.length);
        String code = backend.smsCode(sent[1]);
        ViewGroup cells = activity.findViewById(R.id.codeEditText);
        for (int i = 0; i < code.length(); i++) {
            ((EditText) cells.getChildAt(i)).setText(code.substring(i, i + 1));
        }
        activity.findViewById(R.id.submitButton).performClick();
        waitFor(() -> shown(activity) instanceof WelcomeFragment);
        assertEquals(WelcomeFragment.class, shown(activity).getClass());
    }
}
