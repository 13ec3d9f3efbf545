/* Stand-in for AMap search services (com.amap.api.services): the served SDK needs AMap servers; only the members this app calls. */
package com.amap.api.services.weather;

import android.content.Context;

import com.amap.api.services.core.Delivery;
import com.amap.api.services.core.StandInData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Live weather of a city from the stand-in's data, reported now. An unknown city answers error code 1802
 * (invalid parameter) with a null result. Answers come later on the main looper.
 */
public class WeatherSearch {
    private static final int CODE_INVALID_PARAMETER = 1802;
    private WeatherSearchQuery query;
    private OnWeatherSearchListener listener;

    public WeatherSearch(Context context) {
    }

    public void setQuery(WeatherSearchQuery query) {
        this.query = query;
    }

    public WeatherSearchQuery getQuery() {
        return query;
    }

    public void setOnWeatherSearchListener(OnWeatherSearchListener listener) {
        this.listener = listener;
    }

    public void searchWeatherAsyn() {
        final WeatherSearchQuery q = query;
        Delivery.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                StandInData.City city = q == null ? null : StandInData.get().cityNamed(q.getCity());
                if (city == null || city.weather == null || q.getType() != WeatherSearchQuery.WEATHER_TYPE_LIVE) {
                    listener.onWeatherLiveSearched(null, CODE_INVALID_PARAMETER);
                    return;
                }
                StandInData.Weather w = city.weather;
                String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
                listener.onWeatherLiveSearched(new LocalWeatherLiveResult(q, new LocalWeatherLive(city.province, city.name,
                        city.adcode, w.weather, w.temperature, w.windDirection, w.windPower, w.humidity, time)), 1000);
            }
        });
    }

    public interface OnWeatherSearchListener {
        void onWeatherLiveSearched(LocalWeatherLiveResult result, int rCode);

        void onWeatherForecastSearched(LocalWeatherForecastResult result, int rCode);
    }
}
