/*
 * Stand-in for the Android part of EventBus (see android/AndroidComponentsImpl): hands each event
 * for a ThreadMode.MAIN subscriber to the main looper, in posting order, unless the subscriber has
 * unregistered meanwhile. In EventBus's package because the delivery call is package-private.
 */
package org.greenrobot.eventbus;

import android.os.Handler;
import android.os.Looper;

public final class MainLooperPoster implements Poster {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final EventBus eventBus;

    public MainLooperPoster(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    @Override
    public void enqueue(final Subscription subscription, final Object event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (subscription.active) {
                    eventBus.invokeSubscriber(subscription, event);
                }
            }
        });
    }
}
