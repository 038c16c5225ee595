/*
 * Builds a background POST to the media service that asks for signed URLs for a list of media file
 * names. The file names go in the JSON body as an array under "mediaName"; the request sends no
 * query parameters or custom headers. The three-argument constructor passes appendChecksum to
 * createConfig, where it only switches cache bypass on or off. The static getFlexibleEnvPath
 * builds the device-scoped path form that callers can put in that list.
 */
package com.brarera.iqos.helpers.webservices.media;

import androidx.annotation.Keep;

import com.obdefen.support.webservices.WebServiceRequest.HttpMethod;
import com.obdefen.support.webservices.WebServiceCallback;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.brarera.iqos.helpers.AccessibilityHelper;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.webservices.PmiBaseRequest;
import com.brarera.iqos.helpers.webservices.manager.WebServiceRequest;
import app.services.ServiceEndpoint;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
@Instrumented
public class SignMediaUrlList extends PmiBaseRequest {

	private static final String TAG = "SignMediaUrlList";

	List<String> fileNames;

	public SignMediaUrlList(List<String> fileNames, WebServiceCallback webServiceCallback) {
		this(fileNames, webServiceCallback, false);
	}

	/**
	 * Only cache bypass depends on appendChecksum. Method, endpoint, relative path, the 7500 ms
	 * timeout and background mode are the same for every instance.
	 */
	private static WebServiceRequest createConfig(boolean appendChecksum) {
		return new WebServiceRequest.Builder()
				.setMethod(HttpMethod.POST)
				.setUrl(ServiceEndpoint.MEDIA)
				.setTimeoutMillis(7500) //Big Timeout
				.setRelativeUrl("v2/SignMediaUrlList") // MEDIA V2
				.setBackground(true)
				.setCacheBypass(appendChecksum)
				.build();
	}

	@Keep
	public static String getFlexibleEnvPath(String path){

		// A null path returns null. Otherwise, for device name "ABC" and path "a.png" the result
		// is "abc/a.png", or "abc/prd/a.png" in production. Locale.ROOT keeps the lowercasing the
		// same whatever the device locale is.
		if(path != null) {
			String deviceName = ConfigManager.getInstance().getCurrentDeviceName().toLowerCase(Locale.ROOT) + "/";
			if (AccessibilityHelper.isProduction()) {
				deviceName = deviceName + "prd/";
			}
			return deviceName + path;
		}

		return null;
	}

	public SignMediaUrlList(List<String> fileNames, WebServiceCallback webServiceCallback, boolean appendChecksum) {
		super(createConfig(appendChecksum), webServiceCallback);
		this.fileNames = fileNames;
	}

	@Override
	protected Object createBody() {
		JSONObject object = new JSONObject();

		JSONArray array = new JSONArray();

		// Names are added in list order, with duplicates kept. A null fileNames list throws here.
		for(String name : fileNames){
			array.put(name);
		}

		try {
			object.put("mediaName", array);

		} catch (JSONException e){
		}

		// If the put above failed, the empty catch leaves the body as "{}".
		return JSONObjectInstrumentation.toString(object);
	}

	@Override
	protected Map<String, String> createParams() {
		return null;
	}

	@Override
	protected Map<String, String> createCustomHeaders() {
		return null;
	}

}
