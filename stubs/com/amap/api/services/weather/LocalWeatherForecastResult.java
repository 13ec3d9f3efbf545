/* Stand-in for AMap search services (com.amap.api.services): the served SDK needs AMap servers; only the members this app calls. */
package com.amap.api.services.weather;

/** Forecasts: the stand-in's data has none, so this result is never delivered. */
public class LocalWeatherForecastResult {
}
