/*
 * Shows the user's devices as a ViewPager2 carousel with a device card, a status or battery line,
 * and add, pair, info and learn-more actions. The fragment only finds views and forwards events:
 * page changes, throttled clicks, carousel heights and lifecycle calls go to a presenter built in
 * the constructor. That presenter drives the screen back through the DeviceListView getters and
 * setters. Views are bound and listeners attached in onCreateView, then onViewCreated sets up the
 * pager's inner RecyclerView and asks the presenter to load devices.
 */
package com.brarera.iqos.main.fragments.device_list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.obdefen.support.configurable.views.CustomTabLayout;
import com.obdefen.support.configurable.views.TopSmallReminder;
import com.obdefen.support.configurable.views.device_status.DeviceStatusTextView;
import com.brarera.iqos.R;
import com.brarera.iqos.helpers.AccessibilityHelper;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.main.application.IQOSApplication;
import com.brarera.iqos.main.fragments.BaseFragment;
import com.brarera.iqos.main.fragments.device_settings.device_items.helper.DeviceSettingsHelper;
import com.brarera.iqos.views.ThrottledClickListener;

public class DeviceListFragment extends BaseFragment implements DeviceListView
{
	/**
	 * Lower bound on page scale, so pages far from the current one still show at 30% size.
	 */
	private static final float MIN_SCALE = 0.3f;

	/**
	 * Fraction of the page width used as one offset unit. Neighbouring pages are shifted by three
	 * units, which is 0.6 of the width.
	 */
	private static final float OFFSET_FACTOR = 0.2f;

	/**
	 * Receives every forwarded event and supplies the current page and drawing order for the
	 * carousel.
	 */
	private final DeviceListPresenter presenter;

	private ViewPager2 viewPager;

	private ConfigurableButton addDeviceButton;

	private ConfigurableButton pairDeviceButton;

	private View deviceCardView;

	private View headerView;

	private View addDeviceView;

	private View settingsView;

	private View learnMoreView;

	private View noDevicesLearnMoreView;

	private View deviceInfoView;

	private ConfigurableTextView headerText;

	private ConfigurableTextView deviceNameText;

	private DeviceStatusTextView statusText;

	private ConfigurableTextView subtitleText;

	private ConfigurableTextView titleText;

	private View carouselLeftView;

	private View carouselRightView;

	private ConfigurableTextView batteryLevelText;

	private LinearLayout batteryContainer;

	private ImageView batteryIcon;

	private CustomTabLayout tabLayout;

	private TopSmallReminder reminder;

	private View secondCardView;

	private View bottomDividerView;

	private View footerView;

	private ConfigurableTextView footerText;

	private ConfigurableTextView tradeInView;

	private ConfigurableTextView leviaBadge;

	private View noDevicesView;

	private ConfigurableTextView noDeviceTitleText;

	public DeviceListFragment()
	{
		screenName = "DEVICE_LIST";
		presenter = new DeviceListPresenterImpl( this );
	}

	private void updateAccessibilityLabels()
	{
		// Labels are set only when accessibility is on, using localized strings looked up by key.
		if ( AccessibilityHelper.isAccessibilityEnabled() )
		{
			addDeviceView.setContentDescription( ConfigManager.getInstance().getLocalizedString( "DEVICE_LIST_ADD_DEVICE_TEXT_ACCESSIBILITY" ) );
			deviceInfoView.setContentDescription( ConfigManager.getInstance().getLocalizedString( "DEVICE_LIST_DEVICE_INFO_TEXT_ACCESSIBILITY" ) );
			noDevicesLearnMoreView.setContentDescription( ConfigManager.getInstance().getLocalizedString( "NO_REGISTERED_DEVICES_LEARN_MORE_ACCESSIBILITY" ) );
		}
	}

