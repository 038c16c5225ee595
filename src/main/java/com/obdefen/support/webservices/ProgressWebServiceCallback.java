package com.obdefen.support.webservices;

/**
 * A callback that is also told the progress of a response saved to a file.
 */
public interface ProgressWebServiceCallback extends WebServiceCallback, ProgressCallback {
}
