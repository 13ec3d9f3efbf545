/*
 * Callback contract for a stream: an error message, each item, then completion.
 */
package com.peldeto.component.library.net.observer;

public interface ISubscriber<T> {

    void doOnError(String errorMsg);


    void doOnNext(T t);


    void doOnCompleted();
}
