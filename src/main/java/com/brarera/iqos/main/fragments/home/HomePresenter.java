/*
 * Drives the home screen from the feature configuration. When online, it either fills a carousel
 * pager with campaign items or shows a fallback with title, text, button and image. Carousel items
 * come directly from the configuration, or, when its remote-content flag is set, from a content
 * request keyed by a storage-names task; those are parsed, filtered by template code and device
 * setting, and copied into the pager adapter. Two tab strips mirror the pager: page changes pick
 * which one is current, and bus events hide it and lock swiping. onResume registers for
 * connectivity and rechecks it, and onPause drops that listener and the bus subscription.
 */
package com.brarera.iqos.main.fragments.home;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.obdefen.support.taskmanager.TaskManager;
import com.obdefen.support.taskmanager.tasks.StorageNamesTask;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.brarera.iqos.R;
import com.brarera.iqos.data.content.HomepageContentDto;
import com.brarera.iqos.data.content.ContentItem;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.configuration.GsonHelper;
import com.brarera.iqos.helpers.network.ConnectionStateManager;
import com.brarera.iqos.helpers.popupmanager.popup.FadeOutDialogFragment;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.helpers.webservices.callbacks.PopupErrorCallback;
import com.brarera.iqos.helpers.webservices.content.HomePageContentRequest;
import com.brarera.iqos.main.application.IQOSApplication;
import com.brarera.iqos.main.fragments.usage.UsageHelper;
import com.brarera.iqos.reader.helpers.AppPreferences;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.viewpresenter.BasePresenter;

import campaign.CampaignItem;
import campaign.DeviceSummary;
import campaign.HomeConfig;

import app.ui.flow.VisibleFlag;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Home Page Presenter
 */
public class HomePresenter extends BasePresenter<HomeView> implements HomeContract, ConnectionStateManager.ConnectionListener {

    private static final String TAG = "h";
    /**
     * This item list is shared. loadHomepageItems and parseHomepageContent fill it, the page
     * callback reads it for each page's style, and updateCarousel copies it into the adapter.
     */
    private final List<CampaignItem> homeItems = new ArrayList<>();
    /**
     * Created once in setupViewPager and attached again to each new pager.
     */
    private HomePagerAdapter pagerAdapter;
    /**
     * Bus subscription for tab visibility; it is replaced on every subscribe and disposed on
     * pause.
     */
    private Disposable subscription;
    /**
     * Latest feature configuration, reread on each connected check; null leads to the fallback
     * with no text or image set.
     */
    private HomeConfig homeConfig;
    private final ConnectionStateManager networkMonitor;

    /**
     * Marks which strip is current: true for primary, false for secondary. It is set on page
     * change and read by updateTabVisibility.
     */
    private Boolean bannerVisible = true;

    public HomePresenter(HomeView view) {
        super(view);
        networkMonitor = ConnectionStateManager.getInstance();
    }

    private void checkConnection() {
        // Applies the current online state right away on resume, through the same path the
        // listener callbacks use.
        setConnected(networkMonitor.isOnline());
    }

    private void loadHomepageItems() {
        // Clearing first makes a reload replace the items instead of appending to them. The
        // content layout, just made visible by setConnected, is hidden for the carousel.
        homeItems.clear();
        getPresenter().getContentLayout().setVisibility(View.GONE);

        // Remote path: it shows a popup, runs the storage-names task on the executor, then
        // requests content with the resulting set. Without a host activity nothing is requested
        // and the carousel is not updated.
        if (homeConfig.isIccCmsEnabled()) {
            FragmentActivity activity = getHostActivity();
            if (activity != null) {
                FadeOutDialogFragment popup = new FadeOutDialogFragment();
                popup.showDefault(activity);
                StorageNamesTask storageTask = new StorageNamesTask() {
                    @Override
                    public void onResult(Set<String> result) {
                        // Content reaches handleContent through onErrorResponse after the parent
                        // callback has run, and is processed on the app thread.
                        HomePageContentRequest request = new HomePageContentRequest(result, new PopupErrorCallback(popup, null, activity) {
                            // Parsing comes before updateCarousel so homeItems is already filled
                            // when it is copied into the adapter.
                            private void handleContent(String content) {
                                parseHomepageContent(content);
                                dismissPopupOnUi();
                                updateCarousel();
                            }
                            @Override
                            public void onErrorResponse(String content, int statusCode) {
                                super.onErrorResponse(content, statusCode);
                                runOnAppThread(() -> handleContent(content));
                            }
                        });
                        request.execute();
                    }
                };
                TaskManager.getExecutor().submit(storageTask);
            }
        } else {
            // Local path: configured items are used as given, without the template or device
            // filtering applied to remote content.
            homeItems.addAll(homeConfig.getItems());
            updateCarousel();
        }
    }

