/*
 * Merges concurrent token requests for one key into a single UamTokenRequest. enqueue adds each
 * waiting request to a list and starts a fetch only if none is running. Success executes every
 * queued request, and failure reports the error to each one's callback. In both cases the list is
 * cleared and running is reset, so the next enqueue starts a new fetch. The fetcher is itself the
 * request's callback, so it inherits the invalid-token refresh and the credential storage.
 */
package com.brarera.iqos.helpers.webservices.uam.autorization;

import androidx.annotation.NonNull;

import com.annimon.stream.Stream;
import com.brarera.iqos.helpers.webservices.callbacks.HttpErrorException;
import com.brarera.iqossdk.connection.uam.requests.uam.AuthenticatedRequest;
import com.brarera.iqossdk.connection.uam.requests.uam.UamCredentials;

import java.util.ArrayList;
import java.util.List;

public class UamTokenFetcher extends UamRequestCallback {

    /**
     * Its monitor also guards running, so enqueue and the completion handlers never interleave.
     */
    private final List<AuthenticatedRequest> callbacks = new ArrayList<>();

    private boolean running;

    public UamTokenFetcher(String key) {
        super(key);
    }

    private static void notifyHttpError(HttpErrorException e, AuthenticatedRequest authenticatedRequest) {
        authenticatedRequest.getCallback().onHttpError(e.getBody(), e.getCode());
    }

    private static void notifyException(Exception e, AuthenticatedRequest authenticatedRequest) {
        authenticatedRequest.getCallback().onException(e);
    }

    @Override
    public void onFailure(Exception e) {
        super.onFailure(e);
        synchronized (callbacks) {
            running = false;
            // An HttpErrorException reaches callers as onHttpError with its body and code; any
            // other exception arrives as onException.
            if (e instanceof HttpErrorException) {
                HttpErrorException errorException = ((HttpErrorException) e);
                Stream.of(callbacks).forEach(authenticatedRequest -> notifyHttpError(errorException, authenticatedRequest));
            } else {
                Stream.of(callbacks).forEach(authenticatedRequest -> notifyException(e, authenticatedRequest));
            }
            callbacks.clear();
        }
    }

    @Override
    public void onSuccess(@NonNull UamCredentials credentials, int statusCode) {
        super.onSuccess(credentials, statusCode);
        synchronized (callbacks) {
            // The queued requests run while the lock is held, so an enqueue from another thread
            // waits until they have all started and the list is cleared.
            Stream.of(callbacks).forEach(AuthenticatedRequest::execute);
            callbacks.clear();
            running = false;
        }
    }

    // Queues the request; only the first queued request starts a token fetch
    void enqueue(AuthenticatedRequest authenticatedRequest) {
        synchronized (callbacks) {
            callbacks.add(authenticatedRequest);
            if (running) {
                return;
            }
            running = true;
        }
        // The request starts outside the lock, so other threads can queue on this fetcher while it
        // is being sent.
        new UamTokenRequest(key, this).execute();
    }

}
