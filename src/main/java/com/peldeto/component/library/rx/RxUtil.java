package com.peldeto.component.library.rx;

import com.peldeto.component.library.base.BaseResponse;
import com.peldeto.component.library.net.exception.RxException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Transformers for the request chains: work on the io scheduler, results on the main thread.
 */
public class RxUtil {

    /**
     * Compared as text, so the server's code must be exactly "200".
     */
    private static final String SUCCESS_CODE = "200";

    public static <T> Observable.Transformer<T, T> io_main() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Unwraps the server envelope: code "200" passes its data on (null data included, so callers
     * hear of the success), any other code ends in an RxException carrying the server's message.
     */
    public static <T> Observable.Transformer<BaseResponse<T>, T> apply() {
        return new Observable.Transformer<BaseResponse<T>, T>() {
            @Override
            public Observable<T> call(Observable<BaseResponse<T>> observable) {
                // flatMap sits after observeOn, so the envelope check runs on the main thread and
                // its error reaches the subscriber there.
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap(new Func1<BaseResponse<T>, Observable<T>>() {
                            @Override
                            public Observable<T> call(BaseResponse<T> response) {
                                if (response == null) {
                                    // A missing envelope fails like a server error, with a null
                                    // message.
                                    return Observable.error(new RxException(null));
                                }
                                if (SUCCESS_CODE.equals(response.getCode())) {
                                    // RxJava 1 lets just() emit null, so onNext may get null data.
                                    return Observable.just(response.getData());
                                }
                                return Observable.error(new RxException(response.getMsg()));
                            }
                        });
            }
        };
    }
}
