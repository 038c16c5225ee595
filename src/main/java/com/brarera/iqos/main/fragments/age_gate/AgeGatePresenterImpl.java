/*
 * Runs the age gate by filling the month, year and optional day pickers from configuration and
 * resizing the day list as the month or year changes. On continue it computes the age from the
 * picked date and checks it against a configurable minimum. A passing age clears stored assets and
 * collects benefit and promo image paths. It downloads those images behind a popup when there are
 * any, then routes to smoker verification, the legal disclaimer or an app restart. A failing age
 * shows the lock screen or an error popup, and until onViewReady runs, the minimum age stays at
 * the default of 18.
 */
package com.brarera.iqos.main.fragments.age_gate;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.analytics.AnalyticsTracker;

import com.obdefen.support.webservices.WebServiceCallback;
import com.google.gson.reflect.TypeToken;
import com.brarera.iqos.helpers.TimeUtils;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.configuration.GsonHelper;
import com.brarera.iqos.helpers.configuration.MonthNames;
import com.brarera.iqos.helpers.configuration.parser.ConfigurationParameters;
import com.brarera.iqos.helpers.datamanager.ContentDownloader;
import com.brarera.iqos.helpers.datamanager.MediaStorageCallback;
import com.brarera.iqos.helpers.popupmanager.popup.FadeOutDialogFragment;
import com.brarera.iqos.helpers.schedulers.alarms.PopupManager;
import com.brarera.iqos.helpers.webservices.callbacks.PopupErrorCallback;
import com.brarera.iqos.helpers.webservices.media.SignMediaUrlList;
import com.brarera.iqos.helpers.webservices.media.SignedMediaUrl;
import com.brarera.iqos.main.analytics.firebase.events.GatewayLegalAgeEvent;
import com.brarera.iqos.main.fragments.benefit.BenefitItem;
import com.brarera.iqos.reader.helpers.AppPreferences;
import com.brarera.iqos.viewpresenter.BasePresenter;
import com.brarera.iqos.views.PickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.Years;

public class AgeGatePresenterImpl extends BasePresenter<AgeGateView> implements AgeGatePresenter {

    private static final String TAG = "j";
    /**
     * Number of years offered: the current year and the 120 before it.
     */
    private static final int MAX_AGE_YEARS = 121;
    /**
     * Default minimum age; onViewReady replaces it when the config supplies a number, and both the
     * age check and the error text read it.
     */
    private Integer requiredAge = 18;

    public AgeGatePresenterImpl(AgeGateView view) {
        super(view);
    }

    private WebServiceCallback createMediaCallback(FadeOutDialogFragment popup,
                                                   FragmentActivity activity) {
        // Wraps the sign request's responses; onResponse only delegates to the parent class.
        return new PopupErrorCallback(popup, null, activity) {
            @Override
            public void onResponse(String response, int requestId) {
                super.onResponse(response, requestId);
            }

            @Override
            public void onErrorResponse(String error, int code) {
                // The signed URLs are read from the error body, and the download starts only when
                // that body parses to a non-empty list.
                List<SignedMediaUrl> urls = (List<SignedMediaUrl>) GsonHelper.fromJsonType(
                        error,
                        new TypeToken<ArrayList<SignedMediaUrl>>() {
                        }.getType()
                );
                if (urls != null && !urls.isEmpty()) {
                    ContentDownloader.getInstance().downloadMissingAssets(
                            urls, new MediaStorageCallback() {
                                private static void proceed(AgeGatePresenterImpl self) {
                                    self.proceedAfterAgeCheck();
                                }

                                @Override
                                public void onSuccess() {
                                    // The popup is dismissed before navigating, and
                                    // proceedAfterAgeCheck runs on this presenter instance through
                                    // runOnAppThread.
                                    dismissPopupOnUi();
                                    runOnAppThread(() -> proceed(AgeGatePresenterImpl.this));
                                }

                                @Override
                                public void onFailure(Exception e) {
                                    onException(e);
                                }

                                @Override
                                public void onProgress(int flag) {
                                }
                            }
                    );
                }
            }
        };
    }

    /**
     * Builds the list of media paths to sign: one per benefit item image under benefit/, plus the
     * promo image under welcome/. With no paths, navigation happens at once, with no popup or
     * request.
     */
    private void loadMediaThenProceed() {
        List params = new ArrayList<>();

        Map deviceMap = ConfigManager.getInstance().getDeviceMap();
        if (deviceMap != null) {
            // ITEMS is converted to benefit items; a missing device map or an empty list adds
            // nothing.
            List<BenefitItem> items = (List<BenefitItem>) GsonHelper.convertObject(
                    deviceMap.get("ITEMS"),
                    new TypeToken<ArrayList<BenefitItem>>() {
                    }.getType()
            );
            if (items != null && !items.isEmpty()) {
                for (BenefitItem item : items) {
                    params.add(SignMediaUrlList.getFlexibleEnvPath("benefit/" + item.getImage()));
                }
            }
        }

        Map promoMap = ConfigManager.getInstance().getPromoMap();
        if (promoMap != null) {
            String imagePath = (String) promoMap.get("image");
            if (imagePath != null) {
                params.add(SignMediaUrlList.getFlexibleEnvPath("welcome/" + imagePath));
            }
        }

        if (params.isEmpty()) {
            proceedAfterAgeCheck();
        } else {
            withActivity(activity -> startMediaDownload(params, activity));
        }
    }

