/*
 * Builds the smoker confirmation screen in code from localised texts and, on confirm, routes by a
 * stored flag: to the legal disclaimer if it has not been confirmed, otherwise to an app restart.
 */
package smokerverification;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.main.fragments.BaseFragment2;
import com.brarera.iqos.reader.helpers.AppPreferences;
import com.brarera.iqos.viewpresenter.BasePresenter;
import com.brarera.iqos.viewpresenter.FragmentView;

/**
 * Onboarding step after the age gate: the user confirms being a smoker, then the legal disclaimer
 * follows unless it was confirmed before, else the app restarts into the main screen.
 */
public class SmokerVerificationFragment extends BaseFragment2 {

    /**
     * An empty anonymous subclass bound to this fragment; it supplies the navigateTo and
     * restartApp calls used below.
     */
    private final BasePresenter<FragmentView> presenter = new BasePresenter<FragmentView>(this) {
    };

    public SmokerVerificationFragment() {
        // Section and screen name share one fixed string, set in the constructor before any
        // lifecycle call.
        section = "SMOKER_VERIFICATION";
        screenName = "SMOKER_VERIFICATION";
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ConfigManager config = ConfigManager.getInstance();
        // There is no layout resource: a vertical LinearLayout holds the description above the
        // confirm button, both texts looked up by key in ConfigManager.
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView description = new TextView(inflater.getContext());
        description.setText(config.getLocalizedString("SMOKER_VERIFICATION_SCREEN_DESCRIPTION_TEXT"));
        root.addView(description);
        Button confirm = new Button(inflater.getContext());
        confirm.setText(config.getLocalizedString("SMOKER_VERIFICATION_SCREEN_CONFIRM_BUTTON_TEXT"));
        confirm.setOnClickListener(v -> onConfirmed());
        root.addView(confirm);
        return root;
    }

    private void onConfirmed() {
        // The flag is read at tap time, so a disclaimer confirmed meanwhile leads straight to the
        // restart.
        if (!AppPreferences.getInstance().isLegalDisclaimerConfirmed()) {
            presenter.navigateTo("LEGAL_DISCLAIMER");
        } else {
            presenter.restartApp();
        }
    }
}
