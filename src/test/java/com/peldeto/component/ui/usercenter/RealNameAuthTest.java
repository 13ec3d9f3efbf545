/*
 * Walks the real-name authentication screens one at a time against the seeded Backend. Robolectric
 * never launches the next screen, so each step reads the intent the current screen started
 * (nextStarted) and builds the next activity from it. UserCenterRig.login sets the owner,
 * pickFromGallery answers the image pickers with files from pictureFile, and await polls until an
 * asynchronous reply shows. Private state such as the selector popup, the upload map and the photo
 * flag is reached by reflection, so renaming those fields breaks these tests.
 */
package com.peldeto.component.ui.usercenter;

import static com.peldeto.component.ui.usercenter.UserCenterRig.await;
import static com.peldeto.component.ui.usercenter.UserCenterRig.lastToast;
import static com.peldeto.component.ui.usercenter.UserCenterRig.nextStarted;
import static com.peldeto.component.ui.usercenter.UserCenterRig.pickFromGallery;
import static com.peldeto.component.ui.usercenter.UserCenterRig.pictureFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldeto.component.library.utils.SPUtils;
import com.peldeto.component.ui.usercenter.realname.additional.invoice.AddtionalInvoiceActivity;
import com.peldeto.component.ui.usercenter.realname.auth.AbRealNameInfoActivity;
import com.peldeto.component.ui.usercenter.realname.auth.ist.RealNameInfoByTActivity;
import com.peldeto.component.ui.usercenter.realname.auth.ist.RealNameResultByTActivity;
import com.peldeto.component.ui.usercenter.realname.auth.ist.ServiceClauseActivity;
import com.peldeto.component.ui.usercenter.realname.auth.modify.phone.ModifyMobileActivity;
import com.peldeto.component.ui.usercenter.realname.auth.not.ConfirmOwnerTypeActivity;
import com.peldeto.component.ui.usercenter.realname.auth.not.upload.UploadIdentityCardActivity;
import com.peldeto.component.ui.usercenter.realname.auth.pin.SetPinActivity;
import com.peldeto.component.ui.usercenter.realname.auth.vin.VINCheckActivity;
import com.peldeto.component.widget.EditTextHelper;
import com.peldeto.library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;

import stub.backend.Backend;

/** Real-name authentication against the backend stand-in's seed (stubs/stub/backend/data/backend.json). */
@RunWith(RobolectricTestRunner.class)
public class RealNameAuthTest {

    /**
     * The seeded owner with no car yet; it is used by the VIN, form and mobile-change tests.
     */
    private static final String NEW_OWNER = "O2O-3d9b7a40-new-owner";
    /**
     * The VIN the new owner's car should get; the photo's file name carries it, and the test
     * expects exactly this text back in the VIN field.
     */
    private static final String NEW_VIN = "LSVNEWT0000000004";

