/*
 * Gson maps the JSON keys ExpirationDate, MediaId and Url onto these fields through
 * @SerializedName, wherever the fields are declared. All three values stay raw strings, and
 * nothing parses the expiration date.
 */
package com.brarera.iqos.helpers.webservices.media;

import com.google.gson.annotations.SerializedName;

public class SignedMediaUrl {

	@SerializedName("ExpirationDate")
	private String expirationDate;

	public String getExpirationDate(){
		return expirationDate;
	}

	public String getMediaId() {
		return mediaId;
	}

	public String getUrl() {
		return url;
	}

	public void setExpirationDate(String expitarionDate){
		this.expirationDate = expitarionDate;
	}

	public void setMediaId(String mediaId) {
		this.mediaId = mediaId;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@SerializedName("MediaId")
	private String mediaId;

	@SerializedName("Url")
	private String url;
}
