/*
 * Turns a screen tag string into a new, unattached Fragment instance through one string switch, so
 * navigation code can name screens by tag alone. newFragment and newFragmentWithArgs both go
 * through newFragmentForSection with no section, and newFragmentWithArgs then sets the caller's
 * bundle. A non-null section instead yields a fresh bundle holding only "config_section". An
 * unknown tag never fails: it yields DefaultSectionFragment. mergeArguments adds extras to a
 * fragment that already carries arguments, and hasUwmUrl reads the UWM endpoint so the FAQ
 * category tag can switch to the web module each time that fragment is created.
 */
package app.navigation;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import aboutapp.AboutAppFragment;
import app.ageverification.view.AgeVerificationFragment;
import app.services.ServiceEndpoint;
import finishcleaning.FinishCleaningFragment;
import app.legal.LegalDisclaimerFragment;
import noholder.DiagnosticNoHolderFragment;
import app.pairing.quitsetup.QuitSetUpFragment;
import smokerverification.SmokerVerificationFragment;
import usbpairing.UsbPairingInstructionFragment;
import app.dalsaren.session.DalsarenDisclaimerFragment;

import com.brarera.iqos.main.fragments.DefaultSectionFragment;
import com.brarera.iqos.main.fragments.account.AccountFragment;
import com.brarera.iqos.main.fragments.account.detail.AccountDetailFragment;
import com.brarera.iqos.main.fragments.account_nbw2.Nbw2AccountFragment;
import com.brarera.iqos.main.fragments.advanced_diagnostics.before_cleaning_charging_issue.BeforeCleaningChargingIssueFragment;
import com.brarera.iqos.main.fragments.advanced_diagnostics.cant_fit_sticks.CantFitSticksFragment;
import com.brarera.iqos.main.fragments.advanced_diagnostics.connection.DeviceConnectionFragment;
import com.brarera.iqos.main.fragments.advanced_diagnostics.damage_check.DamageCheckFragment;
import com.brarera.iqos.main.fragments.advanced_diagnostics.diagnostic.about.AboutDiagnosticFragment;
import com.brarera.iqos.main.fragments.advanced_diagnostics.diagnostic.consent_check.DiagnosticConsentFragment;
import com.brarera.iqos.main.fragments.advanced_diagnostics.diagnostic.fail.DiagnosticFailFragment;
import com.brarera.iqos.main.fragments.advanced_diagnostics.diagnostic.result.DiagnosticResultFragment;
import com.brarera.iqos.main.fragments.advanced_diagnostics.diagnostic.running_diagnostic.RunningDiagnosticFragment;
import com.brarera.iqos.main.fragments.advanced_diagnostics.issue_selection.IssueSelectionFragment;
import com.brarera.iqos.main.fragments.advanced_diagnostics.post_cleaning.cleaning_result.CleaningResultFragment;
import com.brarera.iqos.main.fragments.advanced_diagnostics.post_cleaning.try_using_device.TryUsingDeviceFragment;
import com.brarera.iqos.main.fragments.advanced_diagnostics.remove_broken_terrera.RemoveTereaStickFragment;
import com.brarera.iqos.main.fragments.advanced_diagnostics.resolution.ResolutionFragment;
import com.brarera.iqos.main.fragments.advanced_diagnostics.start_diagnostics.StartDiagnosticsFragment;
import com.brarera.iqos.main.fragments.age_gate.AgeGateFragment;
import com.brarera.iqos.main.fragments.age_gate.hard_age_verification.HardAgeVerificationFragment;
import com.brarera.iqos.main.fragments.auto_delivery.get_started.IxnoTorGetStartedFragment;
import com.brarera.iqos.main.fragments.auto_delivery.order.IxnoTorOrderFragment;
import com.brarera.iqos.main.fragments.auto_delivery.order.paused.IxnoTorPausedOrderFragment;
import com.brarera.iqos.main.fragments.before_firmware_update.BeforeFirmwareUpdateFragment;
import com.brarera.iqos.main.fragments.benefit.BenefitFragment;
import com.brarera.iqos.main.fragments.buy_heets.BuyHeetsFragment;
import com.brarera.iqos.main.fragments.check_updates.CheckUpdatesFragment;
import com.brarera.iqos.main.fragments.contact.ContactUsFragment;
import com.brarera.iqos.main.fragments.contest.ContestFragment;
import com.brarera.iqos.main.fragments.country_and_language_selection.CountrySelectionFragment;
import com.brarera.iqos.main.fragments.data_terms.DataTermsFragment;
import com.brarera.iqos.main.fragments.deactivate_usage.DeactivateUsageFragment;
import com.brarera.iqos.main.fragments.device_about.DeviceAboutFragment;
import com.brarera.iqos.main.fragments.device_errors_and_security.DeviceErrorsFragment;
import com.brarera.iqos.main.fragments.device_list.DeviceListFragment;
import com.brarera.iqos.main.fragments.device_list_chooser.DeviceListChooserFragment;
import com.brarera.iqos.main.fragments.device_pairing.DevicePairingFragment;
import com.brarera.iqos.main.fragments.device_pairing.choose_connectivity_method.ChooseConnectivityMethodFragment;
import com.brarera.iqos.main.fragments.device_pairing.device_paired.DevicePairedFragment;
import com.brarera.iqos.main.fragments.device_pairing.yap_activation.YapAfterPairingFragment;
import com.brarera.iqos.main.fragments.device_pairing.yap_activation.skip_confirmation.SkipConfirmationFragment;
import com.brarera.iqos.main.fragments.device_settings.aem_battery.AemBatteryModeFragment;
import com.brarera.iqos.main.fragments.device_settings.commands_bottom_layouts.cleaning.CleaningBottomSheet;
import com.brarera.iqos.main.fragments.device_settings.commands_bottom_layouts.find_device.FindDeviceFragment;
import com.brarera.iqos.main.fragments.device_settings.personalise.auto_start.AutoStartFragment;
import com.brarera.iqos.main.fragments.device_settings.personalise.cloud_size.CloudSizeFragment;
import com.brarera.iqos.main.fragments.device_settings.personalise.edit_name.EditNameFragment;
import com.brarera.iqos.main.fragments.device_settings.personalise.flex_puff.FlexPuffFragment;
import com.brarera.iqos.main.fragments.device_settings.personalise.haptic_management.HapticManagementFragment;
import com.brarera.iqos.main.fragments.device_settings.personalise.led_mode.LedModeFragment;
import com.brarera.iqos.main.fragments.device_settings.personalise.responsive_draw.ResponsiveDrawFragment;
import com.brarera.iqos.main.fragments.device_settings.personalise.smart_gestures.SmartGesturesFragment;
import com.brarera.iqos.main.fragments.device_settings.personalise.dalsaren_session.DalsarenSessionFragment;
import com.brarera.iqos.main.fragments.experience_insight.consent.ExperienceInsightConsentFragment;
import com.brarera.iqos.main.fragments.experience_insight.get_started.ExperienceInsightGetStartedFragment;
import com.brarera.iqos.main.fragments.experience_insight.main_logic_screen.ExperienceInsightFragment;
import com.brarera.iqos.main.fragments.experience_insight.result_screen.ExperienceInsightResultFragment;
import com.brarera.iqos.main.fragments.experience_insight.scope.ExperienceInsightScopeFragment;
import com.brarera.iqos.main.fragments.faq.faq_answer.FaqAnswerFragment;
import com.brarera.iqos.main.fragments.faq.faq_category.CategoryFragment;
import com.brarera.iqos.main.fragments.faq.faq_questions.FaqQuestionsFragment;
import com.brarera.iqos.main.fragments.faq.faq_subcategory.SubcategoryFragment;
import com.brarera.iqos.main.fragments.faq.faq_web_module.FaqWebModuleFragment;
import com.brarera.iqos.main.fragments.firmware_update.FirmwareUpdateFragment;
import com.brarera.iqos.main.fragments.home.HomeFragment;
import com.brarera.iqos.main.fragments.important_information.InformationFragment;
import com.brarera.iqos.main.fragments.legal_details.LegalDetailsFragment;
import com.brarera.iqos.main.fragments.legal_statements.LegalStatementsFragment;
import com.brarera.iqos.main.fragments.location_services.LocationServicesFragment;
import com.brarera.iqos.main.fragments.lock_app.LockAppFragment;
import com.brarera.iqos.main.fragments.login.by_code.enter_code.EnterCodeFragment;
import com.brarera.iqos.main.fragments.login.by_code.enter_phone.EnterPhoneFragment;
import com.brarera.iqos.main.fragments.login.by_password.LoginByPasswordFragment;
import com.brarera.iqos.main.fragments.login.create_account.CreateAccountFragment;
import com.brarera.iqos.main.fragments.login_before_connect.LoginBeforeConnectFragment;
import com.brarera.iqos.main.fragments.navigation_more.NavigationMoreFragment;
import com.brarera.iqos.main.fragments.nbw2_home_service.home.HomeNbw2Fragment;
import com.brarera.iqos.main.fragments.nbw2_home_service.service.ServiceNbw2Fragment;
import com.brarera.iqos.main.fragments.nbw2_usage.usage.UsageFragment;
import com.brarera.iqos.main.fragments.no_registered_devices.NoRegisteredDevicesFragment;
import com.brarera.iqos.main.fragments.no_registered_devices.no_registered_device_learn_more.LearnMoreFragment;
import com.brarera.iqos.main.fragments.notification_inbox.NotificationInboxFragment;
import com.brarera.iqos.main.fragments.notification_inbox.kodak_update.KodakUpdateNotificationFragment;
import com.brarera.iqos.main.fragments.notifications.NotificationFragment;
import com.brarera.iqos.main.fragments.notifications_settings.NotificationsSettingsFragment;
import com.brarera.iqos.main.fragments.preference_center.PreferenceCenterFragment;
import com.brarera.iqos.main.fragments.preference_center.PreferenceCenterScreen;
import com.brarera.iqos.main.fragments.profile_settings.SettingsFragment;
import com.brarera.iqos.main.fragments.qsg.QsgFragment;
import com.brarera.iqos.main.fragments.selector.SelectorFragment;
import com.brarera.iqos.main.fragments.store_locator.StoreLocatorFragment2;
import com.brarera.iqos.main.fragments.store_locator_2.StoreLocatorFragment;
import com.brarera.iqos.main.fragments.store_locator_2.filter.StoreLocatorFilterFragment;
import com.brarera.iqos.main.fragments.terms_summary.TermsSummaryFragment;
import com.brarera.iqos.main.fragments.tips.content.TipsContentFragment;
import com.brarera.iqos.main.fragments.tips.opening.OpeningTipsFragment;
import com.brarera.iqos.main.fragments.tips.web_module.TipsWebFragment;
import com.brarera.iqos.main.fragments.usage.usage_consent.UsageConsentFragment;
import com.brarera.iqos.main.fragments.usage.usage_details_nbw.UsageDetailsNbwFragment;
import com.brarera.iqos.main.fragments.usage.usage_nbw.UsageNbwFragment;
import com.brarera.iqos.main.fragments.web_view_browser.WebViewBrowserFragment;
import com.brarera.iqos.main.fragments.welcome.WelcomeFragment;

