/*
 * Turns a device's platform and material colour code into a resolved colour int from app
 * resources. Each platform group has its own table of three-letter codes, so the same code can map
 * differently per platform, and codes a group does not list fall back to that group's default.
 */
package com.brarera.iqos.main.fragments.device_list.helper;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.brarera.iqos.R;
import com.brarera.iqos.reader.storage.wrapper.Device;

public class DeviceColorHelper {

	/**
	 * Returns the colour value resolved through ContextCompat, not the resource id. Example: a
	 * SOYUZ device with material code COP resolves to device_code_brown_material.
	 */
	public static int getDeviceColor(Context context, Device device) {
		int colorRes;

		// A device without a material uses the placeholder code DEFAULT, which matches no case and
		// so takes each group's default branch. A material whose colour code is null would make
		// the string switch throw NullPointerException.
		String code = device.getMaterial() != null ? device.getMaterial().getMaterialColor() : "DEFAULT";

		switch (device.getDevicePlatform()) {

			case P1V40:
			case P1V40M:
			case P1V41M:
			case P1V41P:
			case P1V41J:
			case P1V41A:
			case P1V40D:
			case VESPUCCI:
			case CORTEZ:
				switch (code) {
					case "GRY":
						colorRes = R.color.device_code_gray_material;
						break;
					case "BLU":
						colorRes = R.color.device_code_blue_material;
						break;
					case "RED":
						colorRes = R.color.device_code_red_material;
						break;
					case "WWH":
						colorRes = R.color.device_code_white_material;
						break;
					case "GOL":
						colorRes = R.color.device_code_yellow_material;
						break;
					default:
						colorRes = R.color.device_code_white_material;
						break;
				}
				break;

			// Case order does not matter in a Java switch, so this default still applies only to
			// unlisted codes. HOT and PNK map explicitly to the same white as the default, and SLT
			// and NAV share slate.
			case ORDINARY_2_4:
				switch (code) {
					case "BLU":
						colorRes = R.color.device_code_blue_material;
						break;
					case "MSR":
						colorRes = R.color.device_code_gray_material;
						break;
					case "CAM":
						colorRes = R.color.device_code_champagne_material;
						break;
					case "RUB":
						colorRes = R.color.device_code_yellow_material;
						break;
					default:
						colorRes = R.color.device_code_white_material;
						break;
					case "RED":
						colorRes = R.color.device_code_red_material;
						break;
					case "SLT":
					case "NAV":
						colorRes = R.color.device_code_slate_material;
						break;
					case "HOT":
						colorRes = R.color.device_code_white_material;
						break;
					case "PNK":
						colorRes = R.color.device_code_white_material;
						break;
				}
				break;
			case SOYUZ:
				switch (code) {
					case "WHT":
						colorRes = R.color.device_code_white_material;
						break;
					case "GRY":
						colorRes = R.color.device_code_gray_material;
						break;
					case "BLU":
						colorRes = R.color.device_code_blue_material;
						break;
					case "COP":
						colorRes = R.color.device_code_brown_material;
						break;
					case "GOL":
						colorRes = R.color.device_code_yellow_material;
						break;
					default:
						colorRes = R.color.device_code_white_material;
						break;
				}
				break;
			// Unlike the other groups, P4 falls back to yellow rather than white, so an unknown or
			// missing P4 code shows yellow.
			case P4:
				switch (code) {
					case "COR":
						colorRes = R.color.device_code_brown_material;
						break;
					case "MAB":
						colorRes = R.color.device_code_blue_material;
						break;
					case "LUT":
						colorRes = R.color.device_code_champagne_material;
						break;
					case "GOL":
						colorRes = R.color.device_code_yellow_material;
						break;
					case "VEG":
						colorRes = R.color.device_code_gray_material;
						break;
					default:
						colorRes = R.color.device_code_yellow_material;
						break;
				}
				break;
			// ARIANE and any platform not listed above are always white, whatever their material
			// code.
			case ARIANE:
			default:
				colorRes = R.color.device_code_white_material;
				break;
		}

		return ContextCompat.getColor(context, colorRes);
	}
}
