/*
 * Supplies the information list with action items from the firmware configuration and handles its
 * link clicks. A click needs a host activity and a connection. The action's url is resolved from a
 * map or a plain string. Web addresses, and actions with no url, go to the configuration manager's
 * click handling. Any other value is treated as a media path: it is signed through a request, then
 * opened in an external viewer.
 */
package com.brarera.iqos.main.fragments.important_information;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Patterns;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.reflect.TypeToken;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.configuration.GsonHelper;
import com.brarera.iqos.helpers.configuration.parser.ActionItem;
import com.brarera.iqos.helpers.network.ConnectionStateManager;
import com.brarera.iqos.helpers.popupmanager.popup.FadeOutDialogFragment;
import com.brarera.iqos.helpers.popupmanager.popup.ProgressPopupFragment;
import com.brarera.iqos.helpers.schedulers.alarms.PopupManager;
import com.brarera.iqos.helpers.webservices.callbacks.PopupErrorCallback;
import com.brarera.iqos.helpers.webservices.media.SignMediaUrlList;
import com.brarera.iqos.helpers.webservices.media.SignedMediaUrl;
import com.brarera.iqos.viewpresenter.BasePresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

class InformationPresenterImpl extends BasePresenter<InformationFragmentView>
		implements InformationPresenter, InformationAdapter.ItemClickListener {

	private final InformationAdapter adapter;

	InformationPresenterImpl(InformationFragmentView view) {
		super(view);

		// A missing firmware config and a missing list both end as an empty list, so the adapter
		// then shows only the title and description rows.
		List<ActionItem> actionItems = ConfigManager.getInstance().getFirmwareConfig() != null ?
				ConfigManager.getInstance().getFirmwareConfig().getActionItems() : null;
		actionItems = actionItems == null ? Collections.emptyList() : actionItems;
		adapter = new InformationAdapter(actionItems, this);
	}

	@Override
	public void prepare() {
	}

	@Override
	public InformationAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void onItemClick(ActionItem actionItem) {
		// With no host activity the click does nothing; an action of null also ends it silently.
		FragmentActivity activity = getHostActivity();

		if (activity != null) {
			if (ConnectionStateManager.getInstance().isOnline()) {
				@SuppressWarnings("rawtypes") Map action = actionItem.getAction();

				if (action != null) {
					Object url = action.get("url");
					String stringUrl;
					// A map url is reduced to one string by ConfigManager.getLocalizedValue. Any
					// type other than map or string counts as no url.
					if (url instanceof Map) {
						stringUrl = ConfigManager.getLocalizedValue((Map) url);
					} else if (url instanceof String) {
						stringUrl = (String) url;
					} else {
						stringUrl = null;
					}

					// A null url, or one matching Patterns.WEB_URL, goes to handleClick with the
					// whole action map. A value that does not match goes to openMediaUrl to be
					// signed.
					if (stringUrl == null || Patterns.WEB_URL.matcher(stringUrl).matches()) {
						ConfigManager.getInstance().handleClick(activity, action, null);
					} else {
						openMediaUrl(activity, stringUrl);
					}
				}
			} else {
				PopupManager.showNoInternetPopupSimple(activity, false);
			}
		}
	}

	private void openMediaUrl(Activity activity, String url) {
		// A single-entry list holding the path after getFlexibleEnvPath adjusts it.
		List<String> assets = Arrays.asList(SignMediaUrlList.getFlexibleEnvPath(url));

		// The progress popup is shown before the request and handed to the callback.
		final ProgressPopupFragment progressPopup = new FadeOutDialogFragment();
		progressPopup.showDefault(activity);

		SignMediaUrlList request = new SignMediaUrlList(assets,
				new PopupErrorCallback(progressPopup, null, activity) {

					@Override
					public void onResponse(String response, int statusCode) {
						super.onResponse(response, statusCode);
					}

					@Override
					public void onErrorResponse(String response, int statusCode) {
						// The response body is read here as a list of signed URLs, and only the
						// first is opened with ACTION_VIEW. A null or empty list opens nothing
						// once the popup is dismissed.
						super.onErrorResponse(response, statusCode);
						dismissPopupOnUi();
						List<SignedMediaUrl> list = GsonHelper.fromJsonType(response, new TypeToken<ArrayList<SignedMediaUrl>>(){}.getType());
						if (list != null && list.isEmpty() == false) {
							String signedUrl = list.get(0).getUrl();

							Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(signedUrl));
							activity.startActivity(i);
						}
					}

					@Override
					public void onException(Exception exception) {
						super.onException(exception);
					}
				});
		request.execute();
	}
}