	/**
	 * Must run before setupListeners and setupRecyclerView, since both use the fields assigned
	 * here.
	 */
	private void bindViews( View view )
	{
		reminder = view.findViewById( R.id.device_list_reminder );
		addDeviceView = view.findViewById( R.id.device_list_add_device_view );
		deviceInfoView = view.findViewById( R.id.device_list_device_info );
		titleText = view.findViewById( R.id.device_list_title_text );
		viewPager = view.findViewById( R.id.device_list_view_pager );
		tabLayout = view.findViewById( R.id.device_list_tab_layout );
		addDeviceButton = view.findViewById( R.id.device_list_add_device_button );
		pairDeviceButton = view.findViewById( R.id.device_list_pair_device_button );
		deviceCardView = view.findViewById( R.id.device_list_device_card );
		secondCardView = view.findViewById( R.id.device_list_second_card );
		headerView = view.findViewById( R.id.included_header );
		settingsView = view.findViewById( R.id.device_list_settings_view );
		learnMoreView = view.findViewById( R.id.device_list_set_up_button );
		noDevicesLearnMoreView = view.findViewById( R.id.device_list_no_devices_learn_more );
		deviceNameText = view.findViewById( R.id.device_list_device_name_text );
		headerText = view.findViewById( R.id.device_list_header_text );
		statusText = view.findViewById( R.id.device_list_status_text );
		subtitleText = view.findViewById( R.id.device_list_subtitle_text );
		carouselLeftView = view.findViewById( R.id.device_list_carousel_left );
		carouselRightView = view.findViewById( R.id.device_list_carousel_right );
		batteryLevelText = view.findViewById( R.id.device_list_battery_level_text );
		batteryContainer = view.findViewById( R.id.device_list_battery_container );
		batteryIcon = view.findViewById( R.id.device_list_battery_icon );
		bottomDividerView = view.findViewById( R.id.device_list_bottom_divider );
		footerView = view.findViewById( R.id.device_list_diagnostics_footer );
		footerText = view.findViewById( R.id.device_list_footer_text );
		tradeInView = view.findViewById( R.id.tradeInText );
		leviaBadge = view.findViewById( R.id.leviaBadge );
		noDevicesView = view.findViewById( R.id.noDevicesView );
		noDeviceTitleText = view.findViewById( R.id.noDeviceTitleText );
		updateAccessibilityLabels();
	}

	// Shifts neighbouring pages towards the current one and shrinks them with their distance from it
	private void applyPageTransform( View view, float position )
	{
		// Position is taken relative to the presenter's current page. Example: width 1000,
		// position 2, current page 1 gives actualPosition 1, offset 200 and spacing 600. That
		// shifts the page +600 on large screens and -600 otherwise. With pager end padding 0,
		// offsetPerWidth is 1, so the scale would be 0, and MIN_SCALE lifts it to 0.3.
		float actualPosition = position - presenter.getCurrentPage();
		float viewWidth = view.getWidth();
		float offset = OFFSET_FACTOR * viewWidth;
		float offsetBetweenItems = 2.f * offset + offset;
		float translation = IQOSApplication.isLargeScreen() ? offsetBetweenItems * actualPosition : actualPosition * -offsetBetweenItems;
		// The page's parent is the pager's inner RecyclerView, whose parent is the ViewPager2. Its
		// end padding is divided by the width as a float, so padding 250 at width 1000 subtracts
		// 0.25.
		float offsetPerWidth = actualPosition - ( (ViewPager2) view.getParent().getParent() ).getPaddingEnd() / viewWidth;
		float scaleFactor = Math.max( MIN_SCALE, 1.f - Math.abs( offsetPerWidth ) );
		view.setTranslationX( translation );
		view.setScaleX( scaleFactor );
		view.setScaleY( scaleFactor );
	}

	private void onCarouselLeftLayout( View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom )
	{
		// Reports the new height on every layout change, even when it did not change.
		presenter.onCarouselLeftHeight( view.getHeight() );
	}

	private void onCarouselRightLayout( View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom )
	{
		presenter.onCarouselRightHeight( view.getHeight() );
	}

	private void showBatteryLevel( String batteryLevel, int batteryStatus )
	{
		batteryLevelText.setText( batteryLevel );
		// The content description appends a localized suffix to the level text, so "80%" is read
		// as "80%" followed by that label.
		batteryLevelText.setContentDescription( batteryLevel + " " + ConfigManager.getInstance().getLocalizedString( "DEVICE_LIST_DEVICES_AVAILABLE_BATTERY_LEVEL" ) );
		batteryIcon.setImageResource( DeviceSettingsHelper.getBatteryIconRes( batteryStatus ) );
		batteryContainer.setVisibility( View.VISIBLE );
		// INVISIBLE rather than GONE keeps the status text's space, so the layout does not jump.
		statusText.setVisibility( View.INVISIBLE );
	}