    private List<PickerView.PickerItem> buildDays(int maxDays) {
        return buildDayRange(0, maxDays);
    }

    /**
     * Builds day items for indexes from up to until-1, each labelled one higher than its value.
     * For example, buildDayRange(28, 31) gives labels 29, 30, 31 with values 28, 29, 30. The value
     * is therefore zero-based, which getSelectedDate undoes with +1.
     */
    private List<PickerView.PickerItem> buildDayRange(int from, int until) {
        List<PickerView.PickerItem> items = new ArrayList<>();
        for (int i = from, next; i < until; i++) {
            next = i + 1;
            items.add(new PickerView.PickerItem(String.valueOf(next), Double.valueOf(i)));
        }
        return items;
    }

    private List<PickerView.PickerItem> buildMonthItems() {
        List<PickerView.PickerItem> items = new ArrayList<>();
        for (MonthNames.FullMonth month : MonthNames.FullMonth.values()) {
            // Each month is labelled by its text and valued by getNumberOfMonth, which is later
            // passed straight to Calendar.MONTH.
            items.add(new PickerView.PickerItem(month.getText(), Double.valueOf(month.getNumberOfMonth())));
        }
        return items;
    }

    private int getDaysInMonth(int year, int month) {
        // The day is set to the 1st, so a shorter month does not roll into the next; the other
        // fields keep the current time.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private Date getSelectedDate() {
        Calendar cal = new GregorianCalendar();
        int day;
        // Without a full date only the month and year are picked, and the day is the last day of
        // the calendar's current month.
        if (isFullDateRequired()) {
            day = getPresenter().getDayPicker().getSelectedValue().intValue() + 1;
        } else {
            day = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        int month = getPresenter().getMonthPicker().getSelectedValue().intValue();
        int year = getPresenter().getYearPicker().getSelectedValue().intValue();
        cal.set(Calendar.DAY_OF_MONTH, day);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.YEAR, year);
        return cal.getTime();
    }

    private List<PickerView.PickerItem> buildYearItems() {
        List<PickerView.PickerItem> items = new ArrayList<>();
        int currentYear = new GregorianCalendar().get(Calendar.YEAR);
        // Years run newest first: if the clock gives year N, the items are N, N-1, ..., N-120,
        // each valued by the year itself.
        for (int i = 0; i < MAX_AGE_YEARS; i++) {
            int year = currentYear - i;
            items.add(new PickerView.PickerItem(String.valueOf(year), Double.valueOf(year)));
        }
        return items;
    }

    private void showDayPicker() {
        // The picker starts with 31 days; updateDays trims or extends the list once a month or
        // year is picked.
        List<PickerView.PickerItem> days = buildDays(31);
        boolean showNav = ConfigManager.getInstance().getOnboardingConfig().arePickerButtonsVisible();
        getPresenter().showDayPicker(days, showNav);
    }

    private void setupMonthPicker() {
        boolean showNav = ConfigManager.getInstance().getOnboardingConfig().arePickerButtonsVisible();
        getPresenter().getMonthPicker().setButtonsVisible(showNav);
        List<PickerView.PickerItem> months = buildMonthItems();
        getPresenter().getMonthPicker().setValues(months);
    }

    private void setupPickers() {
        // The day picker, and with it the month and year listeners, is set up only when a full
        // date is required.
        if (isFullDateRequired()) {
            showDayPicker();
        }
        setupMonthPicker();
        setupYearPicker();
    }

    private void setupYearPicker() {
        boolean showNav = ConfigManager.getInstance().getOnboardingConfig().arePickerButtonsVisible();
        getPresenter().getYearPicker().setButtonsVisible(showNav);
        List<PickerView.PickerItem> years = buildYearItems();
        getPresenter().getYearPicker().setValues(years);
    }

    private boolean isFullDateRequired() {
        Object value = ConfigManager.getInstance().getConfigValue("IS_REQUIRED_FULL_DATE_OF_BIRTH");
        // A missing or non-Boolean setting means the month and year are enough.
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return false;
    }

    private boolean isOldEnough() {
        DateTime now = new DateTime(TimeUtils.getCurrentTimeMillis());
        DateTime birthDate = new DateTime(getSelectedDate());
        // Years.yearsBetween counts whole years only. With requiredAge 18, a birth date one day
        // short of 18 years gives 17, and the check fails.
        int age = Years.yearsBetween(birthDate, now).getYears();
        return age >= requiredAge;
    }

