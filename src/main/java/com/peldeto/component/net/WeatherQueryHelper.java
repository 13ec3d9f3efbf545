/*
 * Looks up live weather for a city name or code through AMap's WeatherSearch. searchWeather starts
 * an asynchronous query, and onWeatherLiveSearched passes the LocalWeatherLive, or a failure, to
 * the listener. Set the listener before searching, because results are dropped while it is null.
 * Forecast results are never requested, so their callback does nothing.
 */
package com.peldeto.component.net;

import android.content.Context;

import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.peldeto.component.library.utils.EmptyUtils;

public class WeatherQueryHelper implements WeatherSearch.OnWeatherSearchListener {
    private OnWeatherSearchedListener mListener;

    /**
     * @param city 城市名或城市code
     */
    public void searchWeather(Context context, String city) {
        // 1 表示实时天气
        WeatherSearchQuery mQuery = new WeatherSearchQuery(city, 1);
        // A new WeatherSearch is made on each call. Its listener and query must be set before
        // searchWeatherAsyn, so that the result reaches onWeatherLiveSearched.
        WeatherSearch mWeatherSearch = new WeatherSearch(context);
        mWeatherSearch.setOnWeatherSearchListener(this);
        mWeatherSearch.setQuery(mQuery);
        mWeatherSearch.searchWeatherAsyn();
    }

    @Override
    public void onWeatherLiveSearched(LocalWeatherLiveResult weatherLiveResult, int rCode) {
        // 1000 表示查询成功
        if (rCode == 1000) {
            // Three cases call getWeatherFailed: a code other than 1000, a null result or live
            // result, or a live result that EmptyUtils treats as empty.
            if (weatherLiveResult != null && weatherLiveResult.getLiveResult() != null) {
                LocalWeatherLive weatherLive = weatherLiveResult.getLiveResult();
                if (EmptyUtils.isNotEmpty(weatherLive)) {
                    if (mListener != null) {
                        mListener.getLiveWeather(weatherLive);
                    }
                } else {
                    if (mListener != null) {
                        mListener.getWeatherFailed();
                    }
                }
            } else {
                if (mListener != null) {
                    mListener.getWeatherFailed();
                }
            }
        } else {
            if (mListener != null) {
                mListener.getWeatherFailed();
            }
        }


    }

    @Override
    public void onWeatherForecastSearched(LocalWeatherForecastResult localWeatherForecastResult, int i) {

    }


    public void setListener(OnWeatherSearchedListener listener) {
        mListener = listener;
    }

    /**
     * Exactly one of these two methods is called for each query that reaches
     * onWeatherLiveSearched, and only when a listener is set.
     */
    public interface OnWeatherSearchedListener {
        void getLiveWeather(LocalWeatherLive localWeatherLive);

        void getWeatherFailed();
    }
}
