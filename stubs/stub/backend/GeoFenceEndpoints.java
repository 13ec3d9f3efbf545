/*
 * Part of the backend stand-in (see Backend): the calls of GeoFenceService - a car's geofences
 * (list, create or update, delete) and the alarms each one raised, kept in the state's
 * "geofences". The app sends a fence's centre as GPS (WGS-84) "[[lon,lat]]"; it is kept (and
 * listed) in the map's shifted coordinates, as the app draws them.
 */
package stub.backend;

import com.amap.api.services.core.StandInData;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static stub.backend.State.obj;
import static stub.backend.State.str;

public final class GeoFenceEndpoints implements Endpoints {

    @Override
    public void register(Routes routes) {
        routes.get("queryGeofenceList/{vin}", this::list);
        routes.post("createOrUpdateGeofence", this::save);
        routes.get("deleteGeofence/{geofenceId}", call -> {
            if (State.remove(call.state.list("geofences"), "geofenceId", call.var("geofenceId")) == 0) {
                throw new Call.Fail("404", "Geofence not found");
            }
            return Reply.ok("success");
        });
        routes.get("queryGeofenceNoticeList/{geofenceId}", call -> {
            JsonObject fence = fence(call, call.var("geofenceId"));
            JsonArray alarms = new JsonArray();
            for (JsonElement alarm : State.partList(fence, "alarms")) {
                alarms.add(State.pick(alarm.getAsJsonObject(), "address", "collectTime", "latitude", "longitude", "status"));
            }
            return Reply.ok(alarms);
        });
    }

    /** GET queryGeofenceList/{vin}: GeoFenceListBean {record:[{properties, geometry}]}. */
    private Reply list(Call call) {
        String vin = call.var("vin");
        call.car(vin);
        JsonArray record = new JsonArray();
        for (JsonObject fence : State.filter(call.state.list("geofences"), "vin", vin)) {
            JsonObject center = State.part(fence, "center");
            record.add(obj(
                    "properties", obj("geofenceId", str(fence, "geofenceId"), "geofenceName", str(fence, "geofenceName"),
                            "radius", str(fence, "radius"), "noticeFlag", str(fence, "noticeFlag"),
                            "activeDays", fence.get("activeDays").getAsInt(), "startTime", str(fence, "startTime"),
                            "validFlag", fence.get("validFlag").getAsInt()),
                    "geometry", obj("newCoordinates", new JsonObject[]{
                            obj("lat", Double.parseDouble(str(center, "lat")), "lon", Double.parseDouble(str(center, "lon")),
                                    "address", str(center, "address"))})));
        }
        return Reply.ok(obj("record", record));
    }

    /**
     * POST createOrUpdateGeofence (GeoFenceDataBean): a new fence without geofenceId, else the
     * fence of that id changed; answers the fence's id.
     */
    private Reply save(Call call) {
        String vin = call.required("vin");
        call.car(vin);
        String name = call.required("geofenceName");
        double radius;
        try {
            radius = Double.parseDouble(call.required("radius"));
        } catch (NumberFormatException e) {
            throw new Call.Fail("400", "The radius must be a number");
        }
        if (radius <= 0) {
            throw new Call.Fail("400", "The radius must be above 0");
        }
        String notice = call.required("noticeFlag");
        if (!notice.equals("in") && !notice.equals("out") && !notice.equals("all")) {
            throw new Call.Fail("400", "Unknown alarm type " + notice);
        }
        int days = MapEndpoints.parse(call.field("activeDays"), -1);
        if (days <= 0) {
            throw new Call.Fail("400", "The active days must be a number above 0");
        }
        double[] gps = center(call.required("gpsList"));
        String id = call.field("geofenceId");
        JsonObject fence;
        if (id == null || id.isEmpty()) {
            fence = new JsonObject();
            String newId;
            do { // the seeded fences hold ids the running number has not given out yet
                newId = call.state.nextId("G");
            } while (State.find(call.state.list("geofences"), "geofenceId", newId) != null);
            fence.addProperty("geofenceId", newId);
            fence.addProperty("vin", vin);
            fence.addProperty("startTime", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US).format(new Date()));
            fence.add("alarms", new JsonArray());
            call.state.list("geofences").add(fence);
        } else {
            fence = fence(call, id);
        }
        fence.addProperty("geofenceName", name);
        fence.addProperty("geofenceType", call.field("geofenceType"));
        fence.addProperty("radius", call.field("radius"));
        fence.addProperty("noticeFlag", notice);
        fence.addProperty("activeDays", days);
        int validFlag = MapEndpoints.parse(call.field("validFlag"), 0);
        if (validFlag == 1) { // one open fence per car: opening this one closes the others
            for (JsonObject other : State.filter(call.state.list("geofences"), "vin", vin)) {
                other.addProperty("validFlag", 0);
            }
        }
        fence.addProperty("validFlag", validFlag);
        double[] shifted = toMap(gps[0], gps[1]);
        fence.add("center", obj("lat", format(shifted[0]), "lon", format(shifted[1]),
                "address", nearestAddress(shifted[0], shifted[1])));
        return Reply.ok(str(fence, "geofenceId"));
    }

    private static JsonObject fence(Call call, String id) {
        JsonObject fence = State.find(call.state.list("geofences"), "geofenceId", id);
        if (fence == null) {
            throw new Call.Fail("404", "Geofence not found");
        }
        return fence;
    }

    /** "[[lon,lat]]" to {lat, lon}. */
    private static double[] center(String gpsList) {
        try {
            JsonArray point = JsonParser.parseString(gpsList).getAsJsonArray().get(0).getAsJsonArray();
            return new double[]{point.get(1).getAsDouble(), point.get(0).getAsDouble()};
        } catch (RuntimeException e) {
            throw new Call.Fail("400", "The fence centre is not readable: " + gpsList);
        }
    }

    /** The address of the nearest place in the map data (the AMap stand-in's) within 3 km. */
    static String nearestAddress(double lat, double lon) {
        String best = null;
        double bestDistance = 3000;
        for (StandInData.Place place : StandInData.get().places) {
            double d = StandInData.distance(place.lat, place.lon, lat, lon);
            if (d < bestDistance) {
                bestDistance = d;
                best = place.address;
            }
        }
        return best != null ? best : format(lat) + ", " + format(lon);
    }

    private static String format(double value) {
        return String.format(Locale.US, "%.6f", value);
    }

    // The shift of the map's coordinate system from GPS, as published (GCJ-02): zero outside China.

    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    static double[] toMap(double lat, double lon) {
        if (lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271) {
            return new double[]{lat, lon};
        }
        double dLat = shiftLat(lon - 105.0, lat - 35.0);
        double dLon = shiftLon(lon - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * Math.PI;
        double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{lat + dLat, lon + dLon};
    }

    private static double shiftLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double shiftLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }
}
