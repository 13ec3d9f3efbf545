/*
 * Robolectric tests of the user-centre security flows: PIN setting and reset, security questions,
 * message switches and the service list. Each test starts from UserCenterRig.login, which resets
 * Backend and stores a seeded owner's token, ids, VIN and mobile. Screens are driven by filling
 * fields and clicking. UserCenterRig.await idles the main looper until a toast or loaded view
 * appears, and nextStarted hands over the Intent an activity launched so the next screen can be
 * built from it. Results are confirmed through a second, freshly built screen, and for PINs
 * through the remote-control API or presenter.
 */
package com.peldeto.component.ui.usercenter;

import static com.peldeto.component.ui.usercenter.UserCenterRig.afterDoubleClickInterval;
import static com.peldeto.component.ui.usercenter.UserCenterRig.await;
import static com.peldeto.component.ui.usercenter.UserCenterRig.lastToast;
import static com.peldeto.component.ui.usercenter.UserCenterRig.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldeto.component.library.net.base.BaseHttpRequest;
import com.peldeto.component.rc.api.RemoteControlApi;
import com.peldeto.component.rc.module.control.RemoteControlManager;
import com.peldeto.component.rc.module.control.RemoteControlPresenter;
import com.peldeto.component.rc.module.control.RemoteControlView;
import com.peldeto.component.ui.usercenter.message.MessageManageActivity;
import com.peldeto.component.ui.usercenter.realname.auth.pin.ModifyPinActivity;
import com.peldeto.component.ui.usercenter.realname.auth.pin.SetPinActivity;
import com.peldeto.component.ui.usercenter.realname.auth.securityquestion.SecurityQuestionActivity;
import com.peldeto.component.ui.usercenter.realname.auth.securityquestion.answerquestion.AnswerQuestionActivity;
import com.peldeto.component.ui.usercenter.realname.auth.securityquestion.updatequestion.AuthOwnerActivity;
import com.peldeto.component.ui.usercenter.realname.auth.securityquestion.updatequestion.UpdateQuestionActivity;
import com.peldeto.component.ui.usercenter.servicedetail.ServiceDetailActivity;
import com.peldeto.library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import stub.backend.Backend;

/** PIN, security questions, message switches and services against the stand-in's seed (backend.json). */
@RunWith(RobolectricTestRunner.class)
public class PinAndQuestionsTest {

    private static final String FUEL_OWNER = "O2O-5f2c9e71-fuel-owner";
    private static final String FUEL_VIN = "LSVFUEL0000000001";
    /** The fuel owner's answers in the seed, by question. */
    private static final Map<String, String> FUEL_ANSWERS = new HashMap<>();

    static {
        // Keys are the exact question texts, because forgotPinAnswerAndReset looks answers up by
        // the text each question view shows.
        FUEL_ANSWERS.put("In which city were you born?", "Shanghai");
        FUEL_ANSWERS.put("What is your favourite colour?", "Blue");
        FUEL_ANSWERS.put("What was the name of your first pet?", "Lucky");
    }

    /**
     * The mobile passed here is the number that changeQuestionsAfterSmsCheck later asks
     * Backend.smsCode about.
     */
    private static void loginFuelOwner() {
        UserCenterRig.login(FUEL_OWNER, "10001", FUEL_VIN, "1", "13800138001");
    }

