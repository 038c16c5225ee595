/*
 * Builds a cached POST to the consumer service that sends product identifiers as parameters and no
 * body. The constructor picks "v2" when a non-empty codentify ID is given and "v3" otherwise.
 * createParams repeats the same test, so the version and the identifying parameter always match.
 * Each request also carries a "c" header holding the content downloader's cache key.
 */
package com.brarera.iqos.helpers.webservices.product;

import annotations.ParsedField;

import com.obdefen.support.webservices.WebServiceRequest.HttpMethod;
import com.obdefen.support.webservices.WebServiceCallback;
import com.brarera.iqos.helpers.datamanager.ContentDownloader;
import com.brarera.iqos.helpers.webservices.PmiBaseRequest;
import com.brarera.iqos.helpers.webservices.manager.WebServiceRequest;
import app.services.ServiceEndpoint;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts a consumer product identified by its codentify ID or,
 * when no codentify ID is given, by its device serial number.
 */
public class ConsumerProductsAsyncRequest extends PmiBaseRequest {
	private final String deviceSerialNumber;
	private final String consumerId;
	private final String codentifyId;

	public ConsumerProductsAsyncRequest(@ParsedField String codeIdentify, @ParsedField String serialNumber, WebServiceCallback webserviceCallback) {
		// Passes a null consumerId, so no consumerID parameter is ever sent from this form.
		this(null, codeIdentify, serialNumber, webserviceCallback);
	}

	public ConsumerProductsAsyncRequest(String consumerId, @ParsedField String codeIdentify, @ParsedField String serialNumber, WebServiceCallback webserviceCallback) {
		// createConfig runs before the fields are assigned, so the non-empty test is made on the
		// argument. For example, codeIdentify "" with serial "S1" selects v3, and createParams
		// then sends DeviceSerialNumber=S1.
		super(createConfig(codeIdentify != null && !codeIdentify.isEmpty()), webserviceCallback);
		this.deviceSerialNumber = serialNumber;
		this.consumerId = consumerId;
		this.codentifyId = codeIdentify;
	}

	private static WebServiceRequest createConfig(boolean newAPI) {
		return new WebServiceRequest.Builder()
				.setMethod(HttpMethod.POST)
				.setUrl(ServiceEndpoint.CONSUMER)
				.setRelativeUrl(newAPI ? "v2/ConsumerProductsAsync" : "v3/ConsumerProductsAsync")
				.setTimeoutMillis(7500)
				.setUseCache(true)
				.build();
	}

	@Override
	protected Map<String, String> createCustomHeaders() {
		HashMap<String, String> headers = new HashMap<>();
		// The key is read from ContentDownloader each time headers are built, not when the object
		// is constructed.
		headers.put("c", ContentDownloader.getInstance().getCacheKey());
		return headers;
	}

	@Override
	protected Map<String, String> createParams() {
		Map<String, String> params = new HashMap<>();
		if (codentifyId != null && !codentifyId.isEmpty())
			params.put("CodentifyID", codentifyId);
		else if(deviceSerialNumber != null){
			params.put("DeviceSerialNumber", deviceSerialNumber);
		}
		if (consumerId != null && !consumerId.isEmpty())
			params.put("consumerID", consumerId);
		return params;
	}

	@Override
	protected Object createBody() {
		return null;
	}
}
