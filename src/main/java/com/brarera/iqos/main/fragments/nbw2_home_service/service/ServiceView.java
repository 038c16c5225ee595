/*
 * Marks the service screen view as a home-service view, adding no methods of its own.
 */
package com.brarera.iqos.main.fragments.nbw2_home_service.service;

import com.brarera.iqos.main.fragments.nbw2_home_service.HomeServiceView;

public interface ServiceView extends HomeServiceView {
}
