/*
 * Part of the backend stand-in (see Backend): the PIN, security-question, SMS-code, message and
 * service calls of UserCenterService. A PIN is set once (setCustomerPin); it is changed only with
 * the requestId that correct answers to the owner's security questions give (verifyAnswer, then
 * resetCustomerPin). The questions are changed with the requestId that an SMS code sent to the
 * owner's mobile and the last six characters of the owner's ID number give. SMS codes are random
 * and kept in the state's "smsCodes" (Backend.smsCode(telephone) reads the last one, as the phone
 * would). The remote control (RcEndpoints) checks commands against the PIN kept here.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import static stub.backend.State.obj;
import static stub.backend.State.str;

public final class SecurityEndpoints implements Endpoints {

    /** How long an SMS code or a granted requestId stays usable. */
    static final long VALID_MILLIS = 10 * 60 * 1000L;
    private static final SecureRandom RANDOM = new SecureRandom();

    @Override
    public void register(Routes routes) {
        routes.post("setCustomerPin", this::setPin);
        routes.post("resetCustomerPin", this::resetPin);
        routes.post("securityQuestion/randomAccess", this::questionPool);
        routes.post("customerSecurityQuestion/query", this::ownerQuestions);
        routes.post("customerSecurityQuestion/verifyAnswer", this::verifyAnswers);
        routes.post("customerSecurityQuestion/add", call -> {
            JsonObject user = call.requireUser();
            if (!State.partList(user, "securityQuestions").isEmpty()) {
                throw new Call.Fail("409", "Security questions are set already");
            }
            user.add("securityQuestions", answers(call));
            return Reply.ok("success");
        });
        routes.post("customerSecurityQuestion/update", call -> {
            JsonObject user = grant(call, "updateQuestion");
            user.add("securityQuestions", answers(call));
            return Reply.ok("success");
        });
        routes.post("getModifySecurityRandomCode", call -> {
            JsonObject user = owner(call);
            sendCode(call.state, str(user, "mobilePhone"), "security");
            return Reply.ok("The code was sent to " + masked(str(user, "mobilePhone")));
        });
        routes.post("verifyModifySecurityRandomCode", this::verifySecurityCode);
        routes.post("getModifyMobileRandomCode", call -> {
            call.requireUser();
            String telephone = call.required("telephone");
            if (!telephone.matches("1\\d{10}")) {
                throw new Call.Fail("400", "Not a mobile number: " + telephone);
            }
            sendCode(call.state, telephone, "mobile");
            return Reply.ok("The code was sent to " + masked(telephone));
        });
        routes.post("verifyModifyMobileRandomCode", call -> {
            JsonObject user = call.requireUser();
            String telephone = call.required("telephone");
            useCode(call.state, telephone, "mobile", call.required("randomCode"));
            user.addProperty("mobilePhone", telephone);
            return Reply.ok("success");
        });
        routes.get("getMessageTypeList/{userId}", this::messageTypes);
        routes.post("turnMessageTypeStatus", this::switchMessageType);
        routes.post("serviceDetail", call -> {
            String vin = call.required("vin");
            call.car(vin);
            JsonArray services = new JsonArray();
            for (JsonObject service : State.filter(call.state.list("services"), "vin", vin)) {
                services.add(State.pick(service, "name", "endTime", "descript"));
            }
            return Reply.ok(services);
        });
    }

    // ------------------------------------------------------------------ PIN

    /** POST setCustomerPin {pin, userId}: the first PIN of the caller. */
    private Reply setPin(Call call) {
        JsonObject user = call.requireUser();
        String pin = checkedPin(call);
        if (str(user, "pin") != null && !str(user, "pin").isEmpty()) {
            throw new Call.Fail("409", "A PIN is set already; answer your security questions to change it");
        }
        user.addProperty("pin", pin);
        return Reply.ok("success");
    }

    /** POST resetCustomerPin {pin, userId, requestId}: a new PIN, with verifyAnswer's requestId. */
    private Reply resetPin(Call call) {
        JsonObject user = grant(call, "resetPin");
        user.addProperty("pin", checkedPin(call));
        return Reply.ok("success");
    }

    private static String checkedPin(Call call) {
        String pin = call.required("pin");
        if (!pin.matches("\\d{6}")) {
            throw new Call.Fail("400", "The PIN must be 6 digits");
        }
        return pin;
    }

    // ------------------------------------------------------------------ questions

    /**
     * POST securityQuestion/randomAccess: three questions drawn at random from the pool
     * (SecurityQuestion {id, content}); the screens show and answer exactly three.
     */
    private Reply questionPool(Call call) {
        List<JsonElement> pool = new ArrayList<>();
        for (JsonElement question : call.state.list("securityQuestions")) {
            pool.add(State.pick(question.getAsJsonObject(), "id", "content"));
        }
        java.util.Collections.shuffle(pool, RANDOM);
        JsonArray answer = new JsonArray();
        pool.stream().limit(3).forEach(answer::add);
        return Reply.ok(answer);
    }

    /**
     * POST customerSecurityQuestion/query {vin}: the owner's questions, without the answers; an
     * empty list when none are set (the app then offers to set them).
     */
    private Reply ownerQuestions(Call call) {
        JsonObject user = owner(call);
        JsonArray questions = new JsonArray();
        for (JsonElement element : State.partList(user, "securityQuestions")) {
            String id = str(element.getAsJsonObject(), "id");
            JsonObject question = State.find(call.state.list("securityQuestions"), "id", id);
            questions.add(obj("securityQuestionId", id, "securityQuestionContent", str(question, "content")));
        }
        return Reply.ok(questions);
    }

    /**
     * POST customerSecurityQuestion/verifyAnswer {userId, customerSecurityQuestion:[{id, answer}]}:
     * every answer right (case and spaces aside) gives a requestId for resetCustomerPin.
     */
    private Reply verifyAnswers(Call call) {
        JsonObject user = call.requireUser();
        JsonArray stored = State.partList(user, "securityQuestions");
        JsonArray given = call.obj().has("customerSecurityQuestion") && call.obj().get("customerSecurityQuestion").isJsonArray()
                ? call.obj().getAsJsonArray("customerSecurityQuestion") : new JsonArray();
        if (stored.isEmpty()) {
            throw new Call.Fail("404", "No security questions are set for this account");
        }
        if (given.size() != stored.size()) {
            throw new Call.Fail("400", "Please answer every question");
        }
        for (JsonElement element : given) {
            JsonObject answer = element.getAsJsonObject();
            JsonObject expected = State.find(stored, "id", str(answer, "securityQuestionId"));
            if (expected == null || !normal(str(expected, "answer")).equals(normal(str(answer, "securityQuestionAnswer")))) {
                throw new Call.Fail("C00240", "The answers are not correct");
            }
        }
        return Reply.ok(newGrant(call.state, user, "resetPin"));
    }

    /** The questions of a request's customerSecurityQuestion, each answered, from the pool. */
    private static JsonArray answers(Call call) {
        JsonArray given = call.obj().has("customerSecurityQuestion") && call.obj().get("customerSecurityQuestion").isJsonArray()
                ? call.obj().getAsJsonArray("customerSecurityQuestion") : new JsonArray();
        if (given.size() < 3) {
            throw new Call.Fail("400", "Please choose and answer three questions");
        }
        JsonArray questions = new JsonArray();
        List<String> ids = new ArrayList<>();
        for (JsonElement element : given) {
            JsonObject answer = element.getAsJsonObject();
            String id = str(answer, "securityQuestionId");
            String text = str(answer, "securityQuestionAnswer");
            if (State.find(call.state.list("securityQuestions"), "id", id) == null) {
                throw new Call.Fail("400", "Unknown question " + id);
            }
            if (ids.contains(id)) {
                throw new Call.Fail("400", "Please choose three different questions");
            }
            if (text == null || text.trim().isEmpty()) {
                throw new Call.Fail("400", "Please answer every question");
            }
            ids.add(id);
            questions.add(obj("id", id, "answer", text.trim()));
        }
        return questions;
    }

    /**
     * POST verifyModifySecurityRandomCode {randomCodeType, randomCode, vin, credentialsNumAfterSix}:
     * the code sent to the owner's mobile and the end of the owner's ID number give a requestId
     * for customerSecurityQuestion/update.
     */
    private Reply verifySecurityCode(Call call) {
        JsonObject user = owner(call);
        String idEnd = call.required("credentialsNumAfterSix");
        String credentials = str(user, "credentialsNum");
        if (credentials == null || credentials.length() < 6
                || !credentials.substring(credentials.length() - 6).equalsIgnoreCase(idEnd)) {
            throw new Call.Fail("400", "The ID number does not match the owner's");
        }
        useCode(call.state, str(user, "mobilePhone"), "security", call.required("randomCode"));
        return Reply.ok(newGrant(call.state, user, "updateQuestion"));
    }

    // ------------------------------------------------------------------ codes and grants

    /** The owner of the body's vin (else the caller). */
    private static JsonObject owner(Call call) {
        String vin = call.field("vin");
        if (vin == null || vin.isEmpty()) {
            return call.requireUser();
        }
        JsonObject user = call.state.user(str(call.car(vin), "userId"));
        if (user == null) {
            throw new Call.Fail("404", "This vehicle has no owner");
        }
        return user;
    }

    static String sendCode(State state, String telephone, String type) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        state.list("smsCodes").add(obj("telephone", telephone, "type", type, "code", code,
                "sentAt", System.currentTimeMillis(), "used", false));
        return code;
    }

    static void useCode(State state, String telephone, String type, String code) {
        JsonArray codes = state.list("smsCodes");
        for (int i = codes.size() - 1; i >= 0; i--) {
            JsonObject sent = codes.get(i).getAsJsonObject();
            if (telephone.equals(str(sent, "telephone")) && type.equals(str(sent, "type"))) {
                if (sent.get("used").getAsBoolean()
                        || System.currentTimeMillis() - sent.get("sentAt").getAsLong() > VALID_MILLIS) {
                    throw new Call.Fail("C00250", "The code has expired, please get a new one");
                }
                if (!str(sent, "code").equals(code)) {
                    throw new Call.Fail("C00251", "Wrong verification code");
                }
                sent.addProperty("used", true);
                return;
            }
        }
        throw new Call.Fail("C00250", "Please get a verification code first");
    }

    private static String newGrant(State state, JsonObject user, String purpose) {
        String requestId = state.nextId("REQ");
        state.list("grants").add(obj("requestId", requestId, "userId", str(user, "userId"), "purpose", purpose,
                "at", System.currentTimeMillis(), "used", false));
        return requestId;
    }

    /** The user a request's requestId was granted to for this purpose (used up by this call). */
    private static JsonObject grant(Call call, String purpose) {
        JsonObject grant = State.find(call.state.list("grants"), "requestId", call.required("requestId"));
        if (grant == null || !purpose.equals(str(grant, "purpose")) || grant.get("used").getAsBoolean()
                || System.currentTimeMillis() - grant.get("at").getAsLong() > VALID_MILLIS) {
            throw new Call.Fail("403", "The verification has expired, please verify again");
        }
        JsonObject user = call.state.user(str(grant, "userId"));
        JsonObject caller = call.user();
        if (user == null || (caller != null && caller != user)) {
            throw new Call.Fail("403", "The verification belongs to another account");
        }
        grant.addProperty("used", true);
        return user;
    }

    private static String normal(String text) {
        return text == null ? "" : text.trim().replaceAll("\\s+", " ").toLowerCase(java.util.Locale.ROOT);
    }

    private static String masked(String telephone) {
        return telephone == null || telephone.length() < 7 ? String.valueOf(telephone)
                : telephone.substring(0, 3) + "****" + telephone.substring(telephone.length() - 4);
    }

    // ------------------------------------------------------------------ messages

    /** GET getMessageTypeList/{userId}: every message type with the user's switch (default on). */
    private Reply messageTypes(Call call) {
        JsonObject user = call.state.user(call.var("userId"));
        if (user == null) {
            throw new Call.Fail("404", "Unknown user " + call.var("userId"));
        }
        JsonArray types = new JsonArray();
        for (JsonElement element : call.state.list("messageTypes")) {
            JsonObject type = element.getAsJsonObject();
            types.add(obj("messageTypeId", str(type, "messageTypeId"), "messageTypeName", str(type, "messageTypeName"),
                    "messageTypeStatus", messageStatus(call.state, str(user, "userId"), str(type, "messageTypeId"))));
        }
        return Reply.ok(types);
    }

    /** POST turnMessageTypeStatus {messageTypeId, messageTypeStatus "1"|"0"} for the caller. */
    private Reply switchMessageType(Call call) {
        JsonObject user = call.requireUser();
        String typeId = call.required("messageTypeId");
        String status = call.required("messageTypeStatus");
        if (State.find(call.state.list("messageTypes"), "messageTypeId", typeId) == null) {
            throw new Call.Fail("404", "Unknown message type " + typeId);
        }
        if (!status.equals("1") && !status.equals("0")) {
            throw new Call.Fail("400", "Unknown status " + status);
        }
        JsonObject setting = null;
        for (JsonObject candidate : State.filter(call.state.list("messageSettings"), "userId", str(user, "userId"))) {
            if (typeId.equals(str(candidate, "messageTypeId"))) {
                setting = candidate;
            }
        }
        if (setting == null) {
            setting = obj("userId", str(user, "userId"), "messageTypeId", typeId);
            call.state.list("messageSettings").add(setting);
        }
        setting.addProperty("messageTypeStatus", status);
        return Reply.ok(status);
    }

    private static String messageStatus(State state, String userId, String typeId) {
        for (JsonObject setting : State.filter(state.list("messageSettings"), "userId", userId)) {
            if (typeId.equals(str(setting, "messageTypeId"))) {
                return str(setting, "messageTypeStatus");
            }
        }
        return "1";
    }
}
