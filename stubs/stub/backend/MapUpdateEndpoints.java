/*
 * Part of the backend stand-in (see Backend): the calls of MapUpdateService - the map update
 * permissions of a car, the counts, and activation codes (a new code uses up a permission and is
 * listed from then on). Kept in a car's "mapUpdate": {mapItem, mapCount, permissions, codes}.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stub.backend.State.obj;
import static stub.backend.State.str;

public final class MapUpdateEndpoints implements Endpoints {

    @Override
    public void register(Routes routes) {
        routes.post("queryMapCountDetail/{vin}", call -> {
            JsonObject car = call.car(call.var("vin"));
            JsonObject mapUpdate = State.part(car, "mapUpdate");
            JsonArray list = new JsonArray();
            for (JsonElement permission : State.partList(mapUpdate, "permissions")) {
                JsonObject copy = permission.getAsJsonObject().deepCopy();
                copy.addProperty("vin", str(car, "vin"));
                list.add(copy);
            }
            return Reply.ok(obj("mapItem", str(mapUpdate, "mapItem"), "MapCountDetailList", list));
        });
        routes.post("queryMapCountDetailCount/{vin}", call -> {
            JsonObject mapUpdate = State.part(call.car(call.var("vin")), "mapUpdate");
            String mapCount = str(mapUpdate, "mapCount");
            return Reply.ok(obj("activationCodeCount", String.valueOf(State.partList(mapUpdate, "codes").size()),
                    "mapCount", mapCount == null ? "0" : mapCount));
        });
        routes.post("getActivationCode", this::activationCode);
        routes.post("getActivationCodeInfoByVin", call -> {
            JsonObject mapUpdate = State.part(call.carOfRequest(), "mapUpdate");
            JsonArray codes = new JsonArray();
            for (JsonElement code : State.partList(mapUpdate, "codes")) {
                codes.add(State.pick(code.getAsJsonObject(), "checkCode", "getDate"));
            }
            return Reply.ok(codes);
        });
    }

    /**
     * POST getActivationCode {vin, custName, custMobile, accCode, dataVersion, systemId}: uses up
     * the first permission not yet used (recordStatus "1" becomes "2") and answers a new code,
     * which the code list shows from then on.
     */
    private Reply activationCode(Call call) {
        JsonObject car = call.car(call.required("vin"));
        String systemId = call.required("systemId");
        String accCode = call.required("accCode");
        JsonObject mapUpdate = State.part(car, "mapUpdate");
        JsonObject free = null;
        for (JsonElement permission : State.partList(mapUpdate, "permissions")) {
            if ("1".equals(str(permission.getAsJsonObject(), "recordStatus"))) {
                free = permission.getAsJsonObject();
                break;
            }
        }
        if (free == null) {
            throw new Call.Fail("500", "No map update permission left");
        }
        String sequence = call.state.nextId("MU");
        String code = codeOf(str(car, "vin") + "|" + systemId + "|" + accCode + "|" + sequence);
        String now = State.now();
        free.addProperty("recordStatus", "2");
        free.addProperty("getDate", now.substring(0, 10));
        free.addProperty("updateTime", now);
        State.partList(mapUpdate, "codes").add(obj("checkCode", code, "getDate", now, "dataVersion", call.field("dataVersion"),
                "systemId", systemId, "custName", call.field("custName"), "custMobile", call.field("custMobile")));
        return Reply.ok(code);
    }

    /** A code of three groups of four letters and digits, from a hash of the request. */
    static String codeOf(String seed) {
        String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        long hash = 1125899906842597L;
        for (char c : seed.toCharArray()) {
            hash = 31 * hash + c;
        }
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 12; i++) {
            if (i > 0 && i % 4 == 0) {
                code.append('-');
            }
            code.append(alphabet.charAt((int) Math.floorMod(hash, (long) alphabet.length())));
            hash = hash / alphabet.length() ^ (hash * 6364136223846793005L);
        }
        return code.toString();
    }

}
