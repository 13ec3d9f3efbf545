/*
 * Part of the backend stand-in (see Backend): the calls of MapService - the car's last position,
 * POI favourites (list, check, add, delete; kept per VIN in "poiFavorites") and sending a POI to
 * the car (pushPoiService, then getPoiAsynResultService polls the result).
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import static stub.backend.State.obj;
import static stub.backend.State.part;
import static stub.backend.State.str;

public final class MapEndpoints implements Endpoints {

    @Override
    public void register(Routes routes) {
        routes.post("getLastPostionService/{vin}", this::position);
        routes.post("findPoiFavoritesFromApp", this::favorites);
        routes.post("checkPOICollected", this::checkFavorite);
        routes.post("addPoiFavoritesService", this::addFavorite);
        routes.post("deletePoiFavoritesService", this::deleteFavorite);
        routes.post("pushPoiService", this::pushPoi);
        routes.post("getPoiAsynResultService/{id}", this::pushResult);
    }

    /** POST getLastPostionService/{vin}: FindCarBean {position:{latitude, longitude}}. */
    private Reply position(Call call) {
        JsonObject car = call.car(call.var("vin"));
        JsonObject position = part(car, "position");
        if (str(position, "latitude") == null || str(position, "longitude") == null) {
            throw new Call.Fail("404", "The vehicle's position is not known");
        }
        return Reply.ok(obj("vin", str(car, "vin"),
                "position", State.pick(position, "latitude", "longitude", "address", "collectTime")));
    }

    /**
     * POST findPoiFavoritesFromApp {vin, poiType, id, appOffset}: the favourites of the car (of
     * that type when poiType is given) after the one with that id (first page when empty), at
     * most appOffset of them; totalCount counts all.
     */
    private Reply favorites(Call call) {
        String vin = call.required("vin");
        call.car(vin);
        String type = call.field("poiType");
        String after = call.field("id");
        int size = parse(call.field("appOffset"), 0);
        List<JsonObject> all = State.filter(call.state.list("poiFavorites"), "vin", vin);
        if (type != null && !type.isEmpty()) {
            all.removeIf(favorite -> !type.equals(str(favorite, "poiType")));
        }
        int start = 0;
        if (after != null && !after.isEmpty()) {
            for (int i = 0; i < all.size(); i++) {
                if (after.equals(str(all.get(i), "id"))) {
                    start = i + 1;
                }
            }
        }
        JsonArray page = new JsonArray();
        for (int i = start; i < all.size() && (size <= 0 || page.size() < size); i++) {
            page.add(State.pick(all.get(i), "id", "cpId", "poiName", "address", "latitude", "longitude", "tel", "poiType"));
        }
        return Reply.ok(obj("totalCount", all.size(), "result", page));
    }

    /** POST checkPOICollected {cpId, vin}: CheckFavoriteBean {result:"true"|"false", id}. */
    private Reply checkFavorite(Call call) {
        JsonObject favorite = favoriteOf(call.state, call.field("vin"), call.required("cpId"));
        return Reply.ok(obj("result", String.valueOf(favorite != null), "id", favorite == null ? "" : str(favorite, "id")));
    }

    /** POST addPoiFavoritesService (AddPoiFavoriteBean): {"id": the favourite's id}. */
    private Reply addFavorite(Call call) {
        String vin = call.required("vin");
        call.car(vin);
        String cpId = call.required("cpId");
        JsonObject favorite = favoriteOf(call.state, vin, cpId);
        if (favorite == null) {
            favorite = State.pick(call.obj(), "vin", "cpId", "poiName", "address", "tel", "latitude", "longitude", "poiType");
            favorite.addProperty("id", call.state.nextId("F"));
            favorite.addProperty("createTime", State.now());
            call.state.list("poiFavorites").add(favorite);
        }
        return Reply.ok(obj("id", str(favorite, "id")));
    }

    /** POST deletePoiFavoritesService {id}: ids may be given comma-separated. */
    private Reply deleteFavorite(Call call) {
        int removed = 0;
        for (String id : call.required("id").split(",")) {
            removed += State.remove(call.state.list("poiFavorites"), "id", id.trim());
        }
        if (removed == 0) {
            throw new Call.Fail("404", "Favourite not found");
        }
        return Reply.ok(String.valueOf(removed));
    }

    /** POST pushPoiService (PushPoiBean): the destination is queued for the car; {requestId}. */
    private Reply pushPoi(Call call) {
        JsonObject car = call.car(call.required("vin"));
        call.required("destinationLatitude");
        call.required("destinationLongitude");
        JsonObject push = State.pick(call.obj(), "vin", "destinationPoiName", "address", "tel",
                "destinationLatitude", "destinationLongitude");
        String requestId = call.state.nextId("P");
        push.addProperty("requestId", requestId);
        push.addProperty("createTime", State.now());
        // Only a connected (T) car takes the destination.
        push.addProperty("delivered", "1".equals(str(car, "vhlTStatus")));
        call.state.list("poiPushes").add(push);
        return Reply.ok(obj("requestId", requestId));
    }

    /** POST getPoiAsynResultService/{id}: whether the car took the destination. */
    private Reply pushResult(Call call) {
        JsonObject push = State.find(call.state.list("poiPushes"), "requestId", call.var("id"));
        if (push == null) {
            throw new Call.Fail("404", "Unknown request " + call.var("id"));
        }
        boolean delivered = push.get("delivered").getAsBoolean();
        if (delivered) {
            part(call.car(str(push, "vin")), "navigation").add("destination", push.deepCopy());
        }
        return Reply.ok(delivered);
    }

    static JsonObject favoriteOf(State state, String vin, String cpId) {
        for (JsonElement element : state.list("poiFavorites")) {
            JsonObject favorite = element.getAsJsonObject();
            if (cpId.equals(str(favorite, "cpId")) && (vin == null || vin.equals(str(favorite, "vin")))) {
                return favorite;
            }
        }
        return null;
    }

    static int parse(String text, int otherwise) {
        try {
            return text == null ? otherwise : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
