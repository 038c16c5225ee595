/*
 * Provides a reusable RxJava transformer that keeps only the UamEvents of a given class. It passes
 * them downstream typed as that class, for use with compose(EventFilter.ofType(X.class)).
 */
package com.brarera.iqos.helpers.webservices.uam.rx.event;

import io.reactivex.functions.Predicate;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

public class EventFilter {

    public static <T> ObservableTransformer<UamEvent, T> ofType(final Class<T> eventType) {
        return upstream -> filterEvents(eventType, upstream);
    }

    /**
     * isAssignableFrom also accepts subclasses, so filtering on a supertype passes every event
     * that extends it.
     */
    private static boolean isInstance(Class eventType, UamEvent event) throws Exception {
        return eventType.isAssignableFrom(event.getClass());
    }

    private static Object identity(UamEvent event) throws Exception {
        return event;
    }

    /**
     * Raw types let the map step pass the same object on as T. That cast is unchecked, so the
     * filter before it is what guarantees the type.
     */
    private static ObservableSource filterEvents(Class eventType, Observable upstream) {
        return upstream
                .filter((Predicate<UamEvent>) event -> isInstance(eventType, event))
                .map(event -> identity((UamEvent) event));
    }
}
