/*
 * Drives the disclaimer screen from configuration. The agree button shows only when multiple
 * devices are configured. On each resume the disclaimer text is rebuilt from a localized string,
 * and it becomes linked text when the configuration's "action" entry is a map. Agreeing, or the
 * activity callback registered while resumed, opens the country selector in that multi-device
 * case. Declining stores the confirmed flag and restarts the app.
 */
package app.legal;

import com.brarera.iqos.R;

import android.text.method.LinkMovementMethod;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.legals_helper.LegalDocument;
import com.brarera.iqos.helpers.legals_helper.LegalsHelper;
import com.brarera.iqos.reader.helpers.AppPreferences;
import com.brarera.iqos.viewpresenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class LegalDisclaimerPresenterImpl extends BasePresenter<LegalDisclaimerView> implements LegalDisclaimerPresenter {

    public LegalDisclaimerPresenterImpl(LegalDisclaimerView presenter) {
        super(presenter);
    }

    private Map<LegalDocument.LegalLinkType, String> buildLinkMap() {
        Map<LegalDocument.LegalLinkType, String> legalLinks = new HashMap<>();
        // Maps the LINK_TO_FILE link type to its label string, using the Resources of the view's
        // container.
        legalLinks.put(LegalDocument.LegalLinkType.LINK_TO_FILE, getPresenter().getContentContainer().getResources().getString(R.string.legal_link_to_file));
        return legalLinks;
    }

    private void applyDisclaimerText() {
        Object legalData = ConfigManager.getInstance().getAdditionalInformation().get("action");
        String disclaimerText = ConfigManager.getInstance().getLocalizedString("LEGAL_DISCLAIMER_SCREEN_DESCRIPTION_TEXT");
        // A non-map or absent "action" entry gives plain text; for example, a null entry fails
        // instanceof and reaches the else branch.
        if (legalData instanceof Map) {
            FragmentActivity activity = getHostActivity();
            if (activity != null) {
                LegalDocument doc = LegalsHelper.buildLinkText(disclaimerText, (Map) legalData, getPresenter().getDisclaimerText().getCurrentTextColor(), activity);
                getPresenter().getDisclaimerText().setText(doc.getText());
                LegalsHelper.showLegalLinks(activity, getPresenter().getContentContainer(), doc.getLinks(), buildLinkMap());
            }
            // Applied whenever the entry is a map, so link spans in the built text respond to
            // taps.
            getPresenter().getDisclaimerText().setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            getPresenter().getDisclaimerText().setText(disclaimerText);
        }
    }

    @Override
    public void decline() {
        AppPreferences.getInstance().setLegalDisclaimerConfirmed(true);
        restartApp();
    }

    @Override
    public void pressBack() {
        if (ConfigManager.getInstance().hasMultipleDevices()) {
            openCountrySelector();
        }
    }

    @Override
    public void updateAgreeVisibility() {
        getPresenter().getAgreeButton().setVisibility(ConfigManager.getInstance().hasMultipleDevices() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onPause() {
        setActivityCallback(null);
    }

    @Override
    public void onResume() {
        applyDisclaimerText();
        // Registered on resume and cleared on pause, so this callback can only reach pressBack
        // while the screen is resumed.
        setActivityCallback(this::pressBack);
    }
}