    /** A new owner sets a PIN (the remote control then accepts it) and three security questions. */
    @Test
    public void setPinThenQuestions() throws Exception {
        UserCenterRig.login("O2O-3d9b7a40-new-owner", "10004", "LSVNEWT0000000004", "1", "13800138004");
        SetPinActivity setPin = Robolectric.buildActivity(SetPinActivity.class).setup().get();
        ((EditText) setPin.findViewById(R.id.et_pin)).setText("135790");
        setPin.findViewById(R.id.tv_next).performClick();
        // nextStarted waits until SetPinActivity has launched its next screen; that Intent is
        // reused as is to build SecurityQuestionActivity, so any extras it carries reach that
        // screen.
        Intent questionsIntent = nextStarted(setPin);
        assertEquals("PIN码设置成功！", lastToast());
        Map<String, String> pin = new HashMap<>();
        pin.put("pin", "135790");
        // The new PIN is checked against the remote-control API directly: verifyPin gets a map
        // holding only the pin, the call blocks for the first response, and code "200" counts as
        // accepted.
        assertEquals("200", BaseHttpRequest.getInstance().createApi(RemoteControlApi.class).verifyPin(new HashMap<>(pin))
                .toBlocking().first().getCode());

        SecurityQuestionActivity questions = Robolectric.buildActivity(SecurityQuestionActivity.class, questionsIntent).setup().get();
        TextView third = questions.findViewById(R.id.tv_question3);
        // Once the third question view has text, all three have loaded, and only then are answers
        // typed.
        await("three questions", () -> third.getText().length() > 0);
        answer(questions, "a1", "a2", "a3");
        questions.findViewById(R.id.tv_next).performClick();
        await("the questions stored", () -> "安全问题设置成功！".equals(lastToast()));

        // An answer screen with no VIN extra is built, and its first question must equal the one
        // shown while setting them.
        AnswerQuestionActivity readBack = Robolectric.buildActivity(AnswerQuestionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AnswerQuestionActivity.class)).setup().get();
        TextView firstStored = readBack.findViewById(R.id.tv_question1);
        await("the stored questions", () -> firstStored.getText().length() > 0);
        assertEquals(((TextView) questions.findViewById(R.id.tv_question1)).getText().toString(), firstStored.getText().toString());
    }

    /** Forgot PIN: a wrong answer is refused, the right ones reset the PIN, and a remote command accepts the new one. */
    @Test
    public void forgotPinAnswerAndReset() throws Exception {
        loginFuelOwner();
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), AnswerQuestionActivity.class)
                .putExtra(AnswerQuestionActivity.ANSWER_QUESTION_INTENT_VIN, FUEL_VIN);
        AnswerQuestionActivity answers = Robolectric.buildActivity(AnswerQuestionActivity.class, launch).setup().get();
        TextView third = answers.findViewById(R.id.tv_question3);
        await("the owner's questions", () -> third.getText().length() > 0);

        // Beijing is not among the seeded answers (Shanghai, Blue, Lucky), so this attempt must be
        // refused whichever question the screen lists first.
        answer(answers, "Beijing", "Blue", "Lucky");
        answers.findViewById(R.id.tv_next).performClick();
        await("the refusal", () -> "The answers are not correct".equals(lastToast()));
        assertNull(shadowOf(answers).getNextStartedActivity());

        // Each answer is looked up by the text now in its question view, so the order in which the
        // screen presents the seeded questions does not matter.
        answer(answers, FUEL_ANSWERS.get(text(answers, R.id.tv_question1)), FUEL_ANSWERS.get(text(answers, R.id.tv_question2)),
                FUEL_ANSWERS.get(text(answers, R.id.tv_question3)));
        // Sleeps 600 ms so this second click on the same next button gets past the double-click
        // guard.
        afterDoubleClickInterval();
        answers.findViewById(R.id.tv_next).performClick();
        ModifyPinActivity reset = Robolectric.buildActivity(ModifyPinActivity.class, nextStarted(answers)).setup().get();
        ((EditText) reset.findViewById(R.id.et_pin)).setText("654321");
        ((EditText) reset.findViewById(R.id.et_confirm_pin)).setText("654321");
        reset.findViewById(R.id.tv_next).performClick();
        await("the reset", () -> "重置PIN码成功".equals(lastToast()));
        assertTrue(answers.isFinishing());

        // A one-element array lets the proxy's lambda record an error message.
        String[] error = new String[1];
        // A dynamic proxy implements RemoteControlView without a screen: every method returns
        // null, and only showError and rcFail record their first argument as text.
        RemoteControlView view = (RemoteControlView) Proxy.newProxyInstance(RemoteControlView.class.getClassLoader(),
                new Class<?>[]{RemoteControlView.class}, (proxy, method, args) -> {
                    if (method.getName().equals("showError") || method.getName().equals("rcFail")) {
                        error[0] = String.valueOf(args[0]);
                    }
                    return null;
                });
        RemoteControlPresenter presenter = new RemoteControlPresenter();
        presenter.setView(view);
        // The manager's PIN is cleared first, so a later value of 654321 can only come from this
        // rcHorns call.
        RemoteControlManager.getInstence().setPin("");
        presenter.rcHorns("654321");
        // Stops at whichever comes first, the stored new PIN or a recorded error; the next
        // assertion fails in the second case.
        await("the command accepted", () -> "654321".equals(RemoteControlManager.getInstence().getPin()) || error[0] != null);
        assertNull(error[0]);
        presenter.onDestroy();
    }

    /** The owner changes the security questions after the SMS code and the end of the ID number. */
    @Test
    public void changeQuestionsAfterSmsCheck() throws Exception {
        loginFuelOwner();
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), AuthOwnerActivity.class)
                .putExtra("auth_owner_intent_vin", FUEL_VIN);
        AuthOwnerActivity authOwner = Robolectric.buildActivity(AuthOwnerActivity.class, launch).setup().get();
        // Requesting a code gives Backend an SMS code for the owner's mobile, which the await
        // below polls for.
        authOwner.findViewById(R.id.bt_get_code).performClick();
        String[] code = new String[1];
        // The assignment inside the lambda keeps each poll's result in code[0], so the loop ends
        // with the code in hand.
        await("the SMS code", () -> (code[0] = Backend.smsCode("13800138001")) != null);
        ((EditText) authOwner.findViewById(R.id.et_verify_code)).setText(code[0]);
        ((EditText) authOwner.findViewById(R.id.et_id_number)).setText("061234");
        // Both the SMS code and the ending of the ID number are set before next is pressed; the
        // update screen is then built from the Intent this screen launched.
        authOwner.findViewById(R.id.tv_next).performClick();

        UpdateQuestionActivity update = Robolectric.buildActivity(UpdateQuestionActivity.class, nextStarted(authOwner)).setup().get();
        TextView third = update.findViewById(R.id.tv_question3);
        await("new questions", () -> third.getText().length() > 0);
        String firstQuestion = text(update, R.id.tv_question1);
        answer(update, "n1", "n2", "n3");
        update.findViewById(R.id.tv_next).performClick();
        await("the change", () -> "修改成功".equals(lastToast()));

        Intent readLaunch = new Intent(RuntimeEnvironment.getApplication(), AnswerQuestionActivity.class)
                .putExtra(AnswerQuestionActivity.ANSWER_QUESTION_INTENT_VIN, FUEL_VIN);
        AnswerQuestionActivity readBack = Robolectric.buildActivity(AnswerQuestionActivity.class, readLaunch).setup().get();
        TextView stored = readBack.findViewById(R.id.tv_question1);
        await("the stored questions", () -> stored.getText().length() > 0);
        assertEquals(firstQuestion, stored.getText().toString());
    }

    /** Switching "Promotions" on reads back on. */
    @Test
    public void switchMessageTypeReadsBack() throws Exception {
        loginFuelOwner();
        MessageManageActivity messages = Robolectric.buildActivity(MessageManageActivity.class).setup().get();
        RecyclerView rows = messages.findViewById(R.id.rv_msg_type);
        // Four message types must be bound and laid out; the fourth row, index 3, is the
        // promotions switch, which starts unchecked.
        await("the message types", () -> rows.getAdapter().getItemCount() == 4 && rows.getChildCount() == 4);
        CheckBox promotions = rows.getChildAt(3).findViewById(R.id.notification_switch);
        assertFalse(promotions.isChecked());
        // The click goes to the row's iv_layer view, not the CheckBox, and the await looks the
        // CheckBox up again on each poll.
        rows.getChildAt(3).findViewById(R.id.iv_layer).performClick();
        await("the switch", () -> ((CheckBox) rows.getChildAt(3).findViewById(R.id.notification_switch)).isChecked());

        // A new activity loads the types again, so its fourth row being checked shows the switch
        // was stored and not only redrawn.
        MessageManageActivity again = Robolectric.buildActivity(MessageManageActivity.class).setup().get();
        RecyclerView rowsAgain = again.findViewById(R.id.rv_msg_type);
        await("the message types again", () -> rowsAgain.getChildCount() == 4);
        assertTrue(((CheckBox) rowsAgain.getChildAt(3).findViewById(R.id.notification_switch)).isChecked());
    }

    /** The fuel car's services are listed. */
    @Test
    public void listServices() {
        loginFuelOwner();
        ServiceDetailActivity detail = Robolectric.buildActivity(ServiceDetailActivity.class).setup().get();
        RecyclerView rows = detail.findViewById(R.id.rv_service_list);
        await("the services", () -> rows.getChildCount() == 3);
        assertEquals("Remote control", text(rows.getChildAt(0), R.id.tv_service_title));
        assertEquals("有效期至: 2029-06-30", text(rows.getChildAt(0), R.id.tv_expiration_date));
    }

    /**
     * The three question screens share these answer field ids, so one helper fills any of them.
     */
    private static void answer(android.app.Activity screen, String a1, String a2, String a3) {
        ((EditText) screen.findViewById(R.id.et_answer1)).setText(a1);
        ((EditText) screen.findViewById(R.id.et_answer2)).setText(a2);
        ((EditText) screen.findViewById(R.id.et_answer3)).setText(a3);
    }

    /**
     * Both overloads cast the found view to TextView, one searching an activity and one a
     * RecyclerView row.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