    private void startMediaDownload(List params,
                                    FragmentActivity activity) {
        // The popup stays until the media callback dismisses it after a successful download.
        FadeOutDialogFragment popup = new FadeOutDialogFragment();
        popup.showDefault(activity);
        WebServiceCallback callback = createMediaCallback(popup, activity);
        new SignMediaUrlList(params, callback).execute();
    }

    private void handleLockedApp() {
        ConfigurationParameters config = ConfigManager.getInstance().getFlowConfig();
        // A null flow config is treated as lock disabled.
        if (config != null && config.isLockAppEnabled()) {
            navigateTo("LOCK_APP");
        } else {
            showUnderageError();
        }
    }

    /**
     * Order matters: smoker verification wins over the legal disclaimer, and the app restarts only
     * when neither applies.
     */
    private void proceedAfterAgeCheck() {
        if (ConfigManager.getInstance().isSmokerConfirmationEnabled()) {
            navigateTo("SMOKER_VERIFICATION");
        } else if (!AppPreferences.getInstance().isLegalDisclaimerConfirmed()) {
            navigateTo("LEGAL_DISCLAIMER");
        } else {
            restartApp();
        }
    }

    private void showUnderageError() {
        // The localized text is a format string that takes requiredAge, for example 21 once the
        // config has set it.
        String message = String.format(
                ConfigManager.getInstance().getLocalizedString("AGE_GATE_ERROR_NOTIFICATION_TEXT"),
                requiredAge
        );

        FragmentActivity activity = getHostActivity();
        // Without a host activity, no popup is shown.
        if (activity != null) {
            new PopupManager.PopupBuilder(activity)
                    .setCancelable(true)
                    .setStyle(PopupManager.PopupStyle.ERROR)
                    .setMessage(message)
                    .setModal(true)
                    .create();
        }
    }

    private void updateDays(int month, int year) {
        int totalDays = getDaysInMonth(year, month);
        // The day picker's item count minus 2 is taken as the number of day entries.
        int currentDays = getPresenter().getDayPicker().getItemCount() - 2;
        // Example: 31 entries and a 28-day month give diff -3, so the last three days are removed;
        // 28 entries and a 31-day month add days 29 to 31.
        int diff = totalDays - currentDays;
        if (diff > 0) {
            List<PickerView.PickerItem> newItems;
            newItems = buildDayRange(currentDays, totalDays);
            getPresenter().getDayPicker().addValues(newItems);
        } else {
            getPresenter().getDayPicker().removeItems(Math.abs(diff));
        }
    }

    @Override
    public void onYearSelected(PickerView.PickerItem item) {
        int month = getPresenter().getMonthPicker().getSelectedValue().intValue();
        int year = item.getValue().intValue();
        updateDays(month, year);
    }

    @Override
    public void onViewReady() {
        setupPickers();

        Object ageValue = ConfigManager.getInstance().getConfigValue("APP_USE_REQUIRED_AGE");
        // Numbers from config arrive as Double, so 21.0 becomes 21. Any other type keeps the
        // default and leaves the description text unchanged.
        if (ageValue instanceof Double) {
            requiredAge = ((Double) ageValue).intValue();
            String text = String.format(
                    ConfigManager.getInstance().getLocalizedString("AGE_GATE_DESCRIPTION"),
                    requiredAge
            );
            getPresenter().getDescriptionText().setTextSaveStyle(text);
        }

        boolean showDisclaimer = ConfigManager.getInstance().hasMultipleDevices();
        AgeGateView view = getPresenter();
        // The disclaimer is visible only with multiple devices, the same test pressBack uses.
        view.getDisclaimerView().setVisibility(showDisclaimer ? View.VISIBLE : View.GONE);
    }

    @Override
    public void pressBack() {
        // This is the same condition that shows the disclaimer; with a single device, back does
        // nothing.
        if (ConfigManager.getInstance().hasMultipleDevices()) {
            openCountrySelector();
        }
    }

    @Override
    public void onMonthSelected(PickerView.PickerItem item) {
        int month = item.getValue().intValue();
        int year = getPresenter().getYearPicker().getSelectedValue().intValue();
        updateDays(month, year);
    }

    @Override
    public void onContinueClicked() {
        boolean eligible = isOldEnough();

        // The event records the outcome before either branch runs.
        GatewayLegalAgeEvent event = new GatewayLegalAgeEvent(eligible);
        AnalyticsTracker.Companion.getInstance().trackEvent(event);

        if (eligible) {
            // Stored assets are cleaned before the new media set is requested.
            ContentDownloader.getInstance().cleanupAssets();
            loadMediaThenProceed();
        } else {
            handleLockedApp();
        }
    }

    @Override
    public void onPause() {
        // The back callback is registered only while the screen is resumed.
        setActivityCallback(null);
    }

    @Override
    public void onResume() {
        setActivityCallback(this::pressBack);
    }
}
