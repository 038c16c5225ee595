package com.brarera.iqos.helpers.webservices.uam.socket;

import com.brarera.iqos.helpers.webservices.callbacks.BaseCallback;
import com.brarera.iqos.helpers.webservices.uam.rx.event.ConnectionStatusEvent;
import com.brarera.iqos.helpers.webservices.uam.rx.event.UamEvent;

import io.reactivex.ObservableEmitter;

/**
 * Turns an error reply to a disconnect call into stream events. It emits DISCONNECTED first and
 * then ends the stream with an error.
 */
public class DisconnectListener extends BaseCallback {
    private final ObservableEmitter<UamEvent> emitter;

    public DisconnectListener(ObservableEmitter<UamEvent> emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onResponse(String response, int statusCode) {
        super.onResponse(response, statusCode);
        // Emitted before onError because nothing can be delivered after the stream terminates.
        emitter.onNext(new ConnectionStatusEvent(ConnectionStatusEvent.ConnectionStatus.DISCONNECTED));
        // The error message is the status code as text, for example "404".
        if (!emitter.isDisposed())
            emitter.onError(new Exception(String.valueOf(statusCode)));
    }

    @Override
    public void onException(Exception e) {
        super.onException(e);
        emitter.onNext(new ConnectionStatusEvent(ConnectionStatusEvent.ConnectionStatus.DISCONNECTED));
        if (!emitter.isDisposed())
            emitter.onError(e);
    }
}