	private void setupListeners()
	{
		// Each selected page index goes to the presenter, which tracks the current page that the
		// transformer reads.
		viewPager.registerOnPageChangeCallback( new ViewPager2.OnPageChangeCallback()
		{
			@Override
			public void onPageSelected( int position )
			{
				super.onPageSelected( position );
				presenter.onPageChanged( position );
			}
		} );

		// Every click on the buttons and views below goes through ThrottledClickListener, so it
		// reaches the presenter through onThrottledClick.
		addDeviceButton.setOnClickListener( new ThrottledClickListener()
		{
			@Override
			public void onThrottledClick()
			{
				presenter.onAddDeviceClicked();
			}
		} );

		deviceCardView.setOnClickListener( new ThrottledClickListener()
		{
			@Override
			public void onThrottledClick()
			{
				presenter.onDeviceCardClicked();
			}
		} );

		pairDeviceButton.setOnClickListener( new ThrottledClickListener()
		{
			@Override
			public void onThrottledClick()
			{
				presenter.onPairDeviceClicked();
			}
		} );

		addDeviceView.setOnClickListener( new ThrottledClickListener()
		{
			@Override
			public void onThrottledClick()
			{
				presenter.onAddDeviceViewClicked();
			}
		} );

		learnMoreView.setOnClickListener( new ThrottledClickListener()
		{
			@Override
			public void onThrottledClick()
			{
				presenter.onRegistrationClicked();
			}
		} );

		deviceInfoView.setOnClickListener( new ThrottledClickListener()
		{
			@Override
			public void onThrottledClick()
			{
				presenter.onDeviceInfoClicked();
			}
		} );

		noDevicesLearnMoreView.setOnClickListener( new ThrottledClickListener()
		{
			@Override
			public void onThrottledClick()
			{
				presenter.onNoDevicesLearnMoreClicked();
			}
		} );

		// Both carousel side views report their heights to the presenter whenever they are laid
		// out.
		carouselLeftView.addOnLayoutChangeListener( ( view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ) -> onCarouselLeftLayout( view,
				left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ) );
		carouselRightView.addOnLayoutChangeListener( ( view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ) -> onCarouselRightLayout( view,
				left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ) );
	}

	private void setupRecyclerView()
	{
		// ViewPager2 keeps its pages in an inner RecyclerView as child 0. The type check skips
		// setup if it is something else.
		View viewPagerChild = viewPager.getChildAt( 0 );
		if ( viewPagerChild instanceof RecyclerView )
		{
			// Turns off the overscroll effect and lets the presenter choose the order in which
			// pages are drawn over each other.
			viewPagerChild.setOverScrollMode( View.OVER_SCROLL_NEVER );
			RecyclerView.ChildDrawingOrderCallback drawingOrderCallback = presenter.getDrawingOrderCallback();
			( (RecyclerView) viewPagerChild ).setChildDrawingOrderCallback( drawingOrderCallback );
		}
	}

	@Override
	public ConfigurableTextView getFooterText()
	{
		return footerText;
	}

	@Override
	public ConfigurableTextView getSubtitleText()
	{
		return subtitleText;
	}

	@Override
	public ConfigurableButton getAddDeviceButton()
	{
		return addDeviceButton;
	}

	@Override
	public void setContentAlpha( float alpha )
	{
		addDeviceView.setAlpha( alpha );
		titleText.setAlpha( alpha );
		deviceCardView.setAlpha( alpha );
		tabLayout.setAlpha( alpha );
		// Alpha 0 also sets the tab layout to GONE so it gives up its space, and any other value
		// makes it visible again. The header, settings and learn-more views are left untouched.
		if ( alpha == 0 )
		{
			tabLayout.setVisibility( View.GONE );
		} else
		{
			tabLayout.setVisibility( View.VISIBLE );
		}
		statusText.setAlpha( alpha );
		pairDeviceButton.setAlpha( alpha );
		batteryContainer.setAlpha( alpha );
		subtitleText.setAlpha( alpha );
		footerView.setAlpha( alpha );
		bottomDividerView.setAlpha( alpha );
		footerText.setAlpha( alpha );
	}

