/*
 * Robolectric tests of the rate dialog as MainActivity drives it. Each resume of the activity
 * counts one launch, and direct app_launched calls count the rest. Each test gets a fresh app, so
 * the count starts from the one launch that setup() counts. Dialogs are found through
 * ShadowDialog.getLatestDialog and started intents through the activity's shadow. dueDialog and
 * assertNoDialogWithin add launches and check what is showing.
 */
package zentenia.com.surprise.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import zentenia.com.surprise.MainActivity;
import zentenia.com.surprise.R;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {

    private static final int WIDTH = 400;

    /**
     * The controller is kept so tests can pause and resume the same activity, which counts
     * launches without making a new activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    // Starting MainActivity counts the first launch.
    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @Test
    public void theDialogComesAtTheFifthResumeSizedToMostOfTheScreen() {
        // Resumes two to four bring the count to four, one short of the prompt, so no dialog
        // exists yet.
        for (int resume = 2; resume <= 4; resume++) {
            controller.pause().resume();
        }
        assertNull(ShadowDialog.getLatestDialog());

        controller.pause().resume();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        // The dialog's width is the screen width less a fifth, by integer division: a 480-pixel
        // screen gives 480 - 96 = 384.
        assertEquals(screenWidth - screenWidth / 5, dialog.getWindow().getAttributes().width);
    }

    @Test
    public void rateOpensTheStorePageAndNeverAsksAgain() {
        Dialog dialog = dueDialog();
        dialog.findViewById(R.id.btnRate).performClick();

        assertFalse(dialog.isShowing());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("market://details?id=zentenia.com.surprise"), intent.getData());
        // Rate set the stop flag, so ten more launches make no new dialog.
        assertNoDialogWithin(10, dialog);
    }

    @Test
    public void remindMeLaterClosesItAndAsksAgainAfterAsManyLaunches() {
        Dialog dialog = dueDialog();
        dialog.findViewById(R.id.btnRemindMeLater).performClick();
        assertFalse(dialog.isShowing());
        // Remind me later set the count to zero. Four launches bring it to four, so the fifth call
        // below shows a dialog again.
        assertNoDialogWithin(4, dialog);

        AppRater.app_launched(activity, WIDTH);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void sendFeedbackStartsAnEmailAboutThisDeviceAndStopsAsking() {
        Dialog dialog = dueDialog();
        dialog.findViewById(R.id.btnSendFeedback).performClick();

        assertFalse(dialog.isShowing());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.send_email), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals(activity.getString(R.string.feedback_email_subject_line), email.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = email.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith(activity.getString(R.string.feedback_email_header)));
        assertTrue(text, text.contains(activity.getString(R.string.email_heading_android_version) + " " + android.os.Build.VERSION.RELEASE));
        // The app version line is expected to read 1.0, the build's version name.
        assertTrue(text, text.contains(activity.getString(R.string.email_heading_app_version) + " 1.0"));
        assertNoDialogWithin(10, dialog);
    }

    /**
     * Launch 1 came from setUp, so these four calls bring the count to five, where the dialog
     * shows.
     */
    private Dialog dueDialog() {
        for (int launch = 2; launch <= 5; launch++) {
            AppRater.app_launched(activity, WIDTH);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private void assertNoDialogWithin(int launches, Dialog last) {
        for (int launch = 0; launch < launches; launch++) {
            AppRater.app_launched(activity, WIDTH);
        }
        // assertSame proves no new dialog was made: the latest is still the dismissed one.
        assertSame(last, ShadowDialog.getLatestDialog());
        assertFalse(last.isShowing());
    }
}
