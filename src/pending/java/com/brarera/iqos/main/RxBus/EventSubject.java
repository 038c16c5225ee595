package com.brarera.iqos.main.RxBus;

import io.reactivex.Observable;
import io.reactivex.subjects.e_2;

/**
 * Each instance owns its own subject, so posted events reach only observers of this instance.
 */
public class EventSubject {
    private final e_2<Object> subject = e_2.m8();

    public void post(Object event) {
        subject.onNext(event);
    }

    public <T> Observable<T> observe(Class<T> selectedYklotMode) {
        return subject.c4(selectedYklotMode);
    }
}
