/*
 * Picks and loads the buy page for the current language. The BUY_HEETS config maps each language
 * to a map holding either a direct URL or an SSO link. A direct URL loads straight away. An SSO
 * link first goes through a login-token request, behind a progress popup, and the returned value
 * is then loaded as a URL. Any other entry is handed to ConfigManager.handleClick. Back presses
 * walk the WebView history before leaving, and the back handler is cleared on pause and on final
 * exit.
 */
package com.brarera.iqos.main.fragments.buy_heets;

import app.analytics.AnalyticsTracker;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.configuration.ValueConverter;
import com.brarera.iqos.helpers.popupmanager.popup.FadeOutDialogFragment;
import com.brarera.iqos.helpers.popupmanager.popup.ProgressPopupFragment;
import com.brarera.iqos.helpers.webservices.consumer.CampaignLinkCallback;
import com.brarera.iqos.helpers.webservices.consumer.CreateLoginTokenRequest;
import com.brarera.iqos.main.activities.main.GlobalActivity;
import com.brarera.iqos.main.fragments.web_view_browser.ReaderWebViewClient;
import com.brarera.iqos.reader.helpers.AppPreferences;
import com.brarera.iqos.viewpresenter.BasePresenter;

import java.util.Map;

public class BuyHeetsPresenterImpl extends BasePresenter<BuyHeetsView> implements BuyHeetsPresenter {
    private static final String TAG = "com.brarera.iqos.main.fragments.buy_heets.f";

    public BuyHeetsPresenterImpl(BuyHeetsView view) {
        super(view);
    }

    private void loadSsoLink(String ssoLink) {
        // The popup is passed to the callback even when there is no activity to show it in.
        ProgressPopupFragment popup = new FadeOutDialogFragment();

        FragmentActivity activity = getHostActivity();
        if (activity != null) {
            popup.showDefault(activity);
        }

        new CreateLoginTokenRequest(ssoLink, new CampaignLinkCallback(popup, null, getHostActivity()) {
            private void openLink(String url) {
                loadUrlInWebView(url);
            }

            // The token is used as the URL to load. A null token dismisses the popup and loads
            // nothing.
            @Override
            protected void onCampaignUrlReady(@Nullable String token) {
                dismissPopupOnUi();

                if (token != null) {
                    runOnAppThread(() -> openLink(token));
                }
            }
        }).execute();
    }

    private void loadBuyHeetsUrl() {
        Map<String, Object> buyHeetsConfig = ConfigManager.getInstance().getMapValue("BUY_HEETS");

        if (buyHeetsConfig != null) {
            Map param = ValueConverter.cast(buyHeetsConfig.get(AppPreferences.getInstance().getLanguage()), Map.class);

            if (param != null) {
                // url_in_app takes priority. If it is present but empty, the SSO key is not tried
                // and the code falls through to the invalid-link error. For example, an entry with
                // only url_in_app set to "" shows the error, while one with only a non-empty
                // sso_link_in_app loads through SSO.
                if (param.containsKey("url_in_app")) {
                    String url = ValueConverter.cast(param.get("url_in_app"), String.class);

                    if (url != null && !url.isEmpty()) {
                        loadUrlInWebView(url);
                        return;
                    }
                } else if (param.containsKey("sso_link_in_app")) {
                    String ssoLink = ValueConverter.cast(param.get("sso_link_in_app"), String.class);

                    if (ssoLink != null && !ssoLink.isEmpty()) {
                        loadSsoLink(ssoLink);
                        return;
                    }
                } else {
                    // An entry with neither key leaves this screen and lets ConfigManager handle
                    // the whole BUY_HEETS map.
                    pressBack();
                    ConfigManager.getInstance().handleClick(getHostActivity(), buyHeetsConfig, null);
                    return;
                }
            }
        }

        // Reached when the config or the language entry is missing, or when the chosen value is
        // null or empty.
        showInvalidLinkError();
    }

    private void loadUrlInWebView(String value) {
        FragmentActivity activity = getHostActivity();

        if (value != null && activity != null) {
            String url = value;

            if (!value.startsWith("http")) {
                url = "https://" + value;
            }

            AnalyticsTracker.Companion.getInstance().trackOutboundClick(url, "buyHeets");

            // The clients are installed on each call, replacing any earlier ones, before the page
            // loads.
            getPresenter().getWebView().setWebViewClient(new ReaderWebViewClient<>(getPresenter(), null, activity));
            getPresenter().getWebView().setWebChromeClient(new WebChromeClient() {
                private void updateProgress(int progress) {
                    if (getPresenter().getProgressBar() == null) {
                        return;
                    }

                    getPresenter().getProgressBar().setProgress(progress);

                    // The bar hides once progress reaches 100 and shows again at any lower value,
                    // such as when a new page starts.
                    if (progress == 100) {
                        getPresenter().getProgressBar().setVisibility(View.GONE);
                    } else {
                        getPresenter().getProgressBar().setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);

                    runOnAppThread(() -> updateProgress(newProgress));
                }
            });

            getPresenter()
                    .getWebView()
                    .loadUrl(CampaignLinkCallback.buildBuyHeetsLink(url).toString());
        }
    }

    /**
     * Runs during the initial load, when the WebView has no history, so pressBack leaves the
     * screen.
     */
    private void showInvalidLinkError() {
        Toast.makeText(getHostActivity(), ConfigManager.getInstance().getLocalizedString("LINK_NOT_VALID"), Toast.LENGTH_SHORT).show();
        pressBack();
    }

    @Override
    public void pressBack() {
        // Steps back in the WebView history while there is any. Otherwise it clears the activity's
        // back action before leaving, so later back presses no longer come here.
        if (getPresenter().getWebView().canGoBack()) {
            getPresenter().getWebView().goBack();
        } else {
            FragmentActivity activity = getHostActivity();

            if (activity instanceof GlobalActivity) {
                ((GlobalActivity) activity).setBackNavigationAction(null);
            }

            super.pressBack();
        }
    }

    @Override
    public void loadPage() {
        loadBuyHeetsUrl();
    }

    @Override
    public void onPause() {
        // Clears the handler while paused; onResume puts it back.
        FragmentActivity activity = getHostActivity();

        if (activity instanceof GlobalActivity) {
            ((GlobalActivity) activity).setBackNavigationAction(null);
        }
    }

    @Override
    public void onResume() {
        FragmentActivity activity = getHostActivity();

        if (activity instanceof GlobalActivity) {
            ((GlobalActivity) activity).setBackNavigationAction(this::pressBack);
        }
    }
}