    private void subscribeToUpdates() {
        homeConfig = ConfigManager.getInstance().getFeatureData();
        if (homeConfig != null) {
            if (homeConfig.isHomeCarouselEnabled()) {
                loadHomepageItems();
            } else {
                showFallbackContent();
            }
            // Disposing the old subscription first leaves only one live bus subscription after
            // repeated connected events.
            disposeQuietly(subscription);
            // Events are delivered on the main thread because updateTabVisibility changes views.
            subscription = IQOSApplication.getInstance().getRxBus().observe(VisibleFlag.class).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(this::updateTabVisibility).subscribe();
        } else {
            showFallbackContent();
        }
    }

    private void showFallbackContent() {
        // The fallback hides the banner; with no config the texts and image keep whatever they
        // already showed.
        getPresenter().getBannerLayout().setVisibility(View.GONE);
        if (homeConfig == null) {
            return;
        }
        getPresenter().getTitleText().setTextByKey(homeConfig.getHomeTitle());
        getPresenter().getSubtitleText().setTextByKey(homeConfig.getHomeDescription());
        getPresenter().getFooterText().setTextByKey(homeConfig.getHomeButtonText());

        FragmentActivity activity = getHostActivity();
        if (activity == null) {
            return;
        }

        // The light-theme flag gives white text instead of grey, and the same flag picks the image
        // placeholder colour.
        int color = ContextCompat.getColor(activity, homeConfig.isLightTheme() ? R.color.white : R.color.grey_7);
        getPresenter().getTitleText().setTextColor(color);
        getPresenter().getSubtitleText().setTextColor(color);
        getPresenter().getFooterText().setTextColor(color);
        getPresenter().createImageRequest(IQOSApplication.getInstance())
                .load(homeConfig.getHomeImage())
                .placeholder(homeConfig.isLightTheme() ? R.color.homepage_place_holder_light : R.color.homepage_place_holder_dark)
                .into(getPresenter().getImageView()); }

    private Boolean getBannerVisible() {
        return bannerVisible;
    }

    private boolean isItemVisible(CampaignItem campaignItem) {
        String articleType = campaignItem.getArticleTemplateCode();

        // Example: a HomepageListSlide item with device dependency on and its consumer setting
        // stored as true is hidden. With the setting false or unset (default false) it is shown.
        // Codes outside the six constants fall through to false.
        switch (articleType) {
            case homepageList:
            case homepageListVideo:
            case homepageListButton:
            case homepageListCampaign:
            case homepageImageButton:
                return true;
            case homepageListSlide:

                if (campaignItem.isDeviceDependencyEnabled()) {
                    return !UserSettings.getInstance().getBooleanPreference(
                            campaignItem.getConsumerSettings(), false);
                } else

                return true;

        }
        return false;
    }

    /**
     * Tab callbacks from the mediators pass the page position to the strip's setTabMargin; the tab
     * argument is unused.
     */
    private void setFirstTabMargin(TabLayout.Tab tab, int position) {
        getPresenter().getTabLayout(Boolean.TRUE).setTabMargin(position);
    }

    private void setSecondTabMargin(TabLayout.Tab tab, int position) {
        getPresenter().getTabLayout(Boolean.FALSE).setTabMargin(position);
    }

