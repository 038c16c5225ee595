/*
 * Builds a cached GET to the consumer service's "ConsumerProductsAsync" path, with no version
 * prefix and the loader shown. A consumer id adds a consumerID parameter, but only when it is
 * non-empty. The config-taking constructor lets a caller replace the whole request setup;
 * consumerId then stays null, so that form sends no parameters. No headers or body are sent.
 */
package com.brarera.iqos.helpers.webservices.product;

import com.obdefen.support.webservices.WebServiceRequest.HttpMethod;
import com.obdefen.support.webservices.WebServiceCallback;
import com.brarera.iqos.helpers.webservices.PmiBaseRequest;
import com.brarera.iqos.helpers.webservices.manager.WebServiceRequest;
import app.services.ServiceEndpoint;

import java.util.HashMap;
import java.util.Map;

/**
 * Retrieve the registered devices for a IQOS user, filtering by consumer id.
 */
public class ConsumerProductsRequest extends PmiBaseRequest {
	private String consumerId;

	public ConsumerProductsRequest(WebServiceCallback callback) {
		super(createConfig(), callback);
	}

	public ConsumerProductsRequest(String consumerId, WebServiceCallback callback) {
		super(createConfig(), callback);
		this.consumerId = consumerId;
	}

	public ConsumerProductsRequest(WebServiceRequest config, WebServiceCallback callback) {
		super(config, callback);
	}

	private static WebServiceRequest createConfig() {
		return new WebServiceRequest.Builder()
				.setMethod(HttpMethod.GET)
				.setUrl(ServiceEndpoint.CONSUMER)
				.setRelativeUrl("ConsumerProductsAsync")
				.setUseCache(true)
				.setShowLoader(true)
				.build();
	}

	@Override
	protected Map<String, String> createParams() {
		Map<String, String> params = new HashMap<>();
		// A null or empty id yields an empty map rather than null.
		if (consumerId != null && !consumerId.isEmpty())
			params.put("consumerID", consumerId);
		return params;
	}

	@Override
	protected Map<String, String> createCustomHeaders() {
		return null;
	}

	@Override
	protected Object createBody() {
		return null;
	}
}
