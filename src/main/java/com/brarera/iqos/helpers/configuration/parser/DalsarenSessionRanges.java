/*
 * Holds a maximum and a step for a count range and for a time range, read from four integer keys;
 * the getters expose them under puff names, and any missing key reads as 0.
 */
package com.brarera.iqos.helpers.configuration.parser;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("WeakerAccess")
public class DalsarenSessionRanges {

	@SerializedName("NUMBER_MAX_VALUE")
	private int numberMaxValue;

	@SerializedName("NUMBER_STEP")
	private int numberStep;

	@SerializedName("TIME_MAX_VALUE")
	private int timeMaxValue;

	@SerializedName("TIME_STEP")
	private int timeStep;

	public int getMaxPuffNumber() {
		return numberMaxValue;
	}

	public int getPuffNumberStep() {
		return numberStep;
	}

	public int getMaxPuffingTime() {
		return timeMaxValue;
	}

	public int getPuffingTimeStep() {
		return timeStep;
	}
}
