/*
 * Holds the base URL of each backend service. The constructor copies each URL by key out of an
 * already parsed response. The field serialization names match the same keys, so either source
 * fills the same fields. Each getter returns its stored value, which is null when the key was
 * absent.
 */
package app.services;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class ServiceUrls {
	// service base URLs, read from the "services" object of a parsed root map
	@SerializedName(value = "authentication")
	private String authentication;
	@SerializedName(value = "consumer")
	private String consumer;
	@SerializedName(value = "consumption")
	private String consumption;
	@SerializedName(value = "media")
	private String media;
	@SerializedName(value = "location")
	private String location;
	@SerializedName(value = "content")
	private String content;
	@SerializedName(value = "aws")
	private String aws;
	@SerializedName(value = "notification_service")
	private String notificationService;
	@SerializedName(value = "uwm")
	private String uwm;
	@SerializedName(value = "icc_api_url")
	private String iccApiUrl;

	/**
	 * If "services" is missing or is not a Map, every field stays null and no error is raised. A
	 * null parsedResponse throws NullPointerException.
	 */
	public ServiceUrls(Map parsedResponse) {
		Object services = parsedResponse.get("services");

		if (services instanceof Map) {
			Map serviceMap = (Map) services;
			// Each cast throws ClassCastException when the value under that key is present but is
			// not a String, such as a number or a nested object. A missing key gives null.
			this.authentication = (String) serviceMap.get("authentication");
			this.consumer = (String) serviceMap.get("consumer");
			this.consumption = (String) serviceMap.get("consumption");
			this.media = (String) serviceMap.get("media");
			this.location = (String) serviceMap.get("location");
			this.content = (String) serviceMap.get("content");
			this.aws = (String) serviceMap.get("aws");
			this.notificationService = (String) serviceMap.get("notification_service");
			this.uwm = (String) serviceMap.get("uwm");
			this.iccApiUrl = (String) serviceMap.get("icc_api_url");
		}
	}

	public String getAuthentication() {
		return authentication;
	}

	public String getAws() {
		return aws;
	}

	public String getConsumer() {
		return consumer;
	}

	public String getConsumption() {
		return consumption;
	}

	public String getContent() {
		return content;
	}

	public String getIccApiUrl() {
		return iccApiUrl;
	}

	public String getLocation() {
		return location;
	}

	public String getMediaUrl() {
		return media;
	}

	public String getNotificationService() {
		return notificationService;
	}

	public String getUwm() {
		return uwm;
	}
}
