package com.peldeto.component.ui.usercenter;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeto.component.DSComponentSDK;
import com.peldeto.component.library.utils.SPUtils;
import com.peldeto.library.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import stub.backend.Backend;

/** Set-up of the user-centre tests: a fresh backend stand-in and an owner of its seed logged in. */
final class UserCenterRig {

    private UserCenterRig() {
    }

    /** Resets the stand-in and stores what login stores for that owner (stubs/stub/backend/data/backend.json). */
    static void login(String token, String userId, String vin, String vhlTStatus, String mobile) {
        // The reset comes before the stored values, so records and state left by an earlier test
        // do not reach this one.
        Backend.reset();
        DSComponentSDK.initToken(token);
        SPUtils sp = SPUtils.getInstance();
        sp.put("user_id", userId);
        sp.put("vin", vin);
        sp.put("vhlTStatus", vhlTStatus);
        sp.put("contact_mobile", mobile);
        // NoDoubleClickUtil remembers the last click across tests
        try {
            afterDoubleClickInterval();
        } catch (InterruptedException e) {
            // The interrupt flag is set again so that the caller can still see it; the login
            // values are already stored.
            Thread.currentThread().interrupt();
        }
    }

    /** Runs the main looper until the condition holds (answers come from io threads), at most 20 s. */
    static void await(String what, BooleanSupplier condition) {
        // The deadline is in wall-clock time because the answers come from real threads: at most
        // about 1000 rounds of 20 ms.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            // Idling comes before the check so that results posted to the main looper by io
            // threads are delivered first.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                // After an interrupt the loop stops early and ends in the same timeout error.
                break;
            }
        }
        // The message carries the last toast, or "null" if none was shown.
        throw new AssertionError("timed out waiting for " + what + "; last toast: " + lastToast());
    }

    /** The next activity the given one started, waited for. */
    static Intent nextStarted(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        // This is a one-element array because the lambda cannot assign a local.
        // getNextStartedActivity removes the intent it returns, so it must be kept as soon as it
        // is found.
        Intent[] found = new Intent[1];
        await("an activity started by " + activity.getClass().getSimpleName(),
                () -> (found[0] = shadow.getNextStartedActivity()) != null);
        return found[0];
    }

    /** The text of the last toast (the app's toasts carry it in their own view), or null. */
    static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // A toast with its own view that has R.id.message is read from that view. Any other toast
        // falls back to Robolectric's recorded text.
        if (toast.getView() != null && toast.getView().findViewById(R.id.message) != null) {
            return ((TextView) toast.getView().findViewById(R.id.message)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits out NoDoubleClickUtil's interval, so that a second click on the same view counts. */
    static void afterDoubleClickInterval() throws InterruptedException {
        Thread.sleep(600);
    }

    /**
     * A small picture file (a PNG with some trailing text, e.g. a VIN marker the OCR stand-in
     * knows), as the gallery would hand it back.
     */
    static File pictureFile(String name, String trailer) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF5B7DB1);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            // The bytes go after the PNG's end, so the image still decodes. ISO-8859-1 writes one
            // byte per char, and chars above 255 become '?'.
            out.write(trailer.getBytes(StandardCharsets.ISO_8859_1));
        }
        return file;
    }

    /**
     * Answers the upload screen's "camera or gallery" choice with the gallery and hands the file
     * back as the picker would (a file Uri).
     */
    static void pickFromGallery(Activity activity, File picture) {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("photo source dialog", dialog);
        ListView items = ((androidx.appcompat.app.AlertDialog) dialog).getListView();
        // Position 1, the second entry, is the gallery.
        items.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("gallery opened", request);
        // This pops the same start from the plain list, so a later nextStarted does not return the
        // gallery intent.
        shadowOf(activity).getNextStartedActivity(); // the same start, in the plain list
        // Answering with request.intent gives the activity back the request code it used.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }
}
