/*
 * Part of the backend stand-in (see Backend): the remote-control calls of RemoteControlApi. It
 * stands in for the car as well: a command (with the user's PIN) is accepted with a requestId;
 * polling that requestId answers "C00220" (still running) once, then "200", and at that moment
 * the command's effect lands in the car's state ("vehicle": doors, air conditioning, charging),
 * which the next snapshot (querySnapshotVehicleState) shows. The car is the caller's own car.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import static stub.backend.State.obj;
import static stub.backend.State.part;
import static stub.backend.State.partList;
import static stub.backend.State.str;

public final class RcEndpoints implements Endpoints {

    /** The code a poll answers while the car has not finished the command. */
    static final String RUNNING = "C00220";
    /** At most this many air-conditioning appointments per car. */
    static final int MAX_PROGRAMS = 4;

    @Override
    public void register(Routes routes) {
        routes.post("verifyPin", call -> {
            checkPin(call, call.requireUser());
            return Reply.ok("success");
        });
        routes.post("remoteControlDoor", call -> command(call, "door"));
        routes.post("remoteControlSignalLight", call -> command(call, "light"));
        routes.post("remoteControlWhistle", call -> command(call, "horn"));
        routes.post("onAirConditionerInTime", call -> command(call, "airNow"));
        routes.post("addAirConditionerAppointmentOn", call -> command(call, "airAdd"));
        routes.post("updateAirConditionerAppointment", call -> command(call, "airUpdate"));
        routes.post("deleteAirConditionerAppointment", call -> command(call, "airDelete"));
        routes.post("remoteControlCharge", call -> command(call, "charge"));
        routes.post("queryActualVehicleState", call -> command(call, "status"));

        routes.post("queryVehicleDoorState", call -> poll(call, null));
        routes.post("signalLightCallback", call -> poll(call, null));
        routes.post("whistleCallback", call -> poll(call, null));
        routes.post("pollActualVehicleState", call -> poll(call, "vehicle"));
        routes.post("queryVehicleAirState", call -> poll(call, "airState"));
        routes.post("queryVehicleChargingState", call -> poll(call, "chargingState"));

        routes.post("querySnapshotVehicleState", call -> Reply.ok(vehicle(call.carOfRequest())));
        routes.post("findAirConditionerAppointment", call -> Reply.ok(part(vehicle(call.carOfRequest()), "airState")));
        routes.post("queryVehicleChargeState", call -> {
            JsonElement charging = vehicle(call.carOfRequest()).get("chargingState");
            if (charging == null || charging.isJsonNull()) {
                throw new Call.Fail("404", "This vehicle does not charge");
            }
            return Reply.ok(charging);
        });
        routes.get("chargingReports/{vin}", this::chargingHistory);
    }

    /** The car's live state (VelStateInfo), made when the data has none. */
    static JsonObject vehicle(JsonObject car) {
        JsonObject vehicle = part(car, "vehicle");
        if (!vehicle.has("doorsState")) {
            vehicle.add("doorsState", obj("doors_locking_state", "1", "doors_opening_state", new int[]{0, 0, 0, 0}));
        }
        if (!vehicle.has("airState")) {
            vehicle.add("airState", obj("preConRtnstatus", 0, "programs", new JsonArray()));
        }
        if (!vehicle.has("vehinfoUpdateTime")) {
            vehicle.addProperty("vehinfoUpdateTime", State.now());
        }
        return vehicle;
    }

    /** Refuses a missing or wrong PIN with the message the app shows. */
    static void checkPin(Call call, JsonObject user) {
        String stored = str(user, "pin");
        if (stored == null || stored.isEmpty()) {
            throw new Call.Fail("C00203", "No PIN has been set yet, please set your PIN first");
        }
        String pin = call.field("pin");
        if (pin == null || pin.isEmpty()) {
            throw new Call.Fail("C00202", "Please enter your PIN");
        }
        if (!stored.equals(pin)) {
            throw new Call.Fail("C00201", "Wrong PIN, please try again");
        }
    }

    /** Accepts a command for the caller's car: {requestId}. */
    private Reply command(Call call, String kind) {
        JsonObject user = call.requireUser();
        JsonObject car = call.carOfRequest();
        if (!str(user, "userId").equals(str(car, "userId"))) {
            throw new Call.Fail("403", "This vehicle is not bound to your account");
        }
        if (!"1".equals(str(car, "vhlTStatus")) || !"1".equals(str(car, "rccStatus"))) {
            throw new Call.Fail("C00210", "Remote control is not available for this vehicle");
        }
        checkPin(call, user);
        JsonObject body = call.obj();
        // Checked now, so a bad command is refused at once rather than by the poll.
        if (kind.equals("airAdd")) {
            JsonArray programs = partList(part(vehicle(car), "airState"), "programs");
            JsonArray added = body.has("programs") && body.get("programs").isJsonArray()
                    ? body.getAsJsonArray("programs") : new JsonArray();
            if (added.size() == 0) {
                throw new Call.Fail("400", "No appointment given");
            }
            if (programs.size() + added.size() > MAX_PROGRAMS) {
                throw new Call.Fail("C00230", "At most " + MAX_PROGRAMS + " appointments can be set");
            }
        } else if (kind.equals("airUpdate") || kind.equals("airDelete")) {
            String id = call.required("programsId");
            if (State.find(partList(part(vehicle(car), "airState"), "programs"), "programsId", id) == null) {
                throw new Call.Fail("404", "Appointment " + id + " not found");
            }
        } else if (kind.equals("charge")) {
            if (!vehicle(car).has("chargingState") || vehicle(car).get("chargingState").isJsonNull()) {
                throw new Call.Fail("C00210", "This vehicle does not charge");
            }
        }
        String requestId = call.state.nextId("RC");
        JsonObject request = obj("requestId", requestId, "vin", str(car, "vin"), "kind", kind,
                "body", body.deepCopy(), "polls", 0, "done", false, "createTime", State.now());
        request.getAsJsonObject("body").remove("pin");
        call.state.list("rcRequests").add(request);
        return Reply.ok(obj("requestId", requestId));
    }

    /** A poll {requestId}: "C00220" the first time, then "200" with the command done. */
    private Reply poll(Call call, String answerPart) {
        JsonObject request = State.find(call.state.list("rcRequests"), "requestId", call.required("requestId"));
        if (request == null) {
            throw new Call.Fail("404", "Unknown request " + call.field("requestId"));
        }
        JsonObject car = call.car(str(request, "vin"));
        int polls = request.get("polls").getAsInt() + 1;
        request.addProperty("polls", polls);
        if (polls < 2 && !request.get("done").getAsBoolean()) {
            return Reply.fail(RUNNING, "The vehicle is executing the command");
        }
        if (!request.get("done").getAsBoolean()) {
            apply(call.state, car, str(request, "kind"), request.getAsJsonObject("body"));
            request.addProperty("done", true);
        }
        JsonObject vehicle = vehicle(car);
        Object data = answerPart == null ? null : answerPart.equals("vehicle") ? vehicle : vehicle.get(answerPart);
        return Reply.ok("ok", data == null ? JsonNull.INSTANCE : data);
    }

    /** What the car does when it carries out a command. */
    private static void apply(State state, JsonObject car, String kind, JsonObject body) {
        JsonObject vehicle = vehicle(car);
        String operation = str(body, "operation");
        switch (kind) {
            case "door":
                // "1" locks, "0" unlocks; locking closes nothing, it only locks.
                part(vehicle, "doorsState").addProperty("doors_locking_state", "0".equals(operation) ? "0" : "1");
                break;
            case "light":
            case "horn":
                vehicle.addProperty(kind.equals("light") ? "lastLights" : "lastHorn", State.now());
                break;
            case "airNow":
                part(vehicle, "airState").addProperty("preConRtnstatus", "1".equals(operation) ? 1 : 0);
                break;
            case "airAdd": {
                JsonArray programs = partList(part(vehicle, "airState"), "programs");
                for (JsonElement element : body.getAsJsonArray("programs")) {
                    JsonObject program = element.getAsJsonObject().deepCopy();
                    program.remove("pin");
                    program.addProperty("programsId", state.nextId("AC"));
                    plainTime(program);
                    if (str(program, "on") == null) {
                        program.addProperty("on", "1");
                    }
                    programs.add(program);
                }
                break;
            }
            case "airUpdate": {
                JsonObject program = State.find(partList(part(vehicle, "airState"), "programs"), "programsId",
                        str(body, "programsId"));
                if (program != null) {
                    for (String field : new String[]{"hour", "minute", "on", "weekday"}) {
                        if (body.has(field) && !body.get(field).isJsonNull()) {
                            program.add(field, body.get(field).deepCopy());
                        }
                    }
                    plainTime(program);
                }
                break;
            }
            case "airDelete":
                State.remove(partList(part(vehicle, "airState"), "programs"), "programsId", str(body, "programsId"));
                break;
            case "charge": {
                JsonObject charging = vehicle.getAsJsonObject("chargingState");
                String type = str(body, "charging_type");
                if ("charging".equals(type)) {
                    // A wake-up: the car reports again, nothing else changes.
                    break;
                }
                if (type != null) {
                    charging.addProperty("charging_type", type);
                }
                if (body.has("programs") && body.get("programs").isJsonArray()) {
                    charging.add("programs", body.get("programs").deepCopy());
                }
                if ("immediate".equals(type) && "0".equals(str(charging, "cable_detected"))) {
                    charging.addProperty("hmi_state", 1);
                } else if ("delayed".equals(type)) {
                    charging.addProperty("hmi_state", 3);
                }
                break;
            }
            default:
                break;
        }
        vehicle.addProperty("vehinfoUpdateTime", State.now());
        JsonElement charging = vehicle.get("chargingState");
        if (charging != null && charging.isJsonObject()) {
            vehicle.addProperty("soc", str(charging.getAsJsonObject(), "soc_batt"));
        }
    }

    /** The car keeps an appointment's hour and minute as plain numbers ("08" is kept as "8"). */
    private static void plainTime(JsonObject program) {
        for (String field : new String[]{"hour", "minute"}) {
            String value = str(program, field);
            if (value != null && value.trim().matches("\\d+")) {
                program.addProperty(field, String.valueOf(Integer.parseInt(value.trim())));
            }
        }
    }

    /**
     * GET chargingReports/{vin}: ChargingHistoryInfo from the car's charging records - each
     * record's charged SOC (eachSOC), the count, the average charged SOC and durations in minutes;
     * positionY/baseY give the chart's top and its step (10, as the top is rounded up to tens).
     */
    private Reply chargingHistory(Call call) {
        JsonObject car = call.car(call.var("vin"));
        JsonArray records = partList(car, "chargingHistory");
        JsonArray answer = new JsonArray();
        int totalSoc = 0;
        long totalMinutes = 0;
        int maxSoc = 0;
        for (JsonElement element : records) {
            JsonObject record = element.getAsJsonObject();
            int each = Integer.parseInt(str(record, "endSOC")) - Integer.parseInt(str(record, "startSOC"));
            long minutes = (VelEndpoints.millis(str(record, "endTime")) - VelEndpoints.millis(str(record, "startTime"))) / 60000L;
            totalSoc += each;
            totalMinutes += minutes;
            maxSoc = Math.max(maxSoc, each);
            JsonObject item = State.pick(record, "startDay", "startSOC", "endSOC", "startTime", "endTime");
            item.addProperty("eachSOC", String.valueOf(each));
            answer.add(item);
        }
        int count = records.size();
        return Reply.ok(obj("totalCount", String.valueOf(count),
                "avgSOC", count == 0 ? "0" : String.valueOf(totalSoc / count),
                "totalDuration", String.valueOf(totalMinutes),
                "avgDuration", count == 0 ? "0" : String.valueOf(totalMinutes / count),
                "positionY", String.valueOf(((maxSoc + 9) / 10) * 10),
                "baseY", "10",
                "record", answer));
    }
}
