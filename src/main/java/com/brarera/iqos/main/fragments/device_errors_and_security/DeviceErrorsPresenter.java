/*
 * Fills the device errors and security dialog. If the errors-display setting is on, loadContent
 * just publishes that setting as an EnabledFlag and dismisses the view. Otherwise it chains two
 * requests under one progress popup: the title request's error callback stores its message and
 * starts the body request. The body request's error callback stores the body, builds legalsContent
 * and shows it on the app thread. contactSupport sends the built terms item for acceptance and
 * passes onRetryConfirmed to the callback.
 */
package com.brarera.iqos.main.fragments.device_errors_and_security;

import android.text.method.LinkMovementMethod;

import androidx.fragment.app.FragmentActivity;

import app.ui.flow.EnabledFlag;
import com.brarera.iqos.R;
import events.RetryEvent;

import com.brarera.iqos.helpers.legals_helper.LegalDocument;
import com.brarera.iqos.helpers.legals_helper.LegalsEntry;
import com.brarera.iqos.helpers.legals_helper.LegalsHelper;
import com.brarera.iqos.helpers.managershelper.ManagersHelper;
import com.brarera.iqos.helpers.network.ConnectionStateManager;
import com.brarera.iqos.helpers.popupmanager.popup.FadeOutDialogFragment;
import com.brarera.iqos.helpers.popupmanager.popup.ProgressPopupFragment;
import com.brarera.iqos.helpers.schedulers.alarms.PopupManager;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.helpers.webservices.callbacks.PopupErrorCallback;
import com.brarera.iqos.helpers.webservices.consumer.AcceptedTermsGroupedRequest;
import com.brarera.iqos.helpers.webservices.consumer.ConsumerTermsAcceptanceRequest;
import com.brarera.iqos.helpers.webservices.consumer.TermsAcceptanceCallback;
import com.brarera.iqos.helpers.webservices.consumer.TermsGroupedRequest;
import com.brarera.iqos.helpers.webservices.consumer.TokenRefreshCallback;
import com.brarera.iqos.main.application.IQOSApplication;
import com.brarera.iqos.viewpresenter.BasePresenter;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DeviceErrorsPresenter extends BasePresenter<DeviceErrorsView> implements DeviceErrorsPresenterContract
{
	/**
	 * Built by bindLegals from the title and body texts. It stays null until the body request
	 * answers, and is read by showLegals and contactSupport.
	 */
	private LegalsEntry legalsContent;

	private String securityTitle;

	private String securityBody;

	public DeviceErrorsPresenter( DeviceErrorsView view )
	{
		super( view );
	}

	/**
	 * Acts only when offline: it shows the no-internet popup with an empty callback and finishes
	 * through onDataReady. When online it does nothing.
	 */
	private void checkNetworkAndRetry()
	{
		if ( !ConnectionStateManager.getInstance().isOnline() )
		{
			PopupManager.showNoInternetPopup( ManagersHelper.getCurrentActivity(), false, () -> doNothing() );
			onDataReady();
		}
	}

	/**
	 * Shared finishing step for offline load, the enabled setting, retry and confirmed support: it
	 * posts the current setting on the app bus, then dismisses on the app thread.
	 */
	private void onDataReady()
	{
		IQOSApplication.getInstance().getRxBus().post( new EnabledFlag( UserSettings.getInstance().isErrorsDisplayEnabled() ) );
		runOnAppThread( this::dismissPopup );
	}

	private Map<LegalDocument.LegalLinkType, String> buildLinkTexts()
	{
		// Only WEB_LINK gets a label, read from resources through the container view's context.
		Map<LegalDocument.LegalLinkType, String> linkTypes = new HashMap<>();
		linkTypes.put( LegalDocument.LegalLinkType.WEB_LINK, getPresenter().getContainer().getResources().getString( R.string.device_errors_web_link ) );
		return linkTypes;
	}

	private void bindLegals()
	{
		// Merges title and body into one group, coloured with the title view's current text
		// colour.
		legalsContent = LegalsHelper.buildDeviceSecurity( LegalsHelper.mergeGroups( securityTitle, securityBody ), getPresenter().getTitleView().getCurrentTextColor
				() );
		// showLegals changes views, so it is run on the app thread.
		runOnAppThread( this::showLegals );
	}

	private static void doNothing()
	{

	}

	private void dismissPopup()
	{
		getPresenter().dismiss();
	}

	private void onRetryConfirmed()
	{
		IQOSApplication.getInstance().getRxBus().post( new RetryEvent() );
		onDataReady();
	}

	private void fetchSecurityBody( FragmentActivity activity, ProgressPopupFragment popup )
	{
		// Only onErrorResponse is overridden here. It stores errMsg as the body, dismisses the
		// progress popup it shares with the title request, and builds the legals.
		new AcceptedTermsGroupedRequest( new TokenRefreshCallback( popup, null, activity, true )
		{
			@Override
			public void onErrorResponse( String errMsg, int errCode )
			{
				super.onErrorResponse( errMsg, errCode );
				securityBody = errMsg;
				dismissPopupOnUi();
				bindLegals();
			}
		} ).execute();
	}

	private void fetchSecurityTitle()
	{
		FragmentActivity activity = getHostActivity();
		// Without a host activity, neither request is sent and legalsContent stays null.
		if ( activity != null )
		{
			final FragmentActivity host = activity;
			ProgressPopupFragment popup = new ProgressPopupFragment();
			popup.showDefault( activity );
			new TermsGroupedRequest( new PopupErrorCallback( popup, null, activity )
			{
				@Override
				public void onErrorResponse( String errMsg, int errCode )
				{
					super.onErrorResponse( errMsg, errCode );
					securityTitle = errMsg;
					// The body request starts only after the title request has answered, so
					// securityTitle is set before securityBody. (The callback's own "activity"
					// field shadows the local inside this class, hence the copy in host.)
					fetchSecurityBody( host, popup );
				}
			} ).execute();
		}
	}

	private void showLegals()
	{
		// Does nothing before bindLegals has run. If the content part is null, only the
		// description is set.
		if ( legalsContent != null )
		{
			// Makes the links inside the title text respond to taps.
			getPresenter().getTitleView().setMovementMethod( LinkMovementMethod.getInstance() );
			if ( legalsContent.getContent() != null )
			{
				getPresenter().getTitleView().setText( legalsContent.getContent().getText() );
				LegalsHelper.showLegalLinks( getHostActivity(), getPresenter().getContainer(), legalsContent.getContent().getLinks(), buildLinkTexts() );
			}
			getPresenter().getDescriptionView().setText( legalsContent.getName() );
		}
	}

	@Override
	public void loadContent()
	{
		// Runs first. When offline it already calls onDataReady, and the setting check below still
		// follows.
		checkNetworkAndRetry();
		if ( UserSettings.getInstance().isErrorsDisplayEnabled() )
		{
			onDataReady();
		} else
		{
			fetchSecurityTitle();
		}
	}

	@Override
	public void retry()
	{
		onDataReady();
	}

	@Override
	public void onPause()
	{
		// Back navigation is blocked while paused and allowed again on resume.
		setBackEnabled( false );
	}

	@Override
	public void onResume()
	{
		setBackEnabled( true );
	}

	@Override
	public void contactSupport()
	{
		FragmentActivity activity = getHostActivity();
		if ( activity != null )
		{
			if ( ConnectionStateManager.getInstance().isOnline() )
			{
				FadeOutDialogFragment popup = new FadeOutDialogFragment();
				popup.showDefault( activity );
				// legalsContent is read without a null check, so bindLegals must have run first.
				// The single data item is sent both to the request and to its callback.
				new ConsumerTermsAcceptanceRequest( Collections.singletonList( legalsContent.getData() ),
						new TermsAcceptanceCallback( Collections.singletonList( legalsContent.getData() ), this::onRetryConfirmed, popup, null, activity )
				).execute();
			} else
			{
				PopupManager.showNoInternetPopupSimple( activity, false );
			}
		}
	}
}
