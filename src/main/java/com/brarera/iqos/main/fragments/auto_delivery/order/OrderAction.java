/*
 * Order actions that OrderView.setScreenType accepts.
 */
package com.brarera.iqos.main.fragments.auto_delivery.order;

public enum OrderAction {
    DETAILS,
    ASAP,
    SKIP,
    CANNOT_SKIP
}
