/* Stand-in for AMap search services (com.amap.api.services): the served SDK needs AMap servers; only the members this app calls. */
package com.amap.api.services.geocoder;

/** Result of a forward geocode; the app never asks for one. */
public class GeocodeResult {
}
