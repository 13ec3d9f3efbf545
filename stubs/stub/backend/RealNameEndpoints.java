/*
 * Part of the backend stand-in (see Backend): the real-name (owner authentication) calls of
 * UserCenterService - the VIN check, the VIN picture reader (OCR), the owner's record with its
 * uploaded pictures (new and second-hand cars), the supplements the service asks for, cancelling,
 * and the activation progress. Records are kept in the state's "realNameRecords"; a car's
 * "activationStatus" follows them: "10" under review, "20"/"30"/"180"/"190"/"200"/"210"/"220"/"230"
 * a supplement is asked for (the codes of AdditionalType), "0" cancelled, "1" active.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stub.backend.State.obj;
import static stub.backend.State.str;

public final class RealNameEndpoints implements Endpoints {

    /** The picture fields of CustomerRnrInfo. */
    static final String[] PICTURES = {"idCardPositivePic", "idCardReversePic", "idCardHandPic", "passportCoverPic",
            "passportContentPic", "passportHandPic", "invoicePic", "businessLicensePic", "vehicleLicensePic"};
    static final Pattern VIN = Pattern.compile("[A-HJ-NPR-Z0-9]{17}");

    @Override
    public void register(Routes routes) {
        routes.post("vhlProfile/verifyVin", this::verifyVin);
        routes.post("ocr/recognizeVin", this::recognizeVin);
        routes.post("addCustomer", call -> submit(call, false));
        routes.post("addSecondHandCustomer", call -> submit(call, true));
        routes.post("reEnterCustomerRNR", call -> supplement(call, "30", "180"));
        // the app's screens: invoice (20), business licence (190), both (200) post
        // reEnterCustomerInvoiceLicense; driving licence (210) and the second-hand dealer's licence
        // (220, 230 with the driving licence) post reEnterVehicleBusinessLicense
        routes.post("reEnterCustomerInvoiceLicense", call -> supplement(call, "20", "190", "200"));
        routes.post("reEnterVehicleBusinessLicense", call -> supplement(call, "210", "220", "230"));
        routes.post("vhlProfile/queryActivationStatus", call -> Reply.ok(str(call.car(call.required("vin")), "activationStatus")));
        routes.post("vhlProfile/queryActivationProcess", this::process);
        routes.post("vhlProfile/cancelActivate", this::cancel);
        routes.post("checkCerStatusByVin", call -> {
            JsonObject record = record(call.state, call.required("vin"));
            return Reply.ok(record != null && "done".equals(str(record, "status")));
        });
    }

    /**
     * POST vhlProfile/verifyVin {vin}: VINCheckResultBean {vhlTStatus "1" T car / "0" not,
     * vhlStatus = activation status}; an unknown VIN, or one another owner has authenticated, is
     * refused.
     */
    private Reply verifyVin(Call call) {
        String vin = call.required("vin").trim().toUpperCase(java.util.Locale.ROOT);
        if (!VIN.matcher(vin).matches()) {
            throw new Call.Fail("400", "A VIN has 17 letters and digits (no I, O or Q)");
        }
        JsonObject car = call.state.car(vin);
        if (car == null) {
            throw new Call.Fail("404", "This VIN is not known, please check it");
        }
        JsonObject user = call.user();
        JsonObject record = record(call.state, vin);
        if (record != null && !"cancelled".equals(str(record, "status"))
                && (user == null || !str(user, "userId").equals(str(record, "userId")))) {
            throw new Call.Fail("409", "This vehicle has been authenticated by another owner");
        }
        return Reply.ok(obj("vhlTStatus", tCar(car) ? "1" : "0", "vhlStatus", str(car, "activationStatus")));
    }

    /**
     * POST ocr/recognizeVin {vinBase64}: the VIN written in the picture - a known car's VIN found in
     * the picture's bytes, or the VIN the state's "ocr" table gives for a marker found in them.
     */
    private Reply recognizeVin(Call call) {
        byte[] picture;
        try {
            picture = Base64.getMimeDecoder().decode(call.required("vinBase64"));
        } catch (IllegalArgumentException e) {
            throw new Call.Fail("400", "The picture is not readable");
        }
        String text = new String(picture, StandardCharsets.ISO_8859_1);
        Matcher matcher = VIN.matcher(text);
        while (matcher.find()) {
            if (call.state.car(matcher.group()) != null) {
                return Reply.ok(matcher.group());
            }
        }
        for (JsonElement element : call.state.list("ocr")) {
            JsonObject known = element.getAsJsonObject();
            if (str(known, "picture") != null && text.contains(str(known, "picture"))) {
                return Reply.ok(str(known, "vin"));
            }
        }
        throw new Call.Fail("C00260", "No VIN could be read from the picture, please type it in");
    }

    /** POST addCustomer / addSecondHandCustomer (CustomerRnrInfo): the owner's record, under review. */
    private Reply submit(Call call, boolean secondHand) {
        JsonObject user = call.requireUser();
        String vin = call.required("vin");
        JsonObject car = call.car(vin);
        String name = call.required("customerName");
        String credentialsNum = call.required("credentialsNum");
        String mobile = call.required("mobilePhone");
        if (!mobile.matches("1\\d{10}")) {
            throw new Call.Fail("400", "Not a mobile number: " + mobile);
        }
        JsonObject old = record(call.state, vin);
        if (old != null && !"cancelled".equals(str(old, "status")) && !str(user, "userId").equals(str(old, "userId"))) {
            throw new Call.Fail("409", "This vehicle has been authenticated by another owner");
        }
        JsonArray pictures = pictures(call.obj());
        if (pictures.isEmpty()) {
            throw new Call.Fail("400", "Please upload the pictures of your documents");
        }
        if (old != null) {
            call.state.list("realNameRecords").remove(old);
        }
        JsonObject record = State.pick(call.obj(), "vin", "customerName", "sex", "credentials", "credentialsNum",
                "mobilePhone", "customerType", "enterpriseCode", "enterpriseName");
        record.addProperty("userId", str(user, "userId"));
        record.addProperty("customerName", name);
        record.addProperty("credentialsNum", credentialsNum);
        record.addProperty("secondHand", secondHand);
        record.add("pictures", pictures);
        record.addProperty("status", "review");
        record.addProperty("createTime", State.now());
        call.state.list("realNameRecords").add(record);
        String owner = str(car, "userId");
        if (owner == null || owner.isEmpty()) {
            car.addProperty("userId", str(user, "userId"));
        }
        car.addProperty("activationStatus", "10");
        if (str(user, "credentialsNum") == null || str(user, "credentialsNum").isEmpty()) {
            user.addProperty("credentialsNum", credentialsNum);
        }
        return Reply.ok("success");
    }

    /** A supplement (CustomerRnrInfo with the missing pictures) for the statuses that ask for it. */
    private Reply supplement(Call call, String... statuses) {
        String vin = call.required("vin");
        JsonObject car = call.car(vin);
        JsonObject record = record(call.state, vin);
        if (record == null || "cancelled".equals(str(record, "status"))) {
            throw new Call.Fail("404", "No authentication of this vehicle is in progress");
        }
        String status = str(car, "activationStatus");
        if (!java.util.Arrays.asList(statuses).contains(status)) {
            throw new Call.Fail("409", "This supplement is not asked for");
        }
        JsonArray pictures = pictures(call.obj());
        if (pictures.isEmpty()) {
            throw new Call.Fail("400", "Please upload the asked pictures");
        }
        State.partList(record, "pictures").addAll(pictures);
        record.addProperty("status", "review");
        record.addProperty("supplementTime", State.now());
        car.addProperty("activationStatus", "10");
        return Reply.ok("success");
    }

    /**
     * POST vhlProfile/queryActivationProcess {vin}: the steps of the activation, each
     * ServiceActivateProcess {title, description, status "1" done / "2" in progress / "0" to come}.
     */
    private Reply process(Call call) {
        String vin = call.required("vin");
        JsonObject car = call.car(vin);
        JsonObject record = record(call.state, vin);
        String activation = str(car, "activationStatus");
        boolean submitted = record != null && !"cancelled".equals(str(record, "status"));
        boolean active = "1".equals(activation);
        boolean supplement = AdditionalStatuses.contains(activation);
        JsonArray steps = new JsonArray();
        steps.add(obj("title", "Information submitted",
                "description", submitted ? "Submitted " + str(record, "createTime") : "Not submitted yet",
                "status", submitted ? "1" : "0"));
        steps.add(obj("title", "Review",
                "description", !submitted ? "" : supplement ? "More documents are needed" : active ? "Approved" : "Under review",
                "status", !submitted ? "0" : active ? "1" : "2"));
        steps.add(obj("title", "Service activation", "description", active ? "Services are active" : "",
                "status", active ? "1" : "0"));
        steps.add(obj("title", "Done", "description", "", "status", active ? "1" : "0"));
        return Reply.ok(steps);
    }

    /** POST vhlProfile/cancelActivate {vin}: withdraws the caller's authentication in progress. */
    private Reply cancel(Call call) {
        JsonObject user = call.requireUser();
        String vin = call.required("vin");
        JsonObject car = call.car(vin);
        JsonObject record = record(call.state, vin);
        if (record == null || "cancelled".equals(str(record, "status"))) {
            throw new Call.Fail("404", "No authentication of this vehicle is in progress");
        }
        if (!str(user, "userId").equals(str(record, "userId"))) {
            throw new Call.Fail("403", "This authentication belongs to another account");
        }
        if ("done".equals(str(record, "status"))) {
            throw new Call.Fail("409", "An active service cannot be cancelled here");
        }
        record.addProperty("status", "cancelled");
        car.addProperty("activationStatus", "0");
        return Reply.ok("success");
    }

    static final java.util.List<String> AdditionalStatuses =
            java.util.Arrays.asList("20", "30", "180", "190", "200", "210", "220", "230");

    static boolean tCar(JsonObject car) {
        return "1".equals(str(car, "vhlTStatus")) || (car.has("tCar") && car.get("tCar").getAsBoolean());
    }

    /** The latest record of a VIN, or null. */
    static JsonObject record(State state, String vin) {
        JsonObject found = null;
        for (JsonObject record : State.filter(state.list("realNameRecords"), "vin", vin)) {
            found = record;
        }
        return found;
    }

    /** The names of the non-empty picture fields of a body (the pictures themselves are not kept). */
    private static JsonArray pictures(JsonObject body) {
        JsonArray names = new JsonArray();
        for (String field : PICTURES) {
            String value = str(body, field);
            if (value != null && !value.isEmpty()) {
                names.add(field);
            }
        }
        return names;
    }
}
