/*
 * Drives the preference-center consent list. It loads legal groups in two chained requests, splits
 * them into toggleable items and untagged parent items, and on confirm sends declined and then
 * accepted items to the server. setTrackingActive clears the local lists and starts the load, and
 * each request's callback starts the next. The merged groups then fill the adapter and the two
 * state lists. onItemToggled keeps those lists in step with the switches, loadWithFallback assigns
 * the parent items, and finishOrProceed leaves by a path that depends on whether the screen was
 * opened from settings.
 */
package com.brarera.iqos.main.fragments.preference_center;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.analytics.AnalyticsTracker;

import com.annimon.stream.Stream;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.brarera.iqos.data.consumer.LegalGroup;
import com.brarera.iqos.data.consumer.LegalText;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.legals_helper.LegalsHelper;
import com.brarera.iqos.helpers.network.ConnectionStateManager;
import com.brarera.iqos.helpers.popupmanager.popup.FadeOutDialogFragment;
import com.brarera.iqos.helpers.schedulers.alarms.PopupManager;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.helpers.webservices.callbacks.PopupErrorCallback;
import com.brarera.iqos.helpers.webservices.consumer.AcceptedTermsGroupedRequest;
import com.brarera.iqos.helpers.webservices.consumer.ConsumerTermsAcceptanceRequest;
import com.brarera.iqos.helpers.webservices.consumer.ConsumerTermsDeclinationRequest;
import com.brarera.iqos.helpers.webservices.consumer.TermsAcceptanceCallback;
import com.brarera.iqos.helpers.webservices.consumer.TermsGroupedRequest;
import com.brarera.iqos.helpers.webservices.consumer.TokenRefreshCallback;
import com.brarera.iqos.viewpresenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Instrumented
public class PreferenceCenterPresenter extends BasePresenter<PreferenceCenterView> implements
        PreferenceCenterPresenter2,
        PreferenceCenterAdapter.ItemActionListener,
        PreferenceCenterAdapter.ToggleListener {

    PreferenceCenterPresenter(PreferenceCenterView iView) {
        super(iView);
    }

    /**
     * Items without settings from preference-center groups; they are not toggled themselves and
     * follow the other items' outcome in loadWithFallback.
     */
    private final List<LegalText> parentItems = new ArrayList<>();
    /**
     * Items with settings from preference-center groups, handed to the adapter through
     * updateItems.
     */
    private final List<LegalText> sections = new ArrayList<>();
    /**
     * Holds items whose revoked flag is false; fetchAnalyticsSettings sends these in the
     * acceptance request.
     */
    private final List<LegalText> disabledItems = new ArrayList<>();
    /**
     * Holds items whose revoked flag is true; fetchConsents sends these in the declination
     * request.
     */
    private final List<LegalText> enabledItems = new ArrayList<>();
    /**
     * Items switched off from settings that carry EnableUsageHistoryDisplay while usage history
     * display is on. finishOrProceed passes these to DEACTIVATION_USAGE instead of declining them.
     */
    private final List<LegalText> usageItems = new ArrayList<>();
    /**
     * Groups parsed from the terms request, merged with remoteUsageGroups once the second request
     * returns.
     */
    private final List<LegalGroup> remoteGroups = new ArrayList<>();
    /**
     * Groups from the accepted-terms request, from which linkSubItems takes each item's prior
     * state.
     */
    private final List<LegalGroup> remoteUsageGroups = new ArrayList<>();
    private final PreferenceCenterAdapter adapter = new PreferenceCenterAdapter(this, this);
    /**
     * Set from the arguments in loadPreferences; a missing key or missing arguments leave it
     * false.
     */
    private boolean isOpenedFromSettings;

    @Override
    public boolean isDefaultChecked(LegalText item) {
        // True only when not opened from settings, the store info is enabled, and the item carries
        // EnableGA.
        return !this.isOpenedFromSettings && ConfigManager.getInstance().getSettingsStoreInfo().isEnabled()
                && item.getSettings() != null && item.getSettings().contains("EnableGA");
    }

    @Override
    public void onItemToggled(LegalText item, boolean enabled, int position) {
        // A switch that is on maps to revoked false.
        item.setRevoked(!enabled);
        this.adapter.replaceItem(item, position);

        Map<Integer, LegalText> groupPositions = this.adapter.getGroupPositions(item);
        for (Map.Entry<Integer, LegalText> legalText : groupPositions.entrySet()) {
            // Each group member's row is refreshed at its stored key plus one.
            adapter.notifyItemChanged(legalText.getKey() + 1);
            // Switching an item off also revokes every item in its group and moves each one from
            // disabledItems to enabledItems.
            if (!enabled) {
                LegalText currentText = legalText.getValue();
                disabledItems.remove(currentText);
                if (!enabledItems.contains(currentText)) {
                    enabledItems.add(currentText);
                }
                currentText.setRevoked(true);
                this.adapter.replaceItem(currentText, legalText.getKey());
            }
        }

        // Example: switching item X on while it is not in disabledItems removes it from usageItems
        // and enabledItems and adds it to disabledItems, so it is sent for acceptance. If it is
        // already in disabledItems, every list stays as it is.
        if (enabled) {
            if (!disabledItems.contains(item)) {
                usageItems.remove(item);
                enabledItems.remove(item);
                disabledItems.add(item);
            }
        } else {
            disabledItems.remove(item);
            // From settings, switching off an item with EnableUsageHistoryDisplay puts it in
            // usageItems only while usage history display is enabled, and in neither case into
            // enabledItems. Every other switched-off item joins enabledItems and is declined on
            // confirm.
            if (isOpenedFromSettings && item.getSettings() != null && item.getSettings().contains("EnableUsageHistoryDisplay")) {
                if (UserSettings.getInstance().isUsageHistoryDisplayEnabled()) {
                    usageItems.add(item);
                }
            } else {
                enabledItems.add(item);
            }
        }
    }

    @Override
    public void setTrackingPaused(boolean paused) {
        if (paused) {
            // Dropping the activity callback stops refreshView from being called while paused.
            setActivityCallback(null);
        }
    }

    @Override
    public void loadPreferences() {
        getPresenter().getRecyclerView().setAdapter(adapter);
        if (getPresenter().getArguments() != null) {
            isOpenedFromSettings = getPresenter().getArguments().getBoolean("KEY_PREFERENCE_IS_OPEN_FROM_SETTINGS");
        }
    }

    @Override
    public void onLinkOpened(Uri url) {
        withActivity(activity -> {
            // Opens the link in whichever activity handles ACTION_VIEW for it, with no transition
            // animation and with the new-task flag.
            Intent intent = new Intent(Intent.ACTION_VIEW, url);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        });
    }

    @Override
    public void setTrackingActive(boolean trackingActive) {
        // buildSections and populateSections only append, so these lists are emptied first or a
        // reload would duplicate entries. remoteGroups and remoteUsageGroups are cleared in their
        // own callbacks instead.
        parentItems.clear();
        sections.clear();
        disabledItems.clear();
        enabledItems.clear();
        usageItems.clear();
        requestLoad();
        if (trackingActive) {
            // refreshView is registered only when tracking is active; setTrackingPaused(true)
            // removes it.
            setActivityCallback(this::refreshView);
        }
    }

    private void populateSections() {
        // Runs after buildSections, so the revoked flags set by linkSubItems decide which of the
        // two lists each section item lands in.
        adapter.updateItems(sections);
        disabledItems.addAll(itemsWithState(false));
        enabledItems.addAll(itemsWithState(true));
    }

    private void buildSections(List<LegalGroup> groups) {
        // Sections are the items with settings from groups whose screen id is PREFERENCE_CENTER,
        // ignoring case, each given its prior state by linkSubItems. parentItems are the items
        // without settings from the same groups.
        sections.addAll(
                Stream.of(groups)
                .withoutNulls()
                .filter(X -> isPreferenceCenterGroup(X))
                .flatMap(X -> taggedItemsOf(X))
                .map(X -> linkSubItems(X))
                .toList()
        );
        parentItems.addAll(
                Stream.of(groups)
                .withoutNulls()
                .filter(X -> isPreferenceCenterGroupEntry(X))
                .flatMap(X -> topLevelItemsOf(X))
                .toList()
        );
    }

    private void requestLoad() {
        withActivity(this::loadGroupsWithPopup);
    }

    private List<LegalText> itemsWithState(boolean isRevoked) {
        return Stream.of(sections)
                .filter(X -> matchesState(isRevoked, X))
                .toList();
    }

    private static boolean matchesState(boolean isRevoked, LegalText item) {
        return item.isRevoked() == isRevoked;
    }

    @Override
    public void onActionClicked() {
        withActivity(this::loadWithFallback);
    }

    @Override
    public void onLegalCodeSelected(String legalCode) {
        // When offline, a no-internet popup is shown instead of opening LEGAL_DETAILS.
        if (ConnectionStateManager.getInstance().isOnline()) {
            Bundle bundle = new Bundle();
            bundle.putString("LEGAL_CODE", legalCode);
            this.navigateToFragment("LEGAL_DETAILS", null, bundle);
        } else {
            PopupManager.showNoInternetPopupSimple(getHostActivity(), false);
        }
    }

    private void scheduleFinish() {
        runOnAppThread(this::finishOrProceed);
    }

    private void loadWithFallback(FragmentActivity fragment) {
        FadeOutDialogFragment fadeOutDialogFragment = new FadeOutDialogFragment();
        fadeOutDialogFragment.showDefault(fragment);

        // Parent items are first removed from both lists so they end up in exactly one. Example:
        // if every section item is revoked, disabledItems is empty, so the parents join
        // enabledItems and are declined too. If any item stays on, the parents are accepted.
        enabledItems.removeAll(parentItems);
        disabledItems.removeAll(parentItems);
        if (disabledItems.isEmpty()) {
            enabledItems.addAll(parentItems);
        } else {
            disabledItems.addAll(parentItems);
        }

        // The requests run in sequence: the declination first, then the acceptance from its
        // callback, then finishOrProceed.
        fetchConsents(fragment, fadeOutDialogFragment);
    }

    private void fetchConsents(@NonNull FragmentActivity fragment, FadeOutDialogFragment fadeOutDialogFragment) {
        final ConsumerTermsDeclinationRequest request;
        PopupErrorCallback errorCallback = new PopupErrorCallback(fadeOutDialogFragment, null, fragment) {
            @Override
            public void onErrorResponse(String errorResponse, int requestID) {
                // This request reports its result through onErrorResponse. After the parent
                // handler runs, the declined items go to analytics and the acceptance request
                // starts.
                super.onErrorResponse(errorResponse, requestID);
                AnalyticsTracker.Companion.getInstance().trackTermsDeclined(enabledItems);
                fetchAnalyticsSettings(fragment, fadeOutDialogFragment);
            }
        };

        request = new ConsumerTermsDeclinationRequest(enabledItems, errorCallback);
        request.execute();
    }

    private void fetchAnalyticsSettings(@NonNull FragmentActivity fragment, FadeOutDialogFragment fadeOutDialogFragment) {
        new ConsumerTermsAcceptanceRequest(disabledItems, new TermsAcceptanceCallback(disabledItems, this::scheduleFinish, fadeOutDialogFragment, null, fragment) {
            @Override
            public void onErrorResponse(String errorResponse, int requestID) {
                // The flag is true when any accepted item carries EnableGA, and it is stored
                // before the superclass handler runs.
                UserSettings.getInstance().setLogAcceptedLegalCodes(
                        Stream.of(disabledItems)
                                .anyMatch(X -> isEnableGa(X)));
                super.onErrorResponse(errorResponse, requestID);
            }
        }).execute();
    }

    private void loadGroupsWithPopup(FragmentActivity hostFragment) {
        FadeOutDialogFragment fragment = new FadeOutDialogFragment();
        fragment.showDefault(hostFragment);
        fetchPreferenceGroups(hostFragment, fragment);
    }

    private LegalText linkSubItems(LegalText el) {
        if (!this.isOpenedFromSettings) {
            // Among usage-group items with the same code, ignoring case, the one with the highest
            // version number sets this item's revoked flag; with no match the item is marked
            // revoked. From settings, items keep the state they were parsed with.
            Stream.of(remoteUsageGroups)
                    .flatMap(g -> itemsOf(g))
                    .filter(x -> hasSameKey(el, x))
                    .sortBy(LegalText::getVersionNumber)
                    .findLast()
                    .ifPresentOrElse(
                            item -> copyEnabledState(el, item),
                            () -> enableItem(el));
        }
        return el;
    }

    private static boolean isEnableGa(LegalText x) {
        return x.getSettings() != null && x.getSettings().contains("EnableGA");
    }

    private static boolean hasSameKey(LegalText el, LegalText x) {
        return x.getCode().equalsIgnoreCase(el.getCode());
    }

    private static Stream<LegalText> itemsOf(LegalGroup g) {
        return Stream.of(g.getLegalItems());
    }

    private static void copyEnabledState(LegalText el, LegalText x) {
        el.setRevoked(x.isRevoked());
    }

    private static void enableItem(LegalText el) {
        el.setRevoked(true);
    }

    private static boolean isPreferenceCenterGroup(LegalGroup x) {
        return "PREFERENCE_CENTER".equalsIgnoreCase(x.getScreenId());
    }

    private static boolean isPreferenceCenterGroupEntry(LegalGroup x) {
        return "PREFERENCE_CENTER".equalsIgnoreCase(x.getScreenId());
    }

    private static Stream<LegalText> taggedItemsOf(LegalGroup x) {
        return Stream.of(x.getLegalItems())
                .filter(e -> hasTags(e));
    }

    private static Stream<LegalText> topLevelItemsOf(LegalGroup x) {
        return Stream.of(x.getLegalItems())
                .filter(e -> hasNoTags(e));
    }

    private static boolean hasTags(LegalText x) {
        return x.getSettings() != null;
    }

    private static boolean hasNoTags(LegalText x) {
        return x.getSettings() == null;
    }

    private void fetchUsageGroups(@NonNull FragmentActivity fragment, FadeOutDialogFragment fadeOutDialogFragment) {
        new AcceptedTermsGroupedRequest(new TokenRefreshCallback(fadeOutDialogFragment, null, fragment, true) {
            @Override
            public void onErrorResponse(String errorResponse, int requestID) {
                // The fetched groups arrive as the errorResponse string and are parsed from it;
                // the merge and list building then run through runOnAppThread.
                super.onErrorResponse(errorResponse, requestID);
                dismissPopupOnUi();
                remoteUsageGroups.clear();
                remoteUsageGroups.addAll(LegalsHelper.parseGroups(errorResponse));
                PreferenceCenterPresenter.this.runOnAppThread(this::applyMergedGroups);
            }

            private void applyMergedGroups() {
                List<LegalGroup> mergedGroups;
                // The whole merged list goes to the adapter, while buildSections keeps only the
                // preference-center groups from it.
                mergedGroups = LegalsHelper.mergeGroupLists(remoteGroups, remoteUsageGroups);
                adapter.setLegalItems(mergedGroups);
                buildSections(mergedGroups);
                populateSections();
            }
        }).execute();
    }

    private void fetchPreferenceGroups(@NonNull FragmentActivity fragment, FadeOutDialogFragment fadeOutDialogFragment) {
        new TermsGroupedRequest(new PopupErrorCallback(fadeOutDialogFragment, null, fragment) {
            @Override
            public void onResponse(String response, int requestID) {
                super.onResponse(response, requestID);
            }

            @Override
            public void onErrorResponse(String errorResponse, int requestID) {
                // The parsed groups replace remoteGroups before the accepted-terms request starts,
                // so the two loads always run in this order.
                super.onErrorResponse(errorResponse, requestID);
                remoteGroups.clear();
                remoteGroups.addAll(LegalsHelper.parseGroups(errorResponse));
                fetchUsageGroups(fragment, fadeOutDialogFragment);
            }

            @Override
            public void onException(Exception e) {
                super.onException(e);
            }
        }).execute();
    }

    private void finishOrProceed() {
        // From settings, usage items are sent as Gson JSON to DEACTIVATION_USAGE, and without them
        // the screen goes back. Outside settings, the view is dismissed and the main screen is
        // opened.
        if (isOpenedFromSettings) {
            if (usageItems.size() > 0) {
                Bundle args = new Bundle();
                args.putString("DISABLE_USAGE_LIST_JSON", GsonInstrumentation.toJson(new Gson(), usageItems));
                navigateToFragment("DEACTIVATION_USAGE", null, args);
            } else {
                pressBack();
            }
        } else {
            getPresenter().dismiss();
            openMainScreenDeferred();
        }
    }
}
