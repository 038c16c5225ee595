/*
 * Declares a home-service view that lists devices and reports how many it shows. It marks one
 * position as selected, or none when given null, and toggles a loading state. It takes a
 * HomeSection as its selection listener.
 */
package com.brarera.iqos.main.fragments.nbw2_home_service.home;

import androidx.annotation.NonNull;
import annotations.Nullable;

import com.brarera.iqos.main.fragments.nbw2_home_service.HomeSection;
import com.brarera.iqos.main.fragments.nbw2_home_service.HomeServiceView;
import com.brarera.iqos.reader.storage.wrapper.Device;

import java.util.List;

public interface HomeScreenView extends HomeServiceView {

	int getDeviceCount();

	void showDevices(@NonNull List<? extends Device> devices);

	void setSelectionListener(@NonNull HomeSection listener);

	void setSelectedPosition(@Nullable Integer position);

	void setLoading(boolean isLoading);
}