    /** The new owner photographs the VIN, fills the form and uploads the ID photos; the progress shows the record. */
    @Test
    public void newTCarFromVinPhotoToProgress() throws Exception {
        // Unlike the non-T owner's login further down, the VIN and the fourth argument are empty
        // here.
        UserCenterRig.login(NEW_OWNER, "10004", "", "", "13800138004");
        VINCheckActivity vinCheck = Robolectric.buildActivity(VINCheckActivity.class).setup().get();
        vinCheck.findViewById(R.id.tv_vin_scan).performClick();
        pickFromGallery(vinCheck, pictureFile("vin_photo", "vin_" + NEW_VIN));
        EditText etVin = vinCheck.findViewById(R.id.et_vin);
        // The VIN field fills only after the recognition reply, so it is polled rather than
        // asserted.
        await("the VIN read from the photo", () -> NEW_VIN.equals(etVin.getText().toString()));
        vinCheck.findViewById(R.id.tv_next).performClick();

        ConfirmOwnerTypeActivity ownerType = Robolectric.buildActivity(ConfirmOwnerTypeActivity.class, nextStarted(vinCheck)).setup().get();
        // The check screen is expected to have stored "1" under vhlTStatus once the seeded VIN is
        // accepted.
        assertEquals("1", SPUtils.getInstance().getString("vhlTStatus"));
        // The personal choice must be made before next, or the owner-type screen has no selection
        // to pass on.
        ownerType.findViewById(R.id.rc_rc_personal).performClick();
        ownerType.findViewById(R.id.tv_next).performClick();

        Intent formIntent = nextStarted(ownerType);
        // The target class is asserted first, because the owner-type choice decides which form
        // opens.
        assertEquals(RealNameInfoByTActivity.class.getName(), formIntent.getComponent().getClassName());
        RealNameInfoByTActivity form = Robolectric.buildActivity(RealNameInfoByTActivity.class, formIntent).setup().get();
        ((EditTextHelper) form.findViewById(R.id.eth_name)).getET().setText("陈杰");
        // Both selectors are filled through their popups, since the form has no text field for
        // them.
        pickFirst(form, R.id.eth_sex);
        pickFirst(form, R.id.eth_id_type);
        ((EditTextHelper) form.findViewById(R.id.eth_Id_number)).getET().setText("310101199203047777");
        form.findViewById(R.id.ll_service_agreement).performClick();
        // The clause screen is built from the form's started intent, so confirming it reports back
        // to this form.
        ServiceClauseActivity clause = Robolectric.buildActivity(ServiceClauseActivity.class, nextStarted(form)).setup().get();
        clause.findViewById(R.id.tv_next).performClick();
        // The agreement box is polled, because the acceptance arrives from another screen.
        await("the accepted clause", () -> form.findViewById(R.id.ib_service_agreement).isSelected());
        form.findViewById(R.id.tv_next).performClick();

        UploadIdentityCardActivity upload = Robolectric.buildActivity(UploadIdentityCardActivity.class, nextStarted(form)).setup().get();
        // Parallel arrays: the photo picked for slot i is expected to show in preview i.
        int[] slots = {R.id.rl_upload_front, R.id.rl_upload_back, R.id.rl_upload_hand};
        int[] previews = {R.id.iv_img_front, R.id.iv_img_back, R.id.iv_img_hand};
        for (int i = 0; i < slots.length; i++) {
            upload.findViewById(slots[i]).performClick();
            pickFromGallery(upload, pictureFile("id_" + i, ""));
            // count is a final copy of the loop index, so the lambda can capture it; the map gains
            // one entry per slot.
            final int count = i + 1;
            await("photo " + count, () -> filePaths(upload).size() == count);
            ImageView preview = upload.findViewById(previews[i]);
            // The preview's drawable is set only after the picked file loads, so this is also
            // polled.
            await("preview " + count, () -> preview.getDrawable() != null);
        }
        upload.findViewById(R.id.tv_next).performClick();

        Intent resultIntent = nextStarted(upload);
        assertEquals(RealNameResultByTActivity.class.getName(), resultIntent.getComponent().getClassName());
        // Submitting the upload is expected to store the new VIN in SPUtils.
        assertEquals(NEW_VIN, SPUtils.getInstance().getString("vin"));
        RealNameResultByTActivity result = Robolectric.buildActivity(RealNameResultByTActivity.class, resultIntent).setup().get();
        TextView submitted = result.findViewById(R.id.tv_auth_tips);
        // The progress texts come from the backend's reply, so the test waits until the first one
        // is non-empty.
        await("the activation progress", () -> submitted.getText().length() > 0);
        assertEquals("Information submitted", submitted.getText().toString());
        assertEquals("Under review", ((TextView) result.findViewById(R.id.tv_realname_des)).getText().toString());
        // a T car just submitted goes on to set the remote control's PIN
        assertEquals(SetPinActivity.class.getName(), nextStarted(result).getComponent().getClassName());
    }

    /** A VIN the stand-in does not know is refused and the flow stays on the check. */
    @Test
    public void unknownVinIsRefused() {
        UserCenterRig.login(NEW_OWNER, "10004", "", "", "13800138004");
        VINCheckActivity vinCheck = Robolectric.buildActivity(VINCheckActivity.class).setup().get();
        ((EditText) vinCheck.findViewById(R.id.et_vin)).setText("LSVXXXX0000000099");
        vinCheck.findViewById(R.id.tv_next).performClick();
        // The refusal is shown as a toast carrying the server's message, not as a banner.
        await("the refusal", () -> "This VIN is not known, please check it".equals(lastToast()));
        // A null next intent means the check screen started nothing, so the flow stayed put.
        assertNull(shadowOf(vinCheck).getNextStartedActivity());
    }

