package com.brarera.iqos.helpers.webservices.uam.rx.event;

/**
 * Anything the device cloud connection reports: device events and changes of the connection.
 */
public interface UamEvent {
}
