/*
 * Drives the welcome screen. On registration success it formats the greeting, subscribes to
 * connectivity changes and schedules a settings load on the main thread two seconds later. When
 * the aggregated settings complete, it registers the device for notifications, sends the
 * accepted-terms request and opens the main screen deferred. A connectivity change cancels
 * whatever is still pending on the main-thread handler. On reconnect it starts an immediate fetch
 * unless terms are pending; on disconnect it calls the no-internet popup helper instead.
 */
package com.brarera.iqos.main.fragments.welcome;

import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import app.analytics.AnalyticsTracker;

import com.obdefen.support.webservices.WebServiceCallback;
import com.brarera.iqos.helpers.AccessibilityAnnouncer;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.network.ConnectionStateManager;
import com.brarera.iqos.helpers.schedulers.alarms.PopupManager;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.helpers.webservices.callbacks.BaseCallback;
import com.brarera.iqos.helpers.webservices.consumer.AcceptedTermsGroupedRequest;
import com.brarera.iqos.helpers.webservices.consumer.agregated_settings.AggregatedSettingsRequest;
import com.brarera.iqos.helpers.webservices.consumer.agregated_settings.AggregatedSettingsResponseHandler;
import com.brarera.iqos.viewpresenter.BasePresenter;

public class WelcomePresenterImpl extends BasePresenter<WelcomeView> implements WelcomePresenter, ConnectionStateManager.ConnectionListener {

  /**
   * Bound to the main looper. The only thing posted to it is the delayed fetch from
   * onRegistrationSuccess, which setConnected clears.
   */
  private final Handler handler = new Handler(Looper.getMainLooper());
  /**
   * Kept so onResume can announce the greeting for accessibility; it stays empty until
   * showWelcomeMessage runs.
   */
  private String welcomeText = "";

  @SuppressWarnings("WeakerAccess")
  public WelcomePresenterImpl(WelcomeView view) {
    super(view);
  }

  private WebServiceCallback createErrorCallback() {
    return new BaseCallback() {
      @Override
      public void onErrorResponse(String hash, int resultCode) {
        super.onErrorResponse(hash, resultCode);
        // On an error response, the returned hash is stored as the accepted-terms version.
        UserSettings.getInstance().setTermsAcceptVersion(hash);
      }
    };
  }

  private WebServiceCallback createSettingsCallback(FragmentActivity activity) {
    // The handler is given fetchSettings as a callback, and on completion the chain continues with
    // loadUserData.
    return new AggregatedSettingsResponseHandler(null, this::fetchSettings, activity) {
      @Override
      public void onComplete() {
        loadUserData();
      }
    };
  }

  private void handleNoInternet() {
    PopupManager.dismissByKey("KEY_NO_INTERNET_CONNECTION");
    fetchSettings();
  }

  private void clearNoInternetAlarm() {
    PopupManager.showNoInternetPopupSimple(getHostActivity(), false);
  }

  @SuppressWarnings("squid:S1172")
  private static void hideProgress(WelcomePresenterImpl welcomePresenter) {
    welcomePresenter.openMainScreenDeferred();
  }

  private void loadAggregatedSettings(FragmentActivity activity) {
    WebServiceCallback callback = createSettingsCallback(activity);
    new AggregatedSettingsRequest(callback).execute();
  }

  private void loadUserData() {
    UserSettings.getInstance().registerDeviceForNotifications();

    WebServiceCallback callback = createErrorCallback();
    new AcceptedTermsGroupedRequest(callback).execute();

    // The main screen is queued right after the terms request is sent, without waiting for that
    // request's response.
    runOnAppThread(() -> hideProgress(this));
  }

  private void showWelcomeMessage() {

    BaseBundle arguments = getPresenter().getArguments();
    // Without arguments, or with arguments but no such key, the name is empty.
    String userName = arguments == null ? "" : arguments.getString(USERNAME_KEY, "");
    // With WELCOME_TEXT as "Hello %s" and user1 under USERNAME_KEY, the text becomes "Hello
    // user1"; with no name it becomes "Hello ".
    welcomeText = String.format(ConfigManager.getInstance().getLocalizedString("WELCOME_TEXT"), userName);

    getPresenter().setWelcomeText(welcomeText);
  }

  private void fetchSettings() {
    withActivity(this::loadAggregatedSettings);
  }

  @Override
  public void setConnected(boolean connected) {

    // Drops the pending two-second fetch, so it does not run in addition to the fetch started
    // here.
    handler.removeCallbacksAndMessages(null);

    if (connected) {
      // While the terms still need showing, a reconnect triggers no fetch.
      if (!UserSettings.getInstance().shouldShowTerms()) {
        runOnAppThread(this::handleNoInternet);
      }
    } else {
      runOnAppThread(this::clearNoInternetAlarm);
    }
  }

  // PRESENTER

  @Override
  public void onRegistrationSuccess() {
    ConnectionStateManager.getInstance().addListener(this);

    // Marks the welcome screen as shown so that it is not flagged to appear again.
    UserSettings.getInstance().setShouldShowWelcomeScreen(false);

    showWelcomeMessage();
    AnalyticsTracker.Companion.getInstance().logEvent("registrationSuccess", null);
    // Settings loading starts 2000 ms later unless a connectivity change cancels it first.
    handler.postDelayed(this::fetchSettings, 2000);
  }

  @Override
  public void onPause() {
    // Back navigation is off while paused and is turned on again in onResume, after the greeting
    // is announced.
    setBackEnabled(false);
  }

  @Override
  public void onResume() {
    AccessibilityAnnouncer.INSTANCE.announceLocalizedText(getHostActivity(), welcomeText);
    setBackEnabled(true);
  }

  @Override
  public void onDestroyView() {
    ConnectionStateManager.getInstance().removeListener(this);
  }
}