/**
 * Fragment factory.
 */

public class FragmentFactory {

    /**
     * Returns the same literal as the DEVICE_LIST case in newFragmentForSection, so passing its
     * result there always builds a DeviceListFragment; the two strings must change together.
     */
    public static String getDeviceListTag(){
        return "DEVICE_LIST";
    }

    /**
     * Create a fragment from argument tag.
     */
    public static Fragment newFragment(String tag) {
        // Passing a null section skips the argument step at the end of newFragmentForSection, so
        // the returned fragment carries no bundle from this factory.
        return newFragmentForSection(tag, null);
    }

    /**
     * Create a fragment from argument tag and set its arguments.
     */
    public static Fragment newFragmentWithArgs(String tag, Bundle args) {
        // newFragment never returns null, because unknown tags fall to the default case, so
        // setArguments can be called directly. No config_section bundle was added on the way here,
        // so args becomes the fragment's whole argument set; a null args leaves it without
        // arguments.
        Fragment newInstance = newFragment(tag);
        newInstance.setArguments(args);
        return newInstance;
    }

    /**
     * Create a fragment from argument tag; a non-null section is passed as "config_section" argument.
     */
    public static Fragment newFragmentForSection(String tag, @Nullable String section) {
        // Every case, including the default, assigns this variable and breaks, which is what lets
        // the code after the switch use it without a null check.
        Fragment fragment;

        // both store tags are handled as "STORE_LOCATOR"
        if ("STORE_LOCATOR".equals(tag) || "STORES".equals(tag)) {
            // Normalising before the switch sends STORES to the STORE_LOCATOR case; for example,
            // newFragmentForSection("STORES", null) returns a StoreLocatorFragment. Only the local
            // copy of the tag changes, and a section passed alongside is still stored unchanged.
            tag = "STORE_LOCATOR";
        }

        // Matching is exact and case-sensitive, so "home" finds no case and yields
        // DefaultSectionFragment rather than HomeFragment. A null tag gets past the equals checks
        // above, but a String switch throws NullPointerException on null, so callers must always
        // pass a tag.
        switch (tag) {
            case "SELECTOR":
                fragment =  new SelectorFragment();
                break;
            case "AGE_GATE":
                fragment =  new AgeGateFragment();
                break;
            case "HARD_AGE_VERIFICATION":
                fragment = new HardAgeVerificationFragment();
                break;
            // The failed case builds AgeVerificationFragment from the app.ageverification.view
            // package, not a second HardAgeVerificationFragment, so the two verification tags lead
            // to different classes.
            case "HARD_AGE_VERIFICATION_FAILED":
                fragment = new AgeVerificationFragment();
                break;
            case "LOCATION_SERVICES":
                fragment =  new LocationServicesFragment();
                break;
            case "BENEFIT":
                fragment =  new BenefitFragment();
                break;
            case "TERMS_SUMMARY":
                fragment =  new TermsSummaryFragment();
                break;
            case "TIPS_CONTENT":
                fragment = new TipsContentFragment();
                break;
            // The three tips tags map to three separate classes, and TIPS_AND_TUTORIALS is the one
            // that builds TipsWebFragment.
            case "TIPS_AND_TUTORIALS":
                fragment = new TipsWebFragment();
                break;
            case "TIPS_OPENING_PAGE":
                fragment =  new OpeningTipsFragment();
                break;
            case "QUICK_START_GUIDE":
                fragment =  new QsgFragment();
                break;
            case "QUIT_SET_UP":
                fragment = new QuitSetUpFragment();
                break;
            case "WELCOME":
                fragment =  new WelcomeFragment();
                break;
            case "DATA_COLLECTION":
                fragment =  new DataTermsFragment();
                break;
            case "DATA_ERROR_AND_SECURITY":
                fragment =  new DeviceErrorsFragment();
                break;
            case "CONTACT_US":
                fragment =  new ContactUsFragment();
                break;
            // hasUwmUrl is evaluated each time this case runs, so two FAQ_CATEGORY requests can
            // yield different classes if the UWM endpoint URL changes between them; the
            // FAQ_WEB_MODULE tag below builds the web module unconditionally.
            case "FAQ_CATEGORY":
                // the web module replaces the category list when a UWM url is set
                fragment = !hasUwmUrl() ? new CategoryFragment() : new FaqWebModuleFragment();
                break;
            case "FAQ_SUBCATEGORY":
                fragment =  new SubcategoryFragment();
                break;
            case "FAQ_QUESTIONS":
                fragment =  new FaqQuestionsFragment();
                break;
            case "FAQ_ANSWER":
                fragment =  new FaqAnswerFragment();
                break;
            case "FAQ_WEB_MODULE":
                fragment =  new FaqWebModuleFragment();
                break;
            // Both tags fall through to one WebViewBrowserFragment, so the instance itself does
            // not record which of the two tags was requested unless the caller adds arguments.
            case "BROWSER_WEB_VIEW":
            case "LIVE_CHAT":
                fragment =  new WebViewBrowserFragment();
                break;
            case "DEVICE_LIST":
                fragment = new DeviceListFragment();
                break;
            case "DEVICE_PAIRING":
                fragment = new DevicePairingFragment();
                break;
            case "DEVICE_LIST_CHOOSER":
                fragment = new DeviceListChooserFragment();
                break;
            case "ABOUT_DEVICE":
                fragment =  new DeviceAboutFragment();
                break;
            case "NO_REGISTERED_DEVICES":
                fragment =  new NoRegisteredDevicesFragment();
                break;
            // The tag and class names differ here (DEVICE_CONNECTED builds DevicePairedFragment),
            // so trace a screen by its tag rather than by the class name.
            case "DEVICE_CONNECTED":
                fragment = new DevicePairedFragment();
                break;
            case "LOGIN_ENTER_PHONE":
                fragment =  new EnterPhoneFragment();
                break;
            case "NAVIGATION_MORE":
                fragment = new NavigationMoreFragment();
                break;
            case "HOME":
                fragment = new HomeFragment();
                break;
            case "ACCOUNT":
                fragment = new AccountFragment();
                break;
            case "ACCOUNT_DETAIL":
                fragment = new AccountDetailFragment();
                break;
            case "APP_SETTINGS":
                fragment =  new SettingsFragment();
                break;
            case "LEGAL_STATEMENTS":
                fragment =  new LegalStatementsFragment();
                break;
            case "LOGIN_BY_PASSWORD":
                fragment =  new LoginByPasswordFragment();
                break;
            case "LOGIN_ENTER_CODE":
                fragment =  new EnterCodeFragment();
                break;
            case "YAP_AFTER_PAIRING":
                fragment =  new YapAfterPairingFragment();
                break;
            case "YAP_SKIP_ACTIVATION":
                fragment = new SkipConfirmationFragment();
                break;
            case "COUNTRY_AND_LANGUAGE_SELECTOR":
                fragment =  new CountrySelectionFragment();
                break;
            case "LEGAL_DETAILS":
                fragment =  new LegalDetailsFragment();
                break;
            case "BUY_HEETS":
                fragment =  new BuyHeetsFragment();
                break;
            case "BEFORE_START_FIRMWARE_UPDATE":
                fragment =  new BeforeFirmwareUpdateFragment();
                break;
            // Reached by both STORE_LOCATOR and STORES after the normalisation above. This builds
            // StoreLocatorFragment from the store_locator_2 package, while STORE_LOCATOR_OLD below
            // builds StoreLocatorFragment2 from the store_locator package.
            case "STORE_LOCATOR":
                fragment =  new StoreLocatorFragment();
                break;
            case "STORE_LOCATOR_FILTERS":
                fragment =  new StoreLocatorFilterFragment();
                break;
            case "STORE_LOCATOR_OLD":
                fragment =  new StoreLocatorFragment2();
                break;
            case "ABOUT_DIAGNOSTIC":
                fragment =  new AboutDiagnosticFragment();
                break;
            case "EXPERIENCE_INSIGHT_GET_STARTED":
                fragment = new ExperienceInsightGetStartedFragment();
                break;
            case "EXPERIENCE_INSIGHT_CONSENT":
                fragment = new ExperienceInsightConsentFragment();
                break;
            case "EXPERIENCE_INSIGHT_SCOPE":
                fragment = new ExperienceInsightScopeFragment();
                break;
            case "EXPERIENCE_INSIGHT_RESULT":
                fragment = new ExperienceInsightResultFragment();
                break;
            case "EXPERIENCE_INSIGHT":
                fragment = new ExperienceInsightFragment();
                break;
            // RUNNING_DIAGNOSTIC through DIAGNOSTIC_CONSENT each build a class from the
            // advanced_diagnostics packages, except DIAGNOSTIC_NO_HOLDER, whose
            // DiagnosticNoHolderFragment comes from the noholder package.
            case "RUNNING_DIAGNOSTIC":
                fragment =  new RunningDiagnosticFragment();
                break;
            case "DIAGNOSTIC_RESULT":
                fragment =  new DiagnosticResultFragment();
                break;
            case "DIAGNOSTIC_DEVICE_CONNECTION":
                fragment =  new DeviceConnectionFragment();
                break;
            case "DIAGNOSTIC_FAILED":
                fragment =  new DiagnosticFailFragment();
                break;
            case "DIAGNOSTIC_RESOLUTION":
                fragment =  new ResolutionFragment();
                break;
            case "DIAGNOSTIC_NO_HOLDER":
                fragment =  new DiagnosticNoHolderFragment();
                break;
            case "DIAGNOSTIC_CONSENT":
                fragment =  new DiagnosticConsentFragment();
                break;
            case "IMPORTANT_INFORMATION":
                fragment = new InformationFragment();
                break;
            case "PREFERENCE_CENTER":
                fragment = new PreferenceCenterFragment();
                break;
            // PreferenceCenterScreen is assigned to a Fragment variable, so it must be a Fragment
            // subclass even though its name lacks the suffix; the same holds for
            // CleaningBottomSheet under AUTO_CLEAN.
            case "PREFERENCE_CENTER_OVERLAY":
                fragment = new PreferenceCenterScreen();
                break;
            case "FIRMWARE_UPDATE":
                fragment = new FirmwareUpdateFragment();
                break;
            case "USB_PAIRING_INSTRUCTION":
                fragment =  new UsbPairingInstructionFragment();
                break;
            case "NOTIFICATION_INBOX":
                fragment =  new NotificationInboxFragment();
                break;
            case "KODAK_UPDATE_NOTIFICATION":
                fragment =  new KodakUpdateNotificationFragment();
                break;
            case "ABOUT_APP":
                fragment = new AboutAppFragment();
                break;
            // CLEANING_RESULT through BEFORE_CLEANING_CHARGING_ISSUE build classes from the
            // advanced_diagnostics packages, except FINISH_CLEANING, whose class comes from the
            // finishcleaning package.
            case "CLEANING_RESULT":
                fragment =  new CleaningResultFragment();
                break;
            case "DAMAGE_CHECK":
                fragment =  new DamageCheckFragment();
                break;
            case "TRY_USING_DEVICE":
                fragment =  new TryUsingDeviceFragment();
                break;
            case "ISSUE_SELECTION":
                fragment =  new IssueSelectionFragment();
                break;
            case "CANT_FIT_STICKS":
                fragment =  new CantFitSticksFragment();
                break;
            case "FINISH_CLEANING":
                fragment =  new FinishCleaningFragment();
                break;
            case "REMOVE_TEREA_STICK_INCTRUCTION":
                fragment =  new RemoveTereaStickFragment();
                break;
            case "BEFORE_CLEANING_CHARGING_ISSUE":
                fragment =  new BeforeCleaningChargingIssueFragment();
                break;
            // ADVANCED_DIAGNOSTICS is the only tag that creates StartDiagnosticsFragment, so it is
            // the tag to pass when that class is wanted.
            case "ADVANCED_DIAGNOSTICS":
                fragment =  new StartDiagnosticsFragment();
                break;
            case "AEM_BATTERY_MODE":
                fragment =  new AemBatteryModeFragment();
                break;
            case "HAPTIC_MANAGEMENT":
                fragment =  new HapticManagementFragment();
                break;
            case "CLOUD_SIZE":
                fragment =  new CloudSizeFragment();
                break;
            case "RESPONSIVE_DRAW":
                fragment =  new ResponsiveDrawFragment();
                break;
            case "CHECK_UPDATES":
                fragment =  new CheckUpdatesFragment();
                break;
            case "EDIT_DEVICE_NAME":
                fragment =  new EditNameFragment();
                break;
            case "SMART_GESTURES_SCREEN":
                fragment =  new SmartGesturesFragment();
                break;
            case "AUTO_START_SCREEN":
                fragment =  new AutoStartFragment();
                break;
            case "AUTO_CLEAN":
                fragment = new CleaningBottomSheet();
                break;
            case "FIND_DEVICE":
                fragment = new FindDeviceFragment();
                break;
            case "LED_MODE":
                fragment =  new LedModeFragment();
                break;
            case "DALSAREN_SESSION":
                fragment =  new DalsarenSessionFragment();
                break;
            case "FLEX_PUFF":
                fragment = new FlexPuffFragment();
                break;
            case "AUTO_DELIVERY_GET_STARTED":
                fragment = new IxnoTorGetStartedFragment();
                break;
            case "AUTO_DELIVERY_ORDER":
                fragment = new IxnoTorOrderFragment();
                break;
            case "AUTO_DELIVERY_PAUSED_ORDER":
                fragment = new IxnoTorPausedOrderFragment();
                break;
            case "CONTESTS":
                fragment = new ContestFragment();
                break;
            // USAGE builds UsageNbwFragment from the usage.usage_nbw package, while USAGE_NBW2
            // builds UsageFragment from the nbw2_usage package, so the tag suffix does not match
            // the class suffix.
            case "USAGE":
                fragment = new UsageNbwFragment();
                break;
            case "USAGE_NBW2":
                fragment = new UsageFragment();
                break;
            case "USAGE_CONSENT":
                fragment = new UsageConsentFragment();
                break;
            case "USAGE_DETAILS":
                fragment = new UsageDetailsNbwFragment();
                break;
            case "LOCK_APP":
                fragment = new LockAppFragment();
                break;
            case "NOTIFICATION":
                fragment = new NotificationFragment();
                break;
            // The fully qualified name is needed because the simple name NotificationFragment is
            // already taken by the import used for the NOTIFICATION case; the two tags create
            // different classes.
            case "NOTIFICATION_NBW2":
                fragment = new com.brarera.iqos.main.fragments.notifications_nbw2.NotificationFragment();
                break;
            case "NOTIFICATIONS_SETTINGS":
                fragment = new NotificationsSettingsFragment();
                break;
            case "NO_REGISTERED_DEVICES_LEARN_MORE":
                fragment =  new LearnMoreFragment();
                break;
            case "SMOKER_VERIFICATION":
                fragment =  new SmokerVerificationFragment();
                break;
            case "DALSAREN_DISCLAIMER":
                fragment =  new DalsarenDisclaimerFragment();
                break;
            // HOME_NBW2, SERVICE_NBW2 and NBW2_ACCOUNT are separate tags from HOME and ACCOUNT, so
            // the caller chooses the variant by the tag it passes; the factory makes no such
            // choice itself.
            case "HOME_NBW2":
                fragment = new HomeNbw2Fragment();
                break;
            case "SERVICE_NBW2":
                fragment = new ServiceNbw2Fragment();
                break;
            case "NBW2_ACCOUNT":
                fragment = new Nbw2AccountFragment();
                break;
            case "DEACTIVATION_USAGE":
                fragment = new DeactivateUsageFragment();
                break;
            case "LEGAL_DISCLAIMER":
                fragment = new LegalDisclaimerFragment();
                break;
            case "CREATE_ACCOUNT":
                fragment = new CreateAccountFragment();
                break;
            case "CHOOSE_CONNECTIVITY_METHOD":
                fragment = new ChooseConnectivityMethodFragment();
                break;
            case "LOGIN_BEFORE_CONNECT":
                fragment = new LoginBeforeConnectFragment();
                break;
            // SECTION_NOT_FOUND and every tag without a case end here, so an unrecognised or
            // misspelt tag produces DefaultSectionFragment rather than an exception.
            case "SECTION_NOT_FOUND":
            default:
                fragment =  new DefaultSectionFragment();
                break;
        }

        // The bundle is built fresh with a single key. For example, newFragmentForSection("HOME",
        // "news") returns a HomeFragment whose arguments hold config_section = "news". An empty
        // string is non-null and is stored as is.
        if (section != null) {
            Bundle args = new Bundle();
            args.putString("config_section", section);
            fragment.setArguments(args);
        }

        return fragment;
    }

