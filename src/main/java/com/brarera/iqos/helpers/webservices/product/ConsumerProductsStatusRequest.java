/*
 * Builds a cached GET to the consumer service's "ConsumerProductsStatus" path. It sends no
 * parameters, headers or body, so the only per-instance input is the callback that receives the
 * result.
 */
package com.brarera.iqos.helpers.webservices.product;

import com.obdefen.support.webservices.WebServiceRequest.HttpMethod;
import com.obdefen.support.webservices.WebServiceCallback;
import com.brarera.iqos.helpers.webservices.PmiBaseRequest;
import com.brarera.iqos.helpers.webservices.manager.WebServiceRequest;
import app.services.ServiceEndpoint;

import java.util.Map;

public class ConsumerProductsStatusRequest extends PmiBaseRequest {
	public ConsumerProductsStatusRequest(WebServiceCallback callback) {
		super(createConfig(), callback);
	}

	private static WebServiceRequest createConfig() {
		return new WebServiceRequest.Builder()
				.setMethod(HttpMethod.GET)
				.setUrl(ServiceEndpoint.CONSUMER)
				.setRelativeUrl("ConsumerProductsStatus")
				.setUseCache(true)
				.build();
	}

	@Override
	protected Map<String, String> createParams() {
		return null;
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
