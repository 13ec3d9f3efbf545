/*
 * Checks RxUtil.apply on a BaseResponse parsed from JSON. Code "200" emits the data field, null
 * included, and completes. Any other code emits no value and fails with an RxException that
 * carries the response's msg.
 */
package com.peldeto.component.library.rx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldeto.component.library.base.BaseResponse;
import com.peldeto.component.library.net.exception.RxException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Func1;
import rx.observers.TestSubscriber;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * Io work is made synchronous and main-thread delivery is drained through the Robolectric looper,
 * so every assertion sees the finished stream.
 */
@RunWith(RobolectricTestRunner.class)
public class RxUtilTest {

    @Before
    public void runIoInline() {
        // Swaps the io scheduler for the immediate one, so work scheduled on io runs inline on the
        // test thread.
        RxJavaHooks.setOnIOScheduler(new Func1<Scheduler, Scheduler>() {
            @Override
            public Scheduler call(Scheduler scheduler) {
                return Schedulers.immediate();
            }
        });
    }

    @After
    public void resetHooks() {
        // Clears the hook so it cannot leak into later tests.
        RxJavaHooks.reset();
    }

    private static <T> TestSubscriber<T> run(String json) {
        // The anonymous TypeToken subclass hands Gson the generic BaseResponse type to parse into.
        BaseResponse<T> response = new Gson().fromJson(json, new TypeToken<BaseResponse<T>>() {
        }.getType());
        TestSubscriber<T> subscriber = new TestSubscriber<>();
        Observable.just(response).compose(RxUtil.<T>apply()).subscribe(subscriber);
        // Results are delivered on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        return subscriber;
    }

    @Test
    public void code200PassesDataOnIncludingNull() {
        TestSubscriber<List<String>> withData = run("{\"code\":\"200\",\"msg\":\"ok\",\"data\":[\"a\",\"b\"]}");
        withData.assertNoErrors();
        withData.assertCompleted();
        assertEquals(1, withData.getOnNextEvents().size());
        assertEquals(2, withData.getOnNextEvents().get(0).size());

        TestSubscriber<Object> noData = run("{\"code\":\"200\",\"msg\":\"ok\"}");
        noData.assertNoErrors();
        noData.assertCompleted();
        assertEquals(1, noData.getOnNextEvents().size());
        // A response with no data field still gives one onNext, and its value is null.
        assertNull(noData.getOnNextEvents().get(0));
    }

    @Test
    public void otherCodeFailsWithServerMessage() {
        TestSubscriber<Object> failed = run("{\"code\":\"ERROR1003\",\"msg\":\"token expired\",\"data\":{\"x\":1}}");
        failed.assertNoValues();
        assertEquals(1, failed.getOnErrorEvents().size());
        Throwable error = failed.getOnErrorEvents().get(0);
        assertTrue(error instanceof RxException);
        // The server's msg becomes the exception message.
        assertEquals("token expired", error.getMessage());
    }
}