    /**
     * Example with 3 items: positions 0–2 use the item's own light-style flag. Position 3 (3 <= 3)
     * uses the config's usage light-style flag, or false when there is no config.
     */
    private final ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            if (homeItems.size() <= position) {
                setBannerVisible(homeConfig != null && homeConfig.isCollapsedUsageTextLightStyle());
            } else {
                setBannerVisible(homeItems.get(position).isCollapsedTextLightStyle());
            }
        }
    };

    /**
     * A visible flag hides the current strip and disables swiping; a cleared flag shows the strip
     * and re-enables swiping.
     */
    private void updateTabVisibility(VisibleFlag visibly) throws Exception {
        getPresenter().getTabLayout(getBannerVisible()).setVisibility(visibly.isVisible() ? View.GONE : View.VISIBLE);
        getPresenter().getViewPager().setUserInputEnabled(!visibly.isVisible());
    }


    private void openFirmwareUpdate(ChargerDevice charger) {
        Bundle bundle = new Bundle();
        // The device goes to the firmware screen serialized under the key "device".
        bundle.putSerializable("device", charger);
        navigateToFragment("FIRMWARE_UPDATE", null, bundle);
    }

    private void parseHomepageContent(String content) {
        // If parsing yields nothing or no item list, homeItems stays as cleared. The empty next
        // token is still stored, and an empty id set is saved.
        HomepageContentDto homepageContent = GsonHelper.fromJsonClass(content, HomepageContentDto.class);
        String nextToken = "";
        Set<String> articles = new HashSet<>();
        if (homepageContent != null && homepageContent.getItems() != null) {
            nextToken = homepageContent.getNextToken();
            for (ContentItem item : homepageContent.getItems()) {
                if (item != null) {
                    // Every non-null item's id is recorded, even when the item is then skipped for
                    // having no content or being hidden.
                    articles.add(item.getId());
                    CampaignItem campaignItem = new CampaignItem(item);
                    if (!campaignItem.hasContent()) {
                        continue;
                    }
                    if (isItemVisible(campaignItem)) {
                        homeItems.add(campaignItem);
                        // Shown items that should show a homepage slide are also recorded in user
                        // settings as device summaries.
                        if (campaignItem.shouldShowHomepageSlide()) {
                            cacheItem(campaignItem);
                        }
                    }
                }
            }
        }
        // A next token parsed as null leaves the stored expiration time unchanged.
        if (nextToken != null) {
            UserSettings.getInstance().setHomePageExpirationTime(nextToken);
        }
        UserSettings.getInstance().setHomePageArticleIds(articles);
        // The device set is fetched again on the executor and stored next to the article ids.
        StorageNamesTask saveTask = new StorageNamesTask() {
            @Override
            public void onResult(Set<String> result) {
                UserSettings.getInstance().setHomePageDevices(result);
            }
        };
        TaskManager.getExecutor().submit(saveTask);
    }

    private void cacheItem(CampaignItem campaignItem) {
        // Copies the item's campaign name and device-matching fields into a summary.
        DeviceSummary matcher =
                new DeviceSummary(campaignItem.getCampaignName(),
                        campaignItem.isDeviceDependencyEnabled(),
                        campaignItem.getConsumerSettings(),
                        campaignItem.getDeviceTypes(),
                        campaignItem.getDeviceIdentificationType(),
                        campaignItem.getDeviceIdentificationTypeValues(),
                        campaignItem.isCampaignDeviceConnected());
        UserSettings.getInstance().addCampaignItem(matcher);
    }

    /**
     * Switches the current strip: it becomes visible only if the other one was visible, so a strip
     * hidden by updateTabVisibility stays hidden. The other strip is always hidden.
     */
    private void setBannerVisible(Boolean visible) {
        bannerVisible = visible;
        if (visible) {
            if (getPresenter().getTabLayout(Boolean.FALSE).getVisibility() == View.VISIBLE) {
                getPresenter().getTabLayout(Boolean.TRUE).setVisibility(View.VISIBLE);
            }
            getPresenter().getTabLayout(Boolean.FALSE).setVisibility(View.GONE);
        } else {
            if (getPresenter().getTabLayout(Boolean.TRUE).getVisibility() == View.VISIBLE) {
                getPresenter().getTabLayout(Boolean.FALSE).setVisibility(View.VISIBLE);
            }
            getPresenter().getTabLayout(Boolean.TRUE).setVisibility(View.GONE);
        }
    }

    /**
     * Firmware update
     */

    private void checkFirmwareUpdate() {
        // Only a non-null, non-empty pending serial opens the firmware screen, for a device
        // carrying just that serial.
        String pendingSerial = AppPreferences.getInstance().getPendingSerial();
        if (pendingSerial != null && !pendingSerial.equals("")) {
            ChargerDevice device = new ChargerDevice();
            device.setDeviceSerialNumber(pendingSerial);
            openFirmwareUpdate(device);
        }
    }

    private void updateCarousel() {
        // Any exception is swallowed and the pager keeps its previous pages.
        try {
            // Only a changed list is handed over, and as a copy, so later clears of homeItems do
            // not reach the adapter's list.
            if (!pagerAdapter.getHomeItems().equals(homeItems)) {
                pagerAdapter.setHomeItems(new ArrayList<>(homeItems));
            }
            pagerAdapter.setExpandItemVisible(UsageHelper.isUsageAvailable());
        } catch (Exception ignored) {
        }
    }

    @Override
    public void setConnected(boolean isConnected) {
        if (isConnected) {
            getPresenter().getBannerLayout().setVisibility(View.VISIBLE);
            getPresenter().getContentLayout().setVisibility(View.VISIBLE);
            subscribeToUpdates();
            getPresenter().getPageContainer().setVisibility(View.GONE);
        } else {
            if (ConfigManager.getInstance().getPrivacyConfig().isEnabled("HOME_NO_INTERNET")) {
                getPresenter().getNoInternetView().setVisibility(View.VISIBLE);
            }
            getPresenter().getPageContainer().setVisibility(View.VISIBLE);
            getPresenter().getBannerLayout().setVisibility(View.GONE);
            getPresenter().getContentLayout().setVisibility(View.GONE);
        }
    }

    @Override
    public void init() {
        setupViewPager();
        checkFirmwareUpdate();
    }

    public void setupViewPager() {
        // The adapter and the offscreen limit of 5 pages are set only the first time; later views
        // just reattach the kept adapter.
        if (pagerAdapter == null) {
            pagerAdapter = new HomePagerAdapter(getPresenter().getFragment(), false);
            getPresenter().getViewPager().setOffscreenPageLimit(5);
        }
        getPresenter().getViewPager().setAdapter(pagerAdapter);

        // Both strips mirror the same pager, so each holds one tab per page; setBannerVisible
        // keeps at most one of them visible.
        new TabLayoutMediator(getPresenter().getTabLayout(Boolean.TRUE), getPresenter().getViewPager(), (tab, position) -> {
            setFirstTabMargin(tab, position);
        }).attach();
        new TabLayoutMediator(getPresenter().getTabLayout(Boolean.FALSE), getPresenter().getViewPager(), (tab, position) -> {
            setSecondTabMargin(tab, position);
        }).attach();
        getPresenter().getTabLayout(Boolean.TRUE).clearOnTabSelectedListeners();
        getPresenter().getTabLayout(Boolean.FALSE).clearOnTabSelectedListeners();
        // Unregistering first keeps a single page callback when setup runs again on the same
        // pager.
        getPresenter().getViewPager().unregisterOnPageChangeCallback(pageChangeListener);
        getPresenter().getViewPager().registerOnPageChangeCallback(pageChangeListener);
    }

    @Override
    public void onDestroyView() {
        if (getHostActivity() != null) {
            // Swapping in a fresh adapter detaches the kept adapter from the pager being
            // destroyed, so it can be attached to the next one.
            getPresenter().getViewPager().setAdapter(new HomePagerAdapter(getPresenter().getFragment(), UsageHelper.isUsageAvailable()));
        }
    }

    @Override
    public void onPause() {
        // Bus events and connectivity callbacks stop while paused; onResume adds the listener back
        // and rechecks the connection.
        disposeQuietly(subscription);
        networkMonitor.removeListener(this);
    }

    @Override
    public void onResume() {
        networkMonitor.addListener(this);
        checkConnection();
    }

    @Override
    public void openLink() {
        // Does nothing before a config has been loaded or when there is no host activity.
        if (homeConfig != null) {
            FragmentActivity activity = getHostActivity();
            if (activity != null) {
                ConfigManager.getInstance().handleClick(activity, homeConfig.getHomeLink(), null);
            }
        }
    }

}
