/*
 * Hosts a WebView screen as a passive view: it inflates the layout, exposes its widgets through
 * getters, and passes every action and lifecycle event to a presenter built with a reference to
 * this fragment. onCreateView sets up the widgets, switches to an error display when offline, and
 * then hands the argument bundle to the presenter. onPause and onResume switch the activity's
 * soft-keyboard mode depending on a live-chat flag read from the arguments.
 */
package com.brarera.iqos.main.fragments.web_view_browser;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brarera.iqos.R;
import com.brarera.iqos.helpers.network.ConnectionStateManager;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.main.fragments.BaseFragment2;

public class WebViewBrowserFragment extends BaseFragment2 implements WebViewBrowserView
{
	private View loadingView;
	private WebView webView;
	private TextView errorText;
	private ProgressBar progressBar;
	private boolean isLiveChat;
	private View offlineView;
	/**
	 * Created when the fragment is constructed, before any views exist, so the view getters return
	 * null until onCreateView has run.
	 */
	private final WebViewBrowserPresenter presenter = new WebViewBrowserFragment2(this);

	{
		screenName = "BROWSER_WEB_VIEW";
	}

	@Override
	public View getContentView()
	{
		// Answers the base class with the offline container rather than the WebView.
		return offlineView;
	}

	public void setLoadingVisible (boolean isVisible)
	{
		presenter.setLoadingVisible(isVisible);
	}

	public void loadUrl(String url)
	{
		presenter.loadUrl(url);
	}

	public void setTitle(String title)
	{
		presenter.setTitle(title);
	}

	@Override
	public View getLoadingView()
	{
		return loadingView;
	}

	@Override
	public WebView getWebView()
	{
		return webView;
	}

	@Override
	public ProgressBar getProgressBar()
	{
		return progressBar;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		presenter.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.web_view_fragment, container, false);

		webView = (WebView) view.findViewById(R.id.webView);

		errorText = (TextView) view.findViewById(R.id.errorText);
		errorText.setVisibility(View.GONE);
		progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		loadingView = view.findViewById(R.id.loadingView);
		offlineView = view.findViewById(R.id.offlineView);
		// When offline, only the error text stays visible, but settings and the presenter are
		// still initialised below.
		if (!ConnectionStateManager.getInstance().isOnline())
		{
			errorText.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
		}

		WebSettings webSettings = webView.getSettings();
		webSettings.setDomStorageEnabled(true);

		// Navigation stays enabled unless the current user token is inactive.
		if (!UserSettings.getInstance().isCurrentTokenActive()) {
			setNavigationEnabled(false);
		}

		Bundle args = getArguments();
		if (args != null) {
			// Stays false when no arguments were passed; onResume reads this flag.
			isLiveChat = args.getBoolean(WebViewBrowserPresenter.IS_LIVE_CHAT_KEY);
		}

		// Receives the same bundle, which may be null.
		presenter.onCreate(args);

		return view;
	}

	@Override
	public void onDestroyView()
	{
		// Called before the base teardown, while the widget fields still hold this layout's views.
		presenter.onDestroyView();

		super.onDestroyView();
	}

	@Override
	public void onPause() {
		super.onPause();

		// Every pause resets the shared activity window to hide the keyboard without resizing,
		// undoing the live-chat mode.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
	}

	@Override
	public void onResume() {
		super.onResume();

		if (isLiveChat) {
			// Only live chat resizes the window for the keyboard; other uses keep the mode set in
			// onPause.
			getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		}
	}
}
