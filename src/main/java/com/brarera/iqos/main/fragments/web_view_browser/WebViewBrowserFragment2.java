/*
 * Presenter for an embedded browser screen that picks one loading mode in onCreate from restored
 * state: a signed HTML file, a session page that logs in through a script, a campaign link
 * resolved to a plain URL, a gated survey or chat page sent with a bearer token, or a plain URL.
 * Token-backed modes clear session cookies, then load with an Authorization header, and they run
 * authenticateThen first when the stored token is missing or expired. The page clients call back
 * into the package-private inject and register methods after each load. close and onDestroyView
 * both cancel the token refresh, drop the device listener and clear the back action.
 */
package com.brarera.iqos.main.fragments.web_view_browser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.brarera.iqos.data.consumer.LegalGroup;
import com.brarera.iqos.data.consumer.LegalText;
import com.brarera.iqos.data.response.AuthToken;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.configuration.GsonHelper;
import com.brarera.iqos.helpers.configuration.ValueConverter;
import com.brarera.iqos.helpers.device_connection.DeviceConnectionHelper;
import com.brarera.iqos.helpers.popupmanager.popup.FadeOutDialogFragment;
import com.brarera.iqos.helpers.popupmanager.popup.ProgressPopupFragment;
import com.brarera.iqos.helpers.popupmanager.popup.no_connected_device.NoConnectedDeviceFragment;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.helpers.webservices.authentication.PasswordTokenRequest;
import com.brarera.iqos.helpers.webservices.authentication.TokenCallback;
import com.brarera.iqos.helpers.webservices.callbacks.PopupErrorCallback;
import com.brarera.iqos.helpers.webservices.consumer.CampaignLinkCallback;
import com.brarera.iqos.helpers.webservices.consumer.CreateLoginTokenRequest;
import com.brarera.iqos.helpers.webservices.media.SignMediaUrlList;
import com.brarera.iqos.helpers.webservices.media.SignedMediaUrl;
import com.brarera.iqos.main.activities.main.GlobalActivity;
import com.brarera.iqos.main.fragments.device.detail.new_design.DeviceSupportRules;
import com.brarera.iqos.reader.helpers.AppPreferences;
import com.brarera.iqos.reader.storage.helpers.notification.NotificationStorage;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.reader.storage.wrapper.Device.DevicePlatform;
import com.brarera.iqos.reader.storage.wrapper.notification.BuddyNotificationWrapper;
import com.brarera.iqos.service.NotificationHelper;
import com.brarera.iqos.viewpresenter.BasePresenter;

import metadata.AppMetadata;
import app.nav.bottom.BottomNavItem;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

@Instrumented
public class WebViewBrowserFragment2 extends BasePresenter<WebViewBrowserView> implements WebViewBrowserPresenter, DeviceConnectionHelper.HolderSetListener {
    private static final String TAG = "w";
    /**
     * Single thread that runs scheduled token refreshes off the caller's thread, one at a time.
     */
    private final ScheduledExecutorService scheduler =
            Executors.newSingleThreadScheduledExecutor();
    /**
     * One popup instance, reused for every no-connected-device event the page raises.
     */
    private final NoConnectedDeviceFragment noConnectedDevicePopup =
            new NoConnectedDeviceFragment();
    /**
     * Must equal the request code that FileChooserChromeClient passes to startActivityForResult,
     * or picked images never reach the page.
     */
    private final int FILE_CHOOSER_REQUEST = 1356;
    /**
     * This field and the next two are package-private so that the page and chrome client classes
     * in this package can read and write them.
     */
    BuddyNotificationWrapper buddyNotification;
    ProgressBar progressBar;
    /**
     * Pending answer for a page file input. FileChooserChromeClient sets it, and it is cleared
     * after one delivery.
     */
    ValueCallback<Uri[]> filePathCallback;
    private String title;
    private String url;
    private String type;
    private boolean backVisible;
    private boolean isSsoLink;
    private boolean isBuddyApp;
    private boolean isQureLink;
    private boolean isLiveChat;
    /**
     * Volatile because a refresh replaces it when it reschedules itself, and teardown reads it.
     * Only the most recent scheduled task is kept.
     */
    private volatile ScheduledFuture<?> tokenRefreshTask = null;

