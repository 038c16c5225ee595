/*
 * Minimal event bus over a PublishSubject. post pushes any object, and observe delivers only
 * objects of the requested class, only to subscribers present at posting time; earlier events are
 * not replayed.
 */
package com.brarera.iqos.main.RxBus;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class EventSubject {
    private final PublishSubject<Object> subject = PublishSubject.create();

    public void post(Object event) {
        subject.onNext(event);
    }

    public <T> Observable<T> observe(Class<T> eventType) {
        return subject.ofType(eventType);
    }
}