	@Override
	public void setContentClickable( boolean clickable )
	{
		// Only these five views change. The buttons inside the card keep their own clickable
		// state.
		addDeviceView.setClickable( clickable );
		titleText.setClickable( clickable );
		deviceCardView.setClickable( clickable );
		tabLayout.setClickable( clickable );
		pairDeviceButton.setClickable( clickable );
	}

	@Override
	public View getDeviceCardView()
	{
		return deviceCardView;
	}

	@Override
	public View getSecondCardView()
	{
		return secondCardView;
	}

	@Override
	public ConfigurableButton getPairDeviceButton()
	{
		return pairDeviceButton;
	}

	@Override
	public ConfigurableTextView getDeviceNameText()
	{
		return deviceNameText;
	}

	@Override
	public ViewPager2 getViewPager()
	{
		return viewPager;
	}

	@Override
	public View getCarouselLeftView()
	{
		return carouselLeftView;
	}

	@Override
	public ViewPager2.PageTransformer getPageTransformer()
	{
		// Returns a new transformer on each call. It reads the presenter's current page each time
		// a page is transformed.
		return ( view, position ) -> applyPageTransform( view, position );
	}

	@Override
	public View getBottomDividerView()
	{
		return bottomDividerView;
	}

	@Override
	public TopSmallReminder getReminder()
	{
		return reminder;
	}

	@Override
	public View getAddDeviceView()
	{
		return addDeviceView;
	}

	@Override
	public CustomTabLayout getTabLayout()
	{
		return tabLayout;
	}

	@Override
	public View getHeaderView()
	{
		return headerView;
	}

	@Override
	public void updateBattery( String batteryLevel, int batteryStatus )
	{
		// Posting to the view's queue runs the update later on the UI thread, so callers on any
		// thread can use it. A hideBatteryContainer call made before the posted task runs is
		// undone by that task.
		batteryLevelText.post( () -> showBatteryLevel( batteryLevel, batteryStatus ) );
	}

	@Override
	public void hideBatteryContainer()
	{
		// Takes effect at once, unlike updateBattery.
		batteryContainer.setVisibility( View.GONE );
	}

	@Override
	public View getCarouselRightView()
	{
		return carouselRightView;
	}

	@Override
	public View getSettingsView()
	{
		return settingsView;
	}

	@Override
	public View onCreateView( @NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		View view = inflater.inflate( R.layout.fragment_device_list, container, false );
		bindViews( view );
		setupListeners();
		return view;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		presenter.onDestroy();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		presenter.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		presenter.onResume();
	}

	@Override
	public void onViewCreated( @NonNull View view, Bundle savedInstanceState )
	{
		super.onViewCreated( view, savedInstanceState );
		// Runs after onCreateView has bound viewPager, and before loading, so pages are drawn with
		// the presenter's order.
		setupRecyclerView();
		presenter.loadDevices();
	}

	@Override
	public View getFooterView()
	{
		return footerView;
	}

	@Override
	public ConfigurableTextView getHeaderText()
	{
		return headerText;
	}

	@Override
	public DeviceStatusTextView getStatusTextView()
	{
		return statusText;
	}

	@Override
	public View getDeviceInfoView()
	{
		return deviceInfoView;
	}

	@Override
	public ConfigurableTextView getTitleText()
	{
		return titleText;
	}

	public interface ProgressListener
	{
		/**
		 * Receives a float offset.
		 */
		void onProgress( float offset );
	}

	@Override
	public ConfigurableTextView getTradeInView()
	{
		return tradeInView;
	}

	@Override
	public ConfigurableTextView getLeviaBadge()
	{
		return leviaBadge;
	}

	@Override
	public View getNoDevicesView()
	{
		return noDevicesView;
	}

	@Override
	public ConfigurableTextView getNoDeviceTitleText()
	{
		return noDeviceTitleText;
	}
}
