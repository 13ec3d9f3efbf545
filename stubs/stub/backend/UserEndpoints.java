/*
 * Part of the backend stand-in (see Backend): the account calls of UserCenterService - login
 * (initToken), getVinByToken, logout, the user, the car's own data and binding, error reports.
 * The caller is the user whose O2O token the request carries in its "token" header.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stub.backend.State.obj;
import static stub.backend.State.str;

public final class UserEndpoints implements Endpoints {

    @Override
    public void register(Routes routes) {
        routes.post("initToken", this::login);
        routes.get("getVinByToken/{token}", this::vinByToken);
        routes.post("loginout", call -> {
            JsonObject user = call.requireUser();
            user.addProperty("lastLogout", State.now());
            return Reply.ok(true);
        });
        routes.post("queryUser", call -> Reply.ok(userInfo(call.state, call.requireUser())));
        routes.post("updateNickNameByUserName", call -> {
            JsonObject user = call.requireUser();
            String nickName = call.required("nickName");
            user.addProperty("nickName", nickName);
            return Reply.ok(true);
        });
        routes.post("queryVhl/{vin}", call -> Reply.ok(carInfo(call.state, call.car(call.var("vin")))));
        routes.post("updateVhl", this::updateCar);
        routes.post("checkBindByVin", this::checkBind);
        routes.post("bindVhlWithUser", this::bind);
        routes.post("removeBindRelWithUser", call -> {
            JsonObject user = call.requireUser();
            JsonObject car = call.car(call.required("vin"));
            if (!str(user, "userId").equals(str(car, "userId"))) {
                throw new Call.Fail("403", "This vehicle is not bound to your account");
            }
            car.addProperty("userId", "");
            return Reply.ok(true);
        });
        routes.post("nt/type/find", call -> Reply.ok(named(call.state.list("vehicleTypes"), "vhlTypeId", "vhlTypeName")));
        routes.post("color/find", call -> Reply.ok(named(call.state.list("vehicleColors"), "vhlColorId", "vhlColorName")));
        routes.post("addAppErrorInfo", call -> {
            JsonObject report = call.obj().deepCopy();
            report.addProperty("receivedAt", State.now());
            call.state.list("appErrors").add(report);
            return Reply.ok(String.valueOf(call.state.list("appErrors").size()));
        });
        routes.post("updateHeadPortrait", call -> {
            JsonObject user = call.requireUser();
            if (call.rawBody().length == 0) {
                throw new Call.Fail("400", "No picture uploaded");
            }
            String id = call.state.nextId("HP");
            call.state.object("pictures").addProperty(id, java.util.Base64.getEncoder().encodeToString(call.rawBody()));
            String url = "https://sit-api.carnet.example:8843/dssp/v1/core/picture/" + id;
            user.addProperty("hpImageUrl", url);
            return Reply.ok(url);
        });
        routes.get("picture/{id}", call -> {
            String data = str(call.state.object("pictures"), call.var("id"));
            if (data == null) {
                return Reply.status(404, Reply.fail("404", "No such picture"));
            }
            return Reply.bytes("application/octet-stream", java.util.Base64.getDecoder().decode(data));
        });
    }

    /** POST initToken, no body: LoginResponseBean of the user of the request's O2O token. */
    private Reply login(Call call) {
        JsonObject user = call.user();
        if (user == null) {
            throw new Call.Fail("401", call.token() == null ? "Not logged in" : "Invalid token, please log in again");
        }
        JsonObject car = call.state.carOfUser(user);
        user.addProperty("lastLogin", State.now());
        JsonObject data = obj(
                "userId", str(user, "userId"),
                "userName", str(user, "userName"),
                "nickName", str(user, "nickName"),
                "mobilePhone", str(user, "mobilePhone"),
                "HPImageUrl", str(user, "hpImageUrl"),
                "vin", car == null ? "" : str(car, "vin"),
                "vhlTStatus", car == null ? "" : str(car, "vhlTStatus"),
                "dxd", car == null ? "" : str(car, "dxd"),
                "rccStatus", car == null ? "0" : str(car, "rccStatus"),
                "activationStatus", car == null ? "0" : str(car, "activationStatus"));
        return Reply.ok(data);
    }

    /** GET getVinByToken/{token}: the car of the user of that O2O token. */
    private Reply vinByToken(Call call) {
        JsonObject user = call.state.userByToken(call.var("token"));
        if (user == null) {
            throw new Call.Fail("401", "Invalid token");
        }
        JsonObject car = call.state.carOfUser(user);
        if (car == null) {
            return Reply.ok(obj("vin", "", "vhlTStatus", ""));
        }
        return Reply.ok(obj("vin", str(car, "vin"), "vhlTStatus", str(car, "vhlTStatus")));
    }

    static JsonObject userInfo(State state, JsonObject user) {
        JsonObject car = state.carOfUser(user);
        return obj("userId", str(user, "userId"), "userName", str(user, "userName"),
                "nickName", str(user, "nickName"), "mobilePhone", str(user, "mobilePhone"),
                "hpImageUrl", str(user, "hpImageUrl"), "vin", car == null ? "" : str(car, "vin"));
    }

    /** BindCarInfoBean's fields for a car. */
    static JsonObject carInfo(State state, JsonObject car) {
        JsonObject user = state.user(str(car, "userId"));
        return obj("vin", str(car, "vin"), "doptCode", str(car, "engineNo"), "vhlLicence", str(car, "plateNo"),
                "vhlBrandId", str(car, "brand"), "vhlBrandName", str(car, "brand"),
                "vhlSeriesId", str(car, "series"), "vhlSeriesName", str(car, "series"),
                "vhlTypeId", str(car, "modelCode"), "vhlTypeName", str(car, "model"),
                "vhlColorName", str(car, "color"), "vhlColorId", str(car, "colorCode"),
                "vhlTStatus", str(car, "vhlTStatus"), "isExist", user != null,
                "userId", str(car, "userId"), "recordStatus", "1",
                "userName", user == null ? "" : str(user, "nickName"),
                "mobilePhone", user == null ? "" : str(user, "mobilePhone"));
    }

    /** POST updateVhl {vin, doptCode}: stores the engine number. */
    private Reply updateCar(Call call) {
        JsonObject car = call.car(call.required("vin"));
        String engineNo = call.required("doptCode");
        car.addProperty("engineNo", engineNo);
        return Reply.ok(true);
    }

    /** POST checkBindByVin {vin, doptCode}: the car, when the engine number matches. */
    private Reply checkBind(Call call) {
        JsonObject car = call.car(call.required("vin"));
        String engineNo = call.field("doptCode");
        if (engineNo != null && !engineNo.isEmpty() && !engineNo.equalsIgnoreCase(str(car, "engineNo"))) {
            throw new Call.Fail("400", "The engine number does not match this vehicle");
        }
        return Reply.ok(carInfo(call.state, car));
    }

    /** POST bindVhlWithUser (BindCarInfoBean): binds a free car to the caller. */
    private Reply bind(Call call) {
        JsonObject user = call.requireUser();
        JsonObject car = call.car(call.required("vin"));
        String owner = str(car, "userId");
        if (owner != null && !owner.isEmpty() && !owner.equals(str(user, "userId"))) {
            throw new Call.Fail("409", "This vehicle is bound to another account");
        }
        car.addProperty("userId", str(user, "userId"));
        return Reply.ok(true);
    }

    private static JsonArray named(JsonArray list, String idField, String nameField) {
        JsonArray answer = new JsonArray();
        for (JsonElement element : list) {
            JsonObject item = element.getAsJsonObject();
            answer.add(obj(idField, str(item, "id"), nameField, str(item, "name")));
        }
        return answer;
    }
}
