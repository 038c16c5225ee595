package com.brarera.iqos.helpers.webservices.firmware.request;

/**
 * Body the firmware gateway forwards with the action; the firmware lookup is a GET and sends none.
 */
public class FirmwareRequestPayload {
}
