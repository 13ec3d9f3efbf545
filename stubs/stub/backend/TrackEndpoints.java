/*
 * Part of the backend stand-in (see Backend): the trip calls of CarTrackService (list, soft delete,
 * the points of a trip, weekly and monthly driving reports) and the weekly and monthly mileage /
 * fuel distributions of VelSerivce. Everything is computed from the state's "trips" (a deleted trip
 * carries "deleted": true) and "cars".
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stub.backend.State.obj;
import static stub.backend.State.str;

public final class TrackEndpoints implements Endpoints {

    /** Level bounds of the distributions (the last level takes everything above its lower bound). */
    static final double[] WEEK_MILEAGE = {0, 20, 40, 60, 80, 100, 150, 200, 300};
    static final double[] MONTH_MILEAGE = {0, 80, 160, 240, 320, 400, 600, 800, 1200};
    static final double[] FUEL = {0, 5, 6, 7, 8, 9, 10, 12, 15};
    /** Below this mileage (km) of the period a car gets no fuel ranking. */
    static final String WEEK_THRESHOLD = "10";
    static final String MONTH_THRESHOLD = "40";

    @Override
    public void register(Routes routes) {
        routes.post("getEachVehicleTripDataEachDayList", this::tripList);
        routes.post("softDeleteEachVehicleTripDataByTripIds", this::deleteTrips);
        routes.post("queryTheDetailofEachVehicleTripGeo", this::tripPoints);
        routes.post("queryTheDrvingReportforEachVehicleTripByWeek", call -> {
            String vin = call.required("vin");
            return Reply.ok(weeklyReports(call.state, vin, millis(call.required("startTime")), millis(call.required("endTime"))));
        });
        routes.get("queryTheDrvingReportforEachMonth/{vin}/{startMonth}/{endMonth}", call ->
                Reply.ok(monthlyReports(call.state, call.var("vin"), call.var("startMonth"), call.var("endMonth"))));
        routes.get("queryTheVehicleDistributionOfMileageForEachWeek/{vin}/{startTime}/{endTime}/{type}", call ->
                Reply.ok(distribution(call, millis(call.var("startTime")), millis(call.var("endTime")), false, WEEK_MILEAGE, WEEK_THRESHOLD)));
        routes.get("queryTheVehicleDistributionOfTheAverageFuelConsumptionForEachWeek/{vin}/{startTime}/{endTime}/{type}", call ->
                Reply.ok(distribution(call, millis(call.var("startTime")), millis(call.var("endTime")), true, FUEL, WEEK_THRESHOLD)));
        routes.get("queryTheVehicleDistributionOfMileageForEachMonth/{vin}/{startMonth}/{endMonth}/{type}", call ->
                Reply.ok(distribution(call, monthStart(call.var("startMonth")), monthEnd(call.var("endMonth")), false, MONTH_MILEAGE, MONTH_THRESHOLD)));
        routes.get("queryTheVehicleDistributionOfTheAverageFuelConsumptionForEachMonth/{vin}/{startMonth}/{endMonth}/{type}", call ->
                Reply.ok(distribution(call, monthStart(call.var("startMonth")), monthEnd(call.var("endMonth")), true, FUEL, MONTH_THRESHOLD)));

    }

    // ------------------------------------------------------------------ trips

    /** The trips of a car that are not deleted, newest first. */
    static List<JsonObject> trips(State state, String vin) {
        List<JsonObject> trips = new ArrayList<>();
        for (JsonObject trip : State.filter(state.list("trips"), "vin", vin)) {
            if (!"true".equals(str(trip, "deleted"))) {
                trips.add(trip);
            }
        }
        trips.sort((a, b) -> Long.compare(start(b), start(a)));
        return trips;
    }

    /** The trips of a car that started in [from, to]. */
    static List<JsonObject> trips(State state, String vin, long from, long to) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject trip : trips(state, vin)) {
            if (start(trip) >= from && start(trip) <= to) {
                found.add(trip);
            }
        }
        return found;
    }

    /**
     * POST getEachVehicleTripDataEachDayList {vin, pageNo, pageSize, startTime, endTime (millis)}:
     * one page of the trips of the range, newest first, grouped by day; no data when the page is
     * past the last one.
     */
    private Reply tripList(Call call) {
        String vin = call.required("vin");
        call.car(vin);
        int pageNo = Math.max(1, Integer.parseInt(call.required("pageNo")));
        int pageSize = Math.max(1, Integer.parseInt(call.required("pageSize")));
        List<JsonObject> trips = trips(call.state, vin, millis(call.required("startTime")), millis(call.required("endTime")));
        int totalPage = (trips.size() + pageSize - 1) / pageSize;
        if (pageNo > totalPage) {
            return Reply.ok(null);
        }
        Map<String, JsonArray> days = new LinkedHashMap<>();
        for (JsonObject trip : trips.subList((pageNo - 1) * pageSize, Math.min(trips.size(), pageNo * pageSize))) {
            JsonObject properties = State.pick(trip, "tripId", "vin", "startTime", "endTime", "mileage", "averageSpeed",
                    "fuelConsumed", "socConsumed", "autoBrakeTimes", "harshAccelerationTimes", "harshDecelerationTimes", "harshTurnTimes");
            JsonArray coordinates = new JsonArray();
            JsonArray points = State.partList(trip, "points");
            if (points.size() > 0) {
                coordinates.add(coordinate(call.state, points.get(0).getAsJsonArray()));
                coordinates.add(coordinate(call.state, points.get(points.size() - 1).getAsJsonArray()));
            }
            days.computeIfAbsent(str(trip, "startTime").substring(0, 10), d -> new JsonArray())
                    .add(obj("properties", properties, "geometry", obj("newCoordinates", coordinates)));
        }
        JsonArray result = new JsonArray();
        for (Map.Entry<String, JsonArray> day : days.entrySet()) {
            result.add(obj("day", day.getKey(), "list", day.getValue()));
        }
        return Reply.ok(obj("currentPage", pageNo, "totalPage", totalPage, "result", result));
    }

    /** A trip end as the list gives it: its place and the name of the nearest known address. */
    private static JsonObject coordinate(State state, JsonArray point) {
        double lat = point.get(0).getAsDouble();
        double lon = point.get(1).getAsDouble();
        return obj("lat", lat, "lon", lon, "address", nearestAddress(state, lat, lon));
    }

    /** The address of the nearest car position, favourite or geofence centre within 2 km, else the coordinates. */
    static String nearestAddress(State state, double lat, double lon) {
        String best = null;
        double bestDistance = 2000;
        List<double[]> places = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (JsonElement car : state.cars()) {
            JsonObject position = State.part(car.getAsJsonObject(), "position");
            addPlace(places, names, str(position, "latitude"), str(position, "longitude"), str(position, "address"));
        }
        for (JsonElement favorite : state.list("poiFavorites")) {
            JsonObject f = favorite.getAsJsonObject();
            addPlace(places, names, str(f, "latitude"), str(f, "longitude"), str(f, "address"));
        }
        for (JsonElement fence : state.list("geofences")) {
            JsonObject center = State.part(fence.getAsJsonObject(), "center");
            addPlace(places, names, str(center, "lat"), str(center, "lon"), str(center, "address"));
        }
        for (int i = 0; i < places.size(); i++) {
            double distance = metres(lat, lon, places.get(i)[0], places.get(i)[1]);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = names.get(i);
            }
        }
        return best != null ? best : String.format(Locale.US, "%.4f, %.4f", lat, lon);
    }

    private static void addPlace(List<double[]> places, List<String> names, String lat, String lon, String address) {
        if (lat != null && lon != null && address != null && !address.isEmpty()) {
            try {
                places.add(new double[]{Double.parseDouble(lat), Double.parseDouble(lon)});
                names.add(address);
            } catch (NumberFormatException ignored) {
                // a place without numeric coordinates names nothing
            }
        }
    }

    static double metres(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** POST softDeleteEachVehicleTripDataByTripIds {tripId: "id1,id2"}: marks the caller's trips deleted. */
    private Reply deleteTrips(Call call) {
        JsonObject user = call.requireUser();
        int deleted = 0;
        for (String id : call.required("tripId").split(",")) {
            JsonObject trip = State.find(call.state.list("trips"), "tripId", id.trim());
            if (trip == null || "true".equals(str(trip, "deleted"))) {
                continue;
            }
            JsonObject car = call.state.car(str(trip, "vin"));
            if (car == null || !str(user, "userId").equals(str(car, "userId"))) {
                throw new Call.Fail("403", "Trip " + id + " is not one of your trips");
            }
            trip.addProperty("deleted", true);
            deleted++;
        }
        if (deleted == 0) {
            throw new Call.Fail("404", "No such trip");
        }
        return Reply.ok(String.valueOf(deleted));
    }

    /** POST queryTheDetailofEachVehicleTripGeo {vin, tripId, pageNo, pageSize}: the points of a trip. */
    private Reply tripPoints(Call call) {
        JsonObject trip = State.find(call.state.list("trips"), "tripId", call.required("tripId"));
        if (trip == null || "true".equals(str(trip, "deleted")) || !str(trip, "vin").equals(call.required("vin"))) {
            return Reply.ok(null);
        }
        int pageNo = Math.max(1, Integer.parseInt(call.required("pageNo")));
        int pageSize = Math.max(1, Integer.parseInt(call.required("pageSize")));
        JsonArray points = State.partList(trip, "points");
        JsonArray record = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(points.size(), pageNo * pageSize); i++) {
            JsonArray point = points.get(i).getAsJsonArray();
            record.add(obj("lat", point.get(0).getAsDouble(), "lon", point.get(1).getAsDouble()));
        }
        return Reply.ok(obj("record", record));
    }

    // ------------------------------------------------------------------ driving reports

    /** The weeks (Monday to Sunday) of [from, to] in which the car drove, newest first. */
    static JsonObject weeklyReports(State state, String vin, long from, long to) {
        JsonArray record = new JsonArray();
        Calendar week = Calendar.getInstance();
        week.setTimeInMillis(to);
        // back to the Monday of that week (Monday 0 ... Sunday 6)
        week.add(Calendar.DAY_OF_MONTH, -((week.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        dayStart(week);
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.US);
        while (true) {
            long start = week.getTimeInMillis();
            Calendar next = (Calendar) week.clone();
            next.add(Calendar.DAY_OF_MONTH, 7);
            long end = next.getTimeInMillis() - 1;
            if (end < from) {
                break;
            }
            List<JsonObject> trips = trips(state, vin, start, end);
            if (!trips.isEmpty()) {
                JsonObject report = summary(vin, trips);
                report.addProperty("startDate", day.format(new Date(start)));
                report.addProperty("endDate", day.format(new Date(end)));
                record.add(report);
            }
            week.add(Calendar.DAY_OF_MONTH, -7);
        }
        return record.size() == 0 ? null : obj("totalCount", record.size(), "record", record);
    }

    /** The months startMonth..endMonth (yyyyMM) in which the car drove, newest first. */
    static JsonObject monthlyReports(State state, String vin, String startMonth, String endMonth) {
        JsonArray record = new JsonArray();
        SimpleDateFormat month = new SimpleDateFormat("yyyyMM", Locale.US);
        Calendar cursor = Calendar.getInstance();
        cursor.setTimeInMillis(monthStart(endMonth));
        long first = monthStart(startMonth);
        while (cursor.getTimeInMillis() >= first) {
            String period = month.format(cursor.getTime());
            List<JsonObject> trips = trips(state, vin, monthStart(period), monthEnd(period));
            if (!trips.isEmpty()) {
                JsonObject report = summary(vin, trips);
                report.addProperty("periodMonth", period);
                record.add(report);
            }
            cursor.add(Calendar.MONTH, -1);
        }
        return record.size() == 0 ? null : obj("totalCount", record.size(), "record", record);
    }

    /**
     * The figures of a set of trips. Durations are in seconds: a trip whose average speed is below
     * 25 km/h counts as low speed, one from 25 to 90 km/h as economical; idle time is a trip's
     * "idleSeconds" when the data gives it.
     */
    static JsonObject summary(String vin, List<JsonObject> trips) {
        double mileage = 0, fuel = 0, soc = 0, low = 0, eco = 0, idle = 0;
        int brake = 0, accelerate = 0, decelerate = 0, turn = 0;
        for (JsonObject trip : trips) {
            mileage += num(trip, "mileage");
            fuel += num(trip, "fuelConsumed");
            soc += num(trip, "socConsumed");
            brake += (int) num(trip, "autoBrakeTimes");
            accelerate += (int) num(trip, "harshAccelerationTimes");
            decelerate += (int) num(trip, "harshDecelerationTimes");
            turn += (int) num(trip, "harshTurnTimes");
            double seconds = (end(trip) - start(trip)) / 1000.0;
            double speed = num(trip, "averageSpeed");
            if (speed < 25) {
                low += seconds;
            } else if (speed <= 90) {
                eco += seconds;
            }
            idle += num(trip, "idleSeconds");
        }
        return obj("vin", vin,
                "mileage", fmt(mileage),
                "totalFuelConsumed", fmt(fuel),
                "averageFuelConsumed", mileage > 0 ? fmt(fuel * 100 / mileage) : "0",
                "totalSocConsumed", fmt(soc),
                "averageSocConsumed", mileage > 0 ? fmt(soc * 100 / mileage) : "0",
                "autoBrakeTimes", String.valueOf(brake),
                "harshAccelerationTimes", String.valueOf(accelerate),
                "harshDecelerationTimes", String.valueOf(decelerate),
                "harshTurnTimes", String.valueOf(turn),
                "driverAttentionTimes", "0",
                "lowSpeedDuration", String.valueOf((long) low),
                "ecoSpeedDuration", String.valueOf((long) eco),
                "idleDuration", String.valueOf((long) idle));
    }

    /**
     * The distribution over the cars of the brand ("brand": all cars; another type: cars of the
     * same model) of their mileage, or of their average fuel use (L/100 km) among cars that drove
     * at least the threshold, in [from, to]; with the level of the asked car. No data when that
     * car did not drive.
     */
    private JsonObject distribution(Call call, long from, long to, boolean fuel, double[] bounds, String threshold) {
        JsonObject asked = call.car(call.var("vin"));
        String type = call.var("type");
        List<JsonObject> asking = trips(call.state, str(asked, "vin"), from, to);
        if (asking.isEmpty()) {
            return null;
        }
        double minimum = Double.parseDouble(threshold);
        int[] counts = new int[bounds.length];
        int total = 0;
        for (JsonElement element : call.state.cars()) {
            JsonObject car = element.getAsJsonObject();
            if (!"brand".equals(type) && !String.valueOf(str(car, "modelCode")).equals(str(asked, "modelCode"))) {
                continue;
            }
            Double value = metric(trips(call.state, str(car, "vin"), from, to), fuel, minimum);
            if (value != null) {
                counts[level(bounds, value) - 1]++;
                total++;
            }
        }
        double askedMileage = metric(asking, false, 0);
        Double askedValue = metric(asking, fuel, minimum);
        JsonArray levels = new JsonArray();
        for (int i = 0; i < bounds.length; i++) {
            String upper = i + 1 < bounds.length ? fmt(bounds[i + 1]) : fmt(bounds[i] * 2);
            levels.add(obj("level", String.valueOf(i + 1),
                    "levelPercent", total == 0 ? "0.00" : new BigDecimal(counts[i] * 100.0 / total).setScale(2, RoundingMode.HALF_UP).toPlainString(),
                    "section", "[" + fmt(bounds[i]) + "," + upper + ")"));
        }
        JsonObject record = obj("mileage", fmt(askedMileage), "mileageThreshold", threshold,
                "vehicleLevel", askedValue == null ? 0 : level(bounds, askedValue), "levelList", levels);
        JsonArray records = new JsonArray();
        records.add(record);
        return obj("record", records);
    }

    /** Mileage of the trips, or L/100 km when fuel is asked (null below the minimum mileage or without trips). */
    private static Double metric(List<JsonObject> trips, boolean fuel, double minimum) {
        if (trips.isEmpty()) {
            return null;
        }
        double mileage = 0, consumed = 0;
        for (JsonObject trip : trips) {
            mileage += num(trip, "mileage");
            consumed += num(trip, "fuelConsumed");
        }
        if (!fuel) {
            return mileage;
        }
        return mileage < minimum || mileage <= 0 ? null : consumed * 100 / mileage;
    }

    /** The 1-based level of a value; values above the last bound fall in the last level. */
    static int level(double[] bounds, double value) {
        int level = 1;
        for (int i = 0; i < bounds.length; i++) {
            if (value >= bounds[i]) {
                level = i + 1;
            }
        }
        return level;
    }

    // ------------------------------------------------------------------ helpers

    static long start(JsonObject trip) {
        return time(str(trip, "startTime"));
    }

    static long end(JsonObject trip) {
        return time(str(trip, "endTime"));
    }

    /** A backend time "yyyy-MM-dd HH:mm:ss" in millis. */
    static long time(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(text).getTime();
        } catch (ParseException | NullPointerException e) {
            throw new Call.Fail("500", "Bad time " + text);
        }
    }

    /** Millis sent as text. */
    static long millis(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            throw new Call.Fail("400", "Bad time " + text);
        }
    }

    static long monthStart(String yyyyMM) {
        try {
            return new SimpleDateFormat("yyyyMM", Locale.US).parse(yyyyMM).getTime();
        } catch (ParseException e) {
            throw new Call.Fail("400", "Bad month " + yyyyMM);
        }
    }

    static long monthEnd(String yyyyMM) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(monthStart(yyyyMM));
        calendar.add(Calendar.MONTH, 1);
        return calendar.getTimeInMillis() - 1;
    }

    private static void dayStart(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    static double num(JsonObject object, String field) {
        String value = str(object, field);
        if (value == null || value.isEmpty()) {
            return 0;
        }
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A number with at most two decimals and no trailing zeros: 18.60 -> "18.6". */
    static String fmt(double value) {
        BigDecimal decimal = new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        return decimal.scale() < 0 ? decimal.setScale(0).toPlainString() : decimal.toPlainString();
    }
}
