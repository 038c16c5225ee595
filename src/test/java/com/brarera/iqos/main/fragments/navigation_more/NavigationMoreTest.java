package com.brarera.iqos.main.fragments.navigation_more;

import static com.brarera.iqos.main.activities.pre_sign_up.PreSignUpFlowTest.ENGLISH;
import static com.brarera.iqos.main.activities.pre_sign_up.PreSignUpFlowTest.settings;
import static com.brarera.iqos.main.fragments.login.by_password.LoginByPasswordTest.shown;
import static com.brarera.iqos.main.fragments.login.by_password.LoginByPasswordTest.signIn;
import static com.brarera.iqos.main.fragments.login.by_password.LoginByPasswordTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import aboutapp.AboutAppFragment;

import com.brarera.iqos.R;
import com.brarera.iqos.main.activities.main.GlobalActivity;
import com.brarera.iqos.main.fragments.contact.ContactUsFragment;
import com.brarera.iqos.main.fragments.faq.faq_web_module.FaqWebModuleFragment;
import com.brarera.iqos.main.fragments.profile_settings.SettingsFragment;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavigationMoreTest {

    static RecyclerView menu(GlobalActivity activity) throws InterruptedException {
        activity.openScreen("NAVIGATION_MORE", null, null, null);
        waitFor(() -> shown(activity) instanceof NavigationMoreFragment
                && ((RecyclerView) shown(activity).requireView().findViewById(R.id.recyclerview_menu)).getChildCount() > 0);
        return shown(activity).requireView().findViewById(R.id.recyclerview_menu);
    }

    @Test
    public void theMoreMenuListsTheConfiguredSectionsAndOpensThem() throws Exception {
        GlobalActivity activity = signIn();
        settings("{" + ENGLISH + ",\"NAVIGATION_MORE_SETTINGS\":{\"APP_SETTINGS\":true,\"CONTACT_US\":true,\"BUY_HEETS\":false}}");
        RecyclerView menu = menu(activity);
        assertEquals(2, menu.getAdapter().getItemCount());
        menu.getChildAt(0).performClick();
        waitFor(() -> shown(activity) instanceof SettingsFragment);
        assertEquals(SettingsFragment.class, shown(activity).getClass());
        RecyclerView again = menu(activity);
        again.scrollToPosition(1);
        waitFor(() -> again.findViewHolderForAdapterPosition(1) != null);
        again.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> shown(activity) instanceof ContactUsFragment);
        assertEquals(ContactUsFragment.class, shown(activity).getClass());
    }

    @Test
    public void faqOpensTheWebModuleAtTheUwmAddress() throws Exception {
        GlobalActivity activity = signIn();
        settings("{" + ENGLISH + ",\"NAVIGATION_MORE_SETTINGS\":{\"FAQ_CATEGORY\":true}}");
        menu(activity).getChildAt(0).performClick();
        waitFor(() -> shown(activity) instanceof FaqWebModuleFragment);
        WebView page = shown(activity).requireView().findViewById(R.id.tips_web_view);
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("src=\"http://127.0.0.1:8765/uwm/faq/index.html?utm_medium=app&"));
    }

    @Test
    public void aboutShowsItsTitleAndTheRowsOfItsSettings() throws Exception {
        GlobalActivity activity = signIn();
        settings("{" + ENGLISH + ",\"NAVIGATION_MORE_SETTINGS\":{\"ABOUT_APP\":true},"
                + "\"ABOUT_THE_APP_SETTINGS\":{\"ITEMS\":[{\"text\":\"WELCOME_TO\"},{\"text\":\"WELCOME_TEXT\"}]}}");
        menu(activity).getChildAt(0).performClick();
        waitFor(() -> shown(activity) instanceof AboutAppFragment);
        ViewGroup rows = shown(activity).requireView().findViewById(R.id.about_app_items);
        assertEquals(3, rows.getChildCount());
        assertEquals("Welcome to", ((TextView) rows.getChildAt(1).findViewById(R.id.information_item_link_text)).getText().toString());
        assertEquals("Welcome", ((TextView) rows.getChildAt(2).findViewById(R.id.information_item_link_text)).getText().toString());
    }
}
