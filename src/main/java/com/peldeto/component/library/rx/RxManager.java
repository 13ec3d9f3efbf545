package com.peldeto.component.library.rx;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Collects a presenter's subscriptions so they can all be cancelled together.
 */
public class RxManager {

    /**
     * Not final: add() replaces it once clear() has unsubscribed it.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public void add(Subscription subscription) {
        // A null subscription is ignored.
        if (subscription == null) {
            return;
        }
        // A cleared CompositeSubscription unsubscribes anything added later, so a fresh one is
        // made after clear().
        if (mCompositeSubscription.isUnsubscribed()) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    /**
     * Cancels every subscription added so far.
     */
    public void clear() {
        // Unsubscribes the composite itself rather than only emptying it; the next add() sees this
        // and starts a new one.
        mCompositeSubscription.unsubscribe();
    }
}