    /**
     * Compares against STORE_LOCATOR only, so "STORES" returns false here even though
     * newFragmentForSection treats it as the same screen; null returns false.
     */
    public static boolean isStoreLocatorTag(String section) {
        return section != null && ("STORE_LOCATOR".equals(section));
    }

    /**
     * Adds the new arguments to the fragment's existing ones, or sets them if there are none.
     */
    public static void mergeArguments(Fragment fragment, Bundle newArguments) {
        // A null bundle leaves the fragment untouched, so callers can pass optional extras without
        // checking them first.
        if (newArguments != null) {
            Bundle currentArguments = fragment.getArguments();
            // With no existing arguments, the new bundle is set as the fragment's arguments
            // directly, with no merge step.
            if (currentArguments == null) {
                fragment.setArguments(newArguments);
            } else {
                // putAll lets new values win on duplicate keys: existing {config_section: "a"}
                // merged with {config_section: "b", id: 1} gives {config_section: "b", id: 1}.
                // Keys found only in the old bundle, such as a section set by
                // newFragmentForSection, survive.
                currentArguments.putAll(newArguments);
                // Setting the merged bundle again keeps the fragment's arguments on the merged
                // result. AndroidX Fragment.setArguments throws IllegalStateException once the
                // fragment is added and its state is saved, so merging must happen before that
                // point.
                fragment.setArguments(currentArguments);
            }
        }
    }

    /**
     * A non-null UWM endpoint URL counts as the web module being available. The value is read on
     * every call, not cached, and the FAQ_CATEGORY case consults it each time it builds a
     * fragment.
     */
    public static boolean hasUwmUrl() {
        return ServiceEndpoint.UWM.getUrl() != null;
    }
}