    /** The non-T owner asked for an invoice uploads it; the stand-in puts the car back under review. */
    @Test
    public void invoiceSupplementGoesBackToReview() throws Exception {
        // The non-T owner logs in with a seeded VIN and "0" as the fourth argument, unlike the new
        // owner.
        UserCenterRig.login("O2O-c7e05f12-nt-owner", "10003", "LSVNTCA0000000003", "0", "13800138003");
        AddtionalInvoiceActivity invoice = Robolectric.buildActivity(AddtionalInvoiceActivity.class).setup().get();
        invoice.findViewById(R.id.tpv_invoice).performClick();
        pickFromGallery(invoice, pictureFile("invoice", ""));
        // The invoice screen exposes no view for the chosen photo, so its private flag is read
        // instead.
        await("the photo", () -> flag(invoice, "isSelectPhoto"));
        invoice.findViewById(R.id.bt_next).performClick();
        Intent resultIntent = nextStarted(invoice);
        assertEquals(RealNameResultByTActivity.class.getName(), resultIntent.getComponent().getClassName());
        RealNameResultByTActivity result = Robolectric.buildActivity(RealNameResultByTActivity.class, resultIntent).setup().get();
        // the progress view is inflated when the stand-in's answer arrives
        await("the progress", () -> result.findViewById(R.id.tv_realname_des) != null
                && ((TextView) result.findViewById(R.id.tv_realname_des)).getText().length() > 0);
        // The same result screen as in the T flow; here the status must read as under review
        // again.
        assertEquals("Under review", ((TextView) result.findViewById(R.id.tv_realname_des)).getText().toString());
    }

    /** The owner changes the form's mobile with the SMS code the stand-in sent. */
    @Test
    public void changeMobileWithSmsCode() {
        UserCenterRig.login(NEW_OWNER, "10004", "", "", "13800138004");
        ModifyMobileActivity modify = Robolectric.buildActivity(ModifyMobileActivity.class).setup().get();
        ((EditText) modify.findViewById(R.id.et_phone)).setText("13900139004");
        modify.findViewById(R.id.tv_get_code).performClick();
        // A one-slot array, because the lambda may not assign a local variable but may set an
        // array element.
        String[] code = new String[1];
        // Backend.smsCode returns null until a code has been sent to that number, so the loop ends
        // once the request arrives.
        await("the SMS code", () -> (code[0] = Backend.smsCode("13900139004")) != null);
        ((EditText) modify.findViewById(R.id.et_vcode)).setText(code[0]);
        modify.findViewById(R.id.bt_confirm).performClick();
        // Finishing the screen is the sign that the change went through; the stored mobile is then
        // checked.
        await("the change", modify::isFinishing);
        assertEquals("13900139004", SPUtils.getInstance().getString("contact_mobile"));
    }

    /**
     * Reads a private boolean field by name; a missing or renamed field fails the test with an
     * AssertionError instead of a checked exception.
     */
    private static boolean flag(Object screen, String name) {
        try {
            Field field = screen.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.getBoolean(screen);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens a selector of the form and confirms its first entry. */
    private static void pickFirst(AbRealNameInfoActivity form, int selectorId) throws Exception {
        ((com.peldeto.component.widget.SelecterTextHelper) form.findViewById(selectorId))
                .findViewById(R.id.view_ds_selecter_root).performClick();
        // The popup that the selector click opened is kept in a private field of the form's base
        // class.
        Field field = AbRealNameInfoActivity.class.getDeclaredField("mSelectScrollPopupWindow");
        field.setAccessible(true);
        Object selector = field.get(form);
        // The popup's content view is private too, and holds the confirm button.
        Field menu = selector.getClass().getDeclaredField("mMenuView");
        menu.setAccessible(true);
        ((android.view.View) menu.get(selector)).findViewById(R.id.tv_confirm).performClick();
    }

    /**
     * Returns the activity's own map, not a copy, so await sees it grow as each photo is picked.
     */
    @SuppressWarnings("unchecked")
    private static Map<Integer, String> filePaths(UploadIdentityCardActivity upload) {
        try {
            Field field = UploadIdentityCardActivity.class.getDeclaredField("mFilePaths");
            field.setAccessible(true);
            return (Map<Integer, String>) field.get(upload);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
