/*
 * Part of the backend stand-in (see Backend): the vehicle calls of VelSerivce - the home
 * snapshot, the condition report, the call-centre number, the data plan, Wi-Fi, vehicle tracing,
 * the remote-control service status and the home banner pictures. (The mileage and fuel
 * distributions are in TrackEndpoints.)
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import static stub.backend.State.obj;
import static stub.backend.State.part;
import static stub.backend.State.str;

public final class VelEndpoints implements Endpoints {

    @Override
    public void register(Routes routes) {
        routes.get("getVinInfoService/{vin}", this::snapshot);
        routes.post("queryTheVehicleHealthReportForLatestSevenDays/{vin}", this::report);
        routes.get("getDefaultTelephoneNumber", call -> {
            String number = str(call.state.root, "callCenterNumber");
            if (number == null || number.isEmpty()) {
                throw new Call.Fail("404", "No call centre number");
            }
            return Reply.ok(number);
        });
        routes.post("findSimRealTimeFlowByIccid/{vin}", this::flow);
        routes.post("getWifi", this::wifi);
        routes.post("setWifi", this::setWifi);
        routes.post("getSvnResponseDataByVin/{vin}", this::tracing);
        routes.get("hiddenSvnResponseData/{vin}", call -> {
            JsonObject car = call.car(call.var("vin"));
            part(car, "tracing").addProperty("hidden", true);
            return Reply.ok("success");
        });
        routes.get("rcc/status/{vin}", call -> Reply.ok(str(call.car(call.var("vin")), "rccStatus")));
        routes.post("queryImgStoreByCondition", this::pictures);
        routes.post("queryImgStore/{module}", this::pictures);
    }

    /** GET getVinInfoService/{vin}: VelSnapshotBean, from the car's snapshot and live state. */
    private Reply snapshot(Call call) {
        JsonObject car = call.car(call.var("vin"));
        JsonObject snapshot = part(car, "snapshot");
        JsonObject vehicle = part(car, "vehicle");
        JsonObject position = part(car, "position");
        JsonElement charging = vehicle.get("chargingState");
        return Reply.ok(obj("vin", str(car, "vin"),
                "collectTime", str(snapshot, "collectTime"),
                "position", State.pick(position, "latitude", "longitude", "address"),
                "totalMileage", str(snapshot, "totalMileage"),
                "fuelOfLeft", str(snapshot, "fuelOfLeft"),
                "soc", str(snapshot, "soc"),
                "charging_state", charging == null ? null : charging.deepCopy()));
    }

    /** POST queryTheVehicleHealthReportForLatestSevenDays/{vin}: VelConditionReport. */
    private Reply report(Call call) {
        JsonObject car = call.car(call.var("vin"));
        if (!car.has("report")) {
            throw new Call.Fail("404", "No condition report for this vehicle yet");
        }
        JsonObject report = part(car, "report").deepCopy();
        report.addProperty("vin", str(car, "vin"));
        report.addProperty("totalMileage", str(part(car, "snapshot"), "totalMileage"));
        return Reply.ok(report);
    }

    /** POST findSimRealTimeFlowByIccid/{vin}: TotalFlowBean; remainFlow = totalFlow - useFlow. */
    private Reply flow(Call call) {
        JsonObject car = call.car(call.var("vin"));
        if (!car.has("flow")) {
            throw new Call.Fail("404", "This vehicle has no data plan");
        }
        JsonObject flow = part(car, "flow").deepCopy();
        float total = flow.has("totalFlow") ? flow.get("totalFlow").getAsFloat() : 0f;
        float used = flow.has("useFlow") ? flow.get("useFlow").getAsFloat() : 0f;
        flow.addProperty("remainFlow", Math.max(0f, total - used));
        return Reply.ok(flow);
    }

    /** POST getWifi {vin, telephone}: WifiQueryResultBean. */
    private Reply wifi(Call call) {
        JsonObject car = call.carOfRequest();
        if (!car.has("wifi")) {
            throw new Call.Fail("404", "This vehicle has no Wi-Fi hotspot");
        }
        return Reply.ok(State.pick(part(car, "wifi"), "wifiSsid", "wifiPassword", "actived"));
    }

    /**
     * POST setWifi (WifiChangeBean: vin, ssid and password; the vin may be null - then the
     * caller's car): stores the new password of the car's hotspot.
     */
    private Reply setWifi(Call call) {
        JsonObject car = call.carOfRequest();
        JsonObject wifi = part(car, "wifi");
        String password = firstField(call.obj(), "wifiPassword", "password", "pwd", "wifiPwd");
        String ssid = firstField(call.obj(), "wifiSsid", "ssid");
        if (password == null || password.length() < 8 || password.length() > 16) {
            throw new Call.Fail("400", "The Wi-Fi password must have 8 to 16 characters");
        }
        if (ssid != null && !ssid.isEmpty() && !ssid.equals(str(wifi, "wifiSsid"))) {
            throw new Call.Fail("400", "Unknown Wi-Fi " + ssid);
        }
        wifi.addProperty("wifiPassword", password);
        return Reply.ok(true);
    }

    /**
     * POST getSvnResponseDataByVin/{vin}: TracingData of an abnormal movement (createTime in
     * epoch millis, previousPosition a JSON text of [{lat, lon}]); null data when there is none
     * or it was cleared by hiddenSvnResponseData.
     */
    private Reply tracing(Call call) {
        JsonObject car = call.car(call.var("vin"));
        JsonObject tracing = car.has("tracing") ? part(car, "tracing") : null;
        if (tracing == null || (tracing.has("hidden") && tracing.get("hidden").getAsBoolean())) {
            return Reply.ok(null);
        }
        JsonArray positions = new JsonArray();
        for (JsonElement element : State.partList(tracing, "previousPosition")) {
            JsonObject point = element.getAsJsonObject();
            positions.add(obj("lat", point.get("lat").getAsDouble(), "lon", point.get("lon").getAsDouble()));
        }
        return Reply.ok(obj("createTime", millis(str(tracing, "createTime")), "previousPosition", positions.toString()));
    }

    /** Banner pictures of a module (body or path "module"): PictureBean {images:[...]}. */
    private Reply pictures(Call call) {
        String module = call.var("module") != null ? call.var("module") : call.field("module");
        JsonArray images = new JsonArray();
        for (JsonElement element : call.state.list("pictures_" + (module == null ? "index" : module))) {
            images.add(element.deepCopy());
        }
        return Reply.ok(obj("images", images));
    }

    static String firstField(JsonObject body, String... names) {
        for (String name : names) {
            String value = str(body, name);
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    /** "yyyy-MM-dd HH:mm:ss" to epoch millis (0 when unreadable). */
    static long millis(String time) {
        if (time == null) {
            return 0L;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time).getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }
}
