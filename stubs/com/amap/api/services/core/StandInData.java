/* Stand-in for AMap search services (com.amap.api.services): the served SDK needs AMap servers; only the members this app calls. */
package com.amap.api.services.core;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in's map data (amap_data.json beside this class): places, cities with districts and live weather,
 * and the device position (overridden by the system property amap.location=lat,lon).
 */
public final class StandInData {
    public String location;
    public List<City> cities = new ArrayList<>();
    public List<Place> places = new ArrayList<>();

    public static final class City {
        public String name;
        public String province;
        public String citycode;
        public String adcode;
        public double lat;
        public double lon;
        public List<District> districts = new ArrayList<>();
        public Weather weather;
    }

    public static final class District {
        public String name;
        public double lat;
        public double lon;
    }

    public static final class Weather {
        public String weather;
        public String temperature;
        public String windDirection;
        public String windPower;
        public String humidity;
    }

    public static final class Place {
        public String id;
        public String name;
        public String type;
        public String address;
        public String tel;
        public String city;
        public double lat;
        public double lon;
    }

    private static StandInData instance;

    /**
     * Loads amap_data.json once and caches it, where the AMap SDK makes network requests; a
     * missing or unreadable file throws IllegalStateException on first use.
     */
    public static synchronized StandInData get() {
        if (instance == null) {
            try (InputStream in = StandInData.class.getResourceAsStream("amap_data.json")) {
                instance = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), StandInData.class);
            } catch (Exception e) {
                throw new IllegalStateException("AMap stand-in data missing: amap_data.json", e);
            }
        }
        return instance;
    }

    /** The device position: {lat, lon}. */
    public double[] devicePosition() {
        String value = System.getProperty("amap.location", location);
        String[] parts = value.split(",");
        return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
    }

    /** Ground distance in metres (haversine, radius 6378137 m). */
    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6378137.0 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** The city whose centre is nearest, if within 100 km. */
    public City cityAt(double lat, double lon) {
        City best = null;
        double bestD = 100_000;
        for (City c : cities) {
            double d = distance(lat, lon, c.lat, c.lon);
            if (d < bestD) {
                best = c;
                bestD = d;
            }
        }
        return best;
    }

    public static District districtAt(City city, double lat, double lon) {
        District best = null;
        double bestD = Double.MAX_VALUE;
        for (District d : city.districts) {
            double dist = distance(lat, lon, d.lat, d.lon);
            if (dist < bestD) {
                best = d;
                bestD = dist;
            }
        }
        return best;
    }

    /** The city named by a name ("上海" or "上海市"), a citycode or an adcode. */
    public City cityNamed(String name) {
        if (name == null || name.trim().isEmpty()) return null;
        String n = name.trim();
        for (City c : cities) {
            if (c.name.equals(n) || c.citycode.equals(n) || c.adcode.equals(n) || c.name.startsWith(n) || n.startsWith(c.name)) {
                return c;
            }
        }
        return null;
    }

    public static boolean sameCity(Place p, String city) {
        if (city == null || city.isEmpty()) return true;
        return p.city.startsWith(city) || city.startsWith(p.city);
    }

    public static boolean matches(Place p, String keyword) {
        if (keyword == null || keyword.trim().isEmpty()) return true;
        String k = keyword.trim().toLowerCase();
        return p.name.toLowerCase().contains(k) || p.type.toLowerCase().contains(k) || p.address.toLowerCase().contains(k);
    }

    public Place place(String id) {
        for (Place p : places) {
            if (p.id.equals(id)) return p;
        }
        return null;
    }

    /** The place as a search result: snippet is its address. */
    public static PoiItem toPoiItem(Place p) {
        PoiItem item = new PoiItem(p.id, new LatLonPoint(p.lat, p.lon), p.name, p.address);
        item.setTel(p.tel);
        item.setCityName(p.city);
        item.setTypeDes(p.type);
        return item;
    }
}