    public WebViewBrowserFragment2(WebViewBrowserFragment view) {
        super(view);
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void setLoadingVisible(boolean loadingVisible) {
        this.backVisible = loadingVisible;
    }

    @Override
    public void loadUrl(String url) {
        // Only stores the address. The load happens in onCreate, where a url in saved state takes
        // precedence over this value.
        this.url = url;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Other request codes are ignored, and with no pending callback there is nothing to
        // answer.
        if (requestCode == FILE_CHOOSER_REQUEST && filePathCallback != null) {
            // A cancelled pick or missing data is answered with null, which still completes the
            // page's file input.
            final Uri[] result = data == null || resultCode != Activity.RESULT_OK ? null : new Uri[]{data.getData()};
            filePathCallback.onReceiveValue(result);
            // Cleared so that a later result cannot reach the same callback a second time.
            filePathCallback = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        progressBar = getPresenter().getProgressBar();
        String fileUrl = null;
        // Saved state overrides the setter values for url, title, the back flag and isSsoLink.
        // type and the other mode flags come only from the bundle, so without a bundle they stay
        // null or false and the plain-URL branch runs.
        if (savedInstanceState != null) {
            url = savedInstanceState.getString("extra.url", url);
            title = savedInstanceState.getString("extra.title.key", title);
            backVisible = savedInstanceState.getBoolean("extra.back.visible", backVisible);
            isSsoLink = savedInstanceState.getBoolean("is.sso.link", isSsoLink);
            type = savedInstanceState.getString("type");
            isQureLink = savedInstanceState.getBoolean("is.qure.link");
            isBuddyApp = savedInstanceState.getBoolean("is.buddy.app");
            isLiveChat = savedInstanceState.getBoolean("is.live.chat");
            buddyNotification = ValueConverter.cast(savedInstanceState.getSerializable("BUDDY_APP_NOTIFICATION"), BuddyNotificationWrapper.class);
            fileUrl = savedInstanceState.getString("URL_TO_HTML_FILE");
        }
        // Branch order sets precedence: a file URL wins over every flag, then isQureLink,
        // isSsoLink, isBuddyApp and isLiveChat in that order.
        if (fileUrl != null) {
            loadHtmlFile(fileUrl);
        } else if (isQureLink) {
            getPresenter().getLoadingView().setVisibility(View.GONE);
            // The bundle is non-null here, because isQureLink can only become true when it was
            // restored; loadSsoLink later reads the link from it.
            loadUrlWithSession(url, savedInstanceState);
        } else if (isSsoLink) {
            getPresenter().getLoadingView().setVisibility(View.GONE);
            loadConsumerLink(url);
        } else if (isBuddyApp) {
            loadBuddyApp();
        } else if (isLiveChat) {
            loadLiveChatApp();
        } else {
            getPresenter().getLoadingView().setVisibility(View.GONE);
            loadUrlWithoutSession(url);
        }

        // The loading view acts as a back button. It always tears the screen down rather than
        // stepping back in page history.
        getPresenter().getLoadingView().setOnClickListener(this::onBackButtonClick);
    }

    @Override
    public void onDestroyView() {
        // Same cleanup as close(true), for when the view goes away by other means.
        DeviceConnectionHelper.getInstance().removeHolderListener(this);

        if (tokenRefreshTask != null) {
            tokenRefreshTask.cancel(true);
        }

        final Activity activity = getHostActivity();
        if (activity instanceof GlobalActivity) {
            ((GlobalActivity) activity).setBackNavigationAction(null);
        }
    }

    @Override
    public void onHolderSetChanged(Set<ChargerDevice> holderSet) {
        // Devices are converted to DeviceInfo before the hand-off, so the deferred task works on
        // its own list.
        final List<DeviceInfo> devices = new ArrayList<>();
        for (final ChargerDevice device : holderSet) {
            devices.add(new DeviceInfo(device));
        }
        runOnAppThread(() -> sendConnectedDevices(devices));
    }

    private void sendConnectedDevices(List<DeviceInfo> connectedDevices) {
        // The list is serialized to a JSON array and placed directly as the argument of the page's
        // setConnectedDevices function.
        final String data = GsonHelper.toJson(connectedDevices);
        getPresenter().getWebView().evaluateJavascript("setConnectedDevices(" + data + ")", null);
    }

    private void onBackButtonClick(View view) {
        close(true);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadBuddyApp() {
        // When the preference is off, the screen closes at once without loading anything.
        if (UserSettings.getInstance().getBooleanPreference("EnableBuddyDisplay", false)) {
            // Stored notifications are cleared and the posted one is cancelled before the survey
            // opens.
            NotificationStorage.getInstance().clear();
            NotificationHelper.getInstance().cancelNotificationById(1001L);
            final AuthToken token = UserSettings.getInstance().getCurrentToken();
            // Example: a configured base of base/app becomes base/app/buddy, plus ?surveyId=<id>
            // when a notification was restored; Uri.Builder encodes the id.
            Uri.Builder builder = Uri.parse(ConfigManager.getInstance().getActiveDeviceConfig().getUwm())
                                     .buildUpon().appendPath("buddy");
            if (buddyNotification != null) {
                builder = builder.appendQueryParameter("surveyId", buddyNotification.getSurveyId());
            }
            final String url = builder.toString();
            // Without a usable token it authenticates and then runs this whole method again, which
            // re-reads the token and repeats the notification clearing.
            if (token == null || token.isExpired()) {
                authenticateThen(this::loadBuddyApp);
            } else {
                // The refresh is scheduled before the page loads, so the open page can receive new
                // tokens through setUpdatedToken.
                scheduleTokenRefresh(token);
                runOnAppThread(() -> loadBuddyPage(token, url));
            }
        } else {
            close(true);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadLiveChatApp() {
        if (UserSettings.getInstance().getBooleanPreference("EnableLiveChat", false)) {
            final AuthToken token = UserSettings.getInstance().getCurrentToken();
            Uri.Builder builder = Uri.parse(ConfigManager.getInstance().getActiveDeviceConfig().getUwm()).buildUpon()
                    .appendPath("Chat");
            // Name, email and province go in as query parameters, which Uri.Builder
            // percent-encodes.
            builder.appendQueryParameter("firstName", UserSettings.getInstance().getUserFirstName());
            builder.appendQueryParameter("lastName", UserSettings.getInstance().getUserLastName());
            builder.appendQueryParameter("email", UserSettings.getInstance().getUserEmail());
            builder.appendQueryParameter("province", AppPreferences.getInstance().getSelectedProvinceIso());
            final String url = builder.toString();

            // Unlike the survey page, no token refresh is scheduled here, so the chat page keeps
            // the token it was opened with.
            if (token == null || token.isExpired()) {
                authenticateThen(this::loadLiveChatApp);
            } else {
                runOnAppThread(() -> loadLiveChatPage(token, url));
            }
        } else {
            close(true);
        }
    }

    private void loadBuddyPage(AuthToken token, String url) {
        final WebView webView = getPresenter().getWebView();
        progressBar = getPresenter().getProgressBar();
        final HashMap<String, String> extraHeaders = new HashMap<>();
        // The header value is the token type and access token joined by a space, for example
        // "Bearer abc".
        extraHeaders.put("Authorization", token.getTokenType() + " " + token.getAccessToken());
        final Activity activity = getHostActivity();

        if (activity != null) {
            // ConsumerPageClient injects data after each page finish, and the BuddyAndroid bridge
            // receives the events that bindSectionRedirectHandlers binds.
            webView.setWebViewClient(new ConsumerPageClient(this, activity));
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setAllowContentAccess(true);
            webView.getSettings().setDomStorageEnabled(true);
            // A plain chrome client, so this page shows no load progress.
            webView.setWebChromeClient(new WebChromeClient());
            webView.addJavascriptInterface(new BuddyJsBridge(), "BuddyAndroid");

            // Cookie removal is asynchronous; loading inside its callback makes the request start
            // only after the old session cookies are gone.
            CookieManager.getInstance().removeSessionCookies(success ->
                    loadLinkPageWithCookies(webView, url, extraHeaders, success)
            );
        }
    }

    private void loadLiveChatPage(AuthToken token, String url) {
        final WebView webView = getPresenter().getWebView();
        progressBar = getPresenter().getProgressBar();
        final HashMap<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("Authorization", token.getTokenType() + " " + token.getAccessToken());
        final Activity activity = getHostActivity();

        if (activity != null) {
            // System back then steps through chat history before closing, through close(false).
            if (activity instanceof GlobalActivity) {
                ((GlobalActivity) activity).setBackNavigationAction(this::closeFromLiveChat);
            }
            webView.setWebViewClient(new NoOpPageClient(this, activity));
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setAllowContentAccess(true);
            webView.getSettings().setDomStorageEnabled(true);
            // The chat page gets the image-picker chrome client instead of a progress one.
            webView.setWebChromeClient(new FileChooserChromeClient(this));
            webView.requestFocus(View.FOCUS_DOWN);

            CookieManager.getInstance().removeSessionCookies(success ->
                    loadLiveChatPageWithCookies(webView, url, extraHeaders, success)
            );
        }
    }

    private void loadHtmlFile(String url) {
        final FragmentActivity activity = getHostActivity();
        if (activity != null) {
            // The popup stays up until the signing request answers.
            final ProgressPopupFragment popup = new FadeOutDialogFragment();
            popup.showDefault(activity);

            // Asks for a signed URL for the single given file path.
            new SignMediaUrlList(Collections.singletonList(SignMediaUrlList.getFlexibleEnvPath(url)),
                    new PopupErrorCallback(popup, null, activity) {
                        @Override
                        public void onResponse(String response, final int status) {
                            super.onResponse(response, status);
                        }

                        @Override
                        public void onErrorResponse(String message, final int status) {
                            super.onErrorResponse(message, status);
                            dismissPopupOnUi();
                            final List<SignedMediaUrl> urlList =
                                    GsonHelper.fromJsonType(message, new TypeToken<ArrayList<SignedMediaUrl>>() {
                                    }.getType());
                            // Nothing loads when the list is missing or empty.
                            if (urlList != null && !urlList.isEmpty()) {
                                runOnAppThread(() -> loadMediaUrl(urlList));
                            }
                        }

                        @Override
                        public void onException(Exception exception) {
                            super.onException(exception);
                        }

                        private void loadMediaUrl(final List<SignedMediaUrl> urlList) {
                            // Only the first signed URL is used; the check before the hand-off
                            // guarantees that one exists.
                            final String url = urlList.get(0).getUrl();
                            getPresenter().getWebView().loadUrl(url);
                        }
                    }).execute();

        }
    }

    private void loadUrlWithoutSession(String url) {
        final WebView webView = getPresenter().getWebView();
        progressBar = getPresenter().getProgressBar();
        final FragmentActivity activity = getHostActivity();
        // The back action steps through page history first, because closeFromMenu calls
        // close(false).
        if (activity instanceof GlobalActivity) {
            ((GlobalActivity) activity).setBackNavigationAction(this::closeFromMenu);
        }
        if (activity != null) {
            // ReaderWebViewClient gets the view and the restored type, which is null when no
            // bundle was restored.
            webView.setWebViewClient(new ReaderWebViewClient<>(getPresenter(), type, activity));
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(final WebView view, final int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    progressBar.setProgress(newProgress);

                    if (newProgress == 100) {
                        progressBar.setVisibility(View.GONE);
                    } else {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }
            });
            if (!url.startsWith("http")) {
                url = "http://" + url;
            }
            Uri uri = Uri.parse(url);
            final BaseBundle args = getPresenter().getArguments();
            // A codentify argument is copied onto the URL as a query parameter, for example
            // host/page?codentify=ABC.
            if (args != null && args.containsKey("codentify")) {
                uri = uri.buildUpon().appendQueryParameter("codentify", args.getString("codentify")).build();
            }

            webView.loadUrl(uri.toString());
        }
    }

    final void injectTermsAndConditions(@NonNull final WebView webView) {
        final Gson gson = new Gson();
        // Stored acceptance data is a JSON array of legal groups. Gson returns null for a null
        // string, and in that case nothing is sent to the page.
        final String termsAndConditionsJson = UserSettings.getInstance().getTermsAcceptVersion();
        final List<LegalGroup> legalGroups =
                gson.fromJson(termsAndConditionsJson, new TypeToken<ArrayList<LegalGroup>>() {
                    }.getType());
        final List<AppMetadata.TermsItem> terms = new ArrayList<>();
        if (legalGroups != null) {
            for (final LegalGroup group : legalGroups) {
                final List<LegalText> items = group.getLegalItems();
                for (final LegalText legalText : items) {
                    // Revoked texts are dropped: three texts with one revoked send two
                    // code-and-version pairs.
                    if (!legalText.isRevoked()) {
                        final AppMetadata.TermsItem item = new AppMetadata.TermsItem();
                        item.setCode(legalText.getCode());
                        item.setVersion(legalText.getVersionNumber());
                        terms.add(item);
                    }
                }
            }
            // An empty result is still sent, as [].
            final String json = GsonHelper.toJson(terms);
            webView.evaluateJavascript("setTermsAndConditions(" + json + ")", null);
        }
    }

    final void injectMetadata(@NonNull final WebView webView) {
        final AppMetadata metadata = new AppMetadata();
        final Calendar calendar = new GregorianCalendar();
        metadata.setMarketCode(ConfigManager.getInstance().getMarketCode());
        metadata.setAppVersion("IQOS Connect 5.76.1 STORE");
        metadata.setOsVersion("Android " + Build.VERSION.RELEASE);
        metadata.setDeviceModel(Build.MODEL);
        metadata.setManufacturer(Build.MANUFACTURER);
        metadata.setConnectionType("BLE");
        // Sends the ID of the device's default time zone.
        metadata.setTimeZone(calendar.getTimeZone().getID());
        webView.evaluateJavascript("setMetadata(" + GsonHelper.toJson(metadata) + ")", null);
    }

    final void registerDeviceListener() {
        DeviceConnectionHelper.getInstance().addHolderListener(this);
    }

    // Re-binds the page events to the "BuddyAndroid" JavaScript interface.
    final void bindSectionRedirectHandlers(WebView webView) {
        // Each off comes before its on, so repeated page finishes do not stack duplicate handlers.
        // The scripts rely on the page providing jQuery's $.
        webView.evaluateJavascript("$(document).off(\"redirect-to-section\");", null);
        webView.evaluateJavascript("$(document).on(\"redirect-to-section\", function(event){BuddyAndroid.surveyIsOver(event.detail.sectionName);});",
                null);
        webView.evaluateJavascript("$(document).off(\"no-connected-device\");", null);
        webView.evaluateJavascript("$(document).on(\"no-connected-device\", function(event){BuddyAndroid.noConnectedDeviceEvent();});",
                null);
    }

    final void setCorrelationId(@NonNull final WebView webView, String correlationId) {
        // Called only from ConsumerPageClient, and only when a notification was restored. The
        // value is placed between double quotes as a script string.
        webView.evaluateJavascript("setCorrelationId(\"" + correlationId + "\")", null);
    }

    final void setSerialNumber(@NonNull final WebView webView, String serialNumber) {
        webView.evaluateJavascript("setDeviceSerialNumberFromPush(\"" + serialNumber + "\")", null);
    }

    /**
     * Both back actions use close(false), which goes back in WebView history when possible and
     * closes the screen only when there is no history.
     */
    private void closeFromMenu() {
        close(false);
    }

    private void closeFromLiveChat() {
        close(false);
    }

    /**
     * Re-entry point after authentication, so the same URL and bundle reach loadUrlWithSession
     * again.
     */
    private void openUrlAuthorized(String url, Bundle savedInstanceState) {
        loadUrlWithSession(url, savedInstanceState);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadUrlWithSession(String url, Bundle savedInstanceState) {
        final AuthToken token = UserSettings.getInstance().getCurrentToken();
        if (!url.startsWith("http")) {
            url = "https://" + url;
        }
        // A final copy is needed because url is reassigned above, and lambdas may only capture
        // effectively final locals.
        final String resolvedUrl = url;

        if (token == null || token.isExpired()) {
            authenticateThen(() -> openUrlAuthorized(resolvedUrl, savedInstanceState));
        } else {
            runOnAppThread(() -> loadSsoLink(savedInstanceState, token, resolvedUrl));
        }
    }

    /**
     * Third-party cookies are allowed for this view before the load with the extra headers.
     */
    private static void loadLinkPageWithCookies(WebView webView, String resolvedUrl, HashMap<String, String> extraHeaders, Boolean success) {
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        webView.loadUrl(resolvedUrl, extraHeaders);
    }

    private static void loadLiveChatPageWithCookies(WebView webView, String resolvedUrl, HashMap<String, String> extraHeaders, Boolean success) {
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        webView.loadUrl(resolvedUrl, extraHeaders);
    }

    private static void loadLoginPageWithCookies(WebView webView, String resolvedUrl, HashMap<String, String> extraHeaders, Boolean success) {
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        webView.loadUrl(resolvedUrl, extraHeaders);
    }

    private void loadSsoLink(Bundle savedInstanceState, AuthToken token, String resolvedUrl) {
        final String storedUserId = UserSettings.getInstance().getStoredUserId();
        final String consumerKey = UserSettings.getInstance().getStoredConsumerKey();
        // Precondition: savedInstanceState is non-null. This path is reached only from the
        // isQureLink branch of onCreate.
        final String link = savedInstanceState.getString("link");
        final HashMap<String, String> extraHeaders = new HashMap<>();
        final WebView webView = getPresenter().getWebView();
        progressBar = getPresenter().getProgressBar();
        // The same user id, key and link also go to LoginPageClient, which passes them to the
        // page's login script once the page loads.
        extraHeaders.put("Authorization", token.getTokenType() + " " + token.getAccessToken());
        extraHeaders.put("login", storedUserId);
        extraHeaders.put("password", consumerKey);
        extraHeaders.put("link", link);
        final FragmentActivity activity = getHostActivity();
        if (activity != null) {
            webView.setWebViewClient(new LoginPageClient(this, activity, resolvedUrl, webView, storedUserId, consumerKey, link));
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setAllowContentAccess(true);
            webView.getSettings().setDomStorageEnabled(true);

            // Progress for this page is shown through the fragment's bar.
            webView.setWebChromeClient(new ProgressChromeClient(this));

            CookieManager.getInstance().removeSessionCookies(success -> loadLoginPageWithCookies(webView, resolvedUrl, extraHeaders,
                    success));
        }
    }

    private void loadConsumerLink(String url) {
        // The indeterminate bar covers the wait for the campaign link request.
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.VISIBLE);
        final FragmentActivity activity = getHostActivity();

        if (activity != null) {
            final CreateLoginTokenRequest prometeoLink =
                    new CreateLoginTokenRequest(url, new CampaignLinkCallback(null, null, activity) {
                        private void loadCampaignPage(String urlLink) {
                            progressBar.setIndeterminate(false);
                            progressBar.setVisibility(View.GONE);
                            loadUrlWithoutSession(urlLink);
                        }

                        @Override
                        protected void onCampaignUrlReady(@Nullable String urlLink) {
                            // Only a non-empty URL is loaded. It goes through the plain-URL path,
                            // without session headers.
                            if (!TextUtils.isEmpty(urlLink)) {
                                runOnAppThread(() -> loadCampaignPage(urlLink));
                            }
                        }
                    });

            prometeoLink.execute();
        }
    }

    /**
     * Requests a token with the stored user id and key. Callers pass a method that re-reads the
     * stored token when it runs, such as loadBuddyApp or sendToken, instead of passing a token
     * along.
     */
    private void authenticateThen(AuthCallback callback) {
        new PasswordTokenRequest(UserSettings.getInstance().getStoredUserId(),
                UserSettings.getInstance().getStoredConsumerKey(), new TokenCallback() {
            @Override
            public void onResponse(String response, final int status) {
                super.onResponse(response, status);
                pressBack();
                showUpdatePopup(getHostActivity());
            }

            @Override
            public void onErrorResponse(String message, final int status) {
                super.onErrorResponse(message, status);
                callback.onSuccess();
            }

            @Override
            public void onException(Exception exception) {
                super.onException(exception);
                pressBack();
                // A connection failure only goes back; any other exception also shows the update
                // popup.
                if (!(exception instanceof ConnectException)) {
                    showUpdatePopup(getHostActivity());
                }
            }
        }).execute();
    }

    private void close(boolean closeSafely) {
        // close(false) steps back in WebView history while any exists. close(true), or an empty
        // history, tears the screen down.
        if (!closeSafely && getPresenter().getWebView().canGoBack()) {
            getPresenter().getWebView().goBack();
        } else {
            final Activity activity = getHostActivity();
            if (activity instanceof GlobalActivity) {
                ((GlobalActivity) activity).setBackNavigationAction(null);
            }
            // Teardown matches onDestroyView, so the listener and the refresh task are released
            // here as well.
            DeviceConnectionHelper.getInstance().removeHolderListener(this);
            if (tokenRefreshTask != null) {
                tokenRefreshTask.cancel(true);
            }

            pressBack();
        }
    }

    private void updateToken(AuthToken token) {
        // Sends the access token to the page's setUpdatedToken function as a quoted string.
        getPresenter().getWebView().evaluateJavascript("setUpdatedToken(\"" + token.getAccessToken() + "\")", null);
    }

    private void refreshToken() {
        // Each refresh authenticates, then sendToken pushes the new token and schedules the next
        // refresh, which makes a repeating cycle.
        authenticateThen(this::sendToken);
    }

    private void sendToken() {
        final AuthToken token = UserSettings.getInstance().getCurrentToken();
        if (token != null) {
            runOnAppThread(() -> updateToken(token));
        }
        // Runs even when the token is null. scheduleTokenRefresh then uses a delay of 0, so a
        // refresh is retried at once.
        scheduleTokenRefresh(token);
    }

    // Schedules the next token refresh one minute before the token expires.
    private synchronized void scheduleTokenRefresh(@Nullable final AuthToken token) {
        // Expiry in epoch seconds minus 60. Example: issued at 1,000,000,000 ms with expiresIn
        // 3600 gives 1,000,000 + 3600 - 60 = 1,003,540.
        final long expiresAtNextRefresh = token == null ? 0 :
                (token.getIssuedAtMillis() / 1000 + token.getExpiresIn()) - 60;
        // Delay from now. At 1,000,100 s the delay is 3,440 s. A past expiry gives a negative
        // delay, which the executor runs as soon as possible.
        final long refreshPeriod = token == null ? 0 : expiresAtNextRefresh - System.currentTimeMillis() / 1000;
        // The new future replaces the stored one, so teardown cancels only the most recent task.
        tokenRefreshTask = scheduler.schedule(this::refreshToken, refreshPeriod, TimeUnit.SECONDS);
    }

    /**
     * Continuation that authenticateThen runs.
     */
    private interface AuthCallback {
        void onSuccess();
    }

    /**
     * JSON shape of one entry sent to setConnectedDevices; the SerializedName values are the keys
     * the page reads.
     */
    private static class DeviceInfo {
        @SerializedName("Name")
        private final String name;
        @SerializedName("Color")
        private final String color;
        @SerializedName("Type")
        private final String deviceType;
        @SerializedName("SubType")
        private final String subType;
        @SerializedName("SerialNumber")
        private final String serialNumber;
        @SerializedName("HolderColor")
        private final String holderColor;

        public DeviceInfo(ChargerDevice charger) {
            // A null or empty custom name falls back to the charger's default name.
            this.name = TextUtils.isEmpty(charger.getName()) ? charger.getDefaultChargerName() : charger.getName();
            // Each color is null when its material, or for holderColor the paired device, is
            // missing.
            this.color = charger.getMaterial() == null ? null : charger.getMaterial().getMaterialColor();
            // P4 platform devices get one type label, and every other platform gets the other.
            this.deviceType = charger.getDevicePlatform() == DevicePlatform.P4 ? "VeevDetected" : "IqosDetected";
            this.subType = DeviceSupportRules.getFirmwareLabel(charger.getDevicePlatform());
            this.serialNumber = charger.getSerialNumber();
            this.holderColor = charger.getDevice() == null || charger.getDevice().getMaterial() == null ? null :
                    charger.getDevice().getMaterial().getMaterialColor();
        }
    }

    /**
     * Methods exposed to page script as BuddyAndroid. WebView calls them on a background thread,
     * not the main thread.
     */
    private class BuddyJsBridge {

        /**
         * The survey's end leads to the device list with the back stack cleared, then to the
         * account tab.
         */
        @JavascriptInterface
        public void surveyIsOver(final String screenName) {
            final Bundle params = new Bundle();
            params.putBoolean("CLEAR_STACK", true);
            navigateDeferred("DEVICE_LIST", params);
            final Activity activity = getHostActivity();
            if (activity instanceof GlobalActivity) {
                // Tab selection is posted to the main looper 300 ms later, after the navigation
                // request above.
                new Handler(Looper.getMainLooper()).postDelayed(() -> openAccountScreen(activity), 300);
            }
        }

        private static void openAccountScreen(Activity activity) {
            ((GlobalActivity) activity).selectTab(BottomNavItem.ACCOUNT);
        }

        @JavascriptInterface
        public void noConnectedDeviceEvent() {
            // Dismissed before each show because the same instance is reused for every event.
            noConnectedDevicePopup.dismissSafely();
            noConnectedDevicePopup.show(getFragmentManager(), null);
        }
    }

}
