/*
 * Base presenter for dialogs that closes its view whenever a DismissEvent is posted on the
 * application-wide Rx bus. Subclasses start listening with subscribeToDismissEvents and stop with
 * disposeSubscriptions.
 */
package com.brarera.iqos.viewpresenter;

import androidx.annotation.Nullable;

import com.brarera.iqos.main.application.IQOSApplication;

import app.ui.flow.DismissEvent;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public abstract class DialogPresenter<T extends DialogView> extends BasePresenter<T> {

    private Disposable disposable;

    public DialogPresenter(@Nullable T presenter) {
        super(presenter);
    }

    protected final void subscribeToDismissEvents() {
        disposable = IQOSApplication
                .getInstance()
                .getRxBus()
                .observe(DismissEvent.class)
                .subscribeOn(Schedulers.io())
                .subscribe(event -> getPresenter().dismiss());
    }

    protected final void disposeSubscriptions() {
        // Does nothing if no subscription was ever made.
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
