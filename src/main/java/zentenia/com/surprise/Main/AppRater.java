/*
 * Counts app launches in a private preferences file and shows a rate dialog on each launch from
 * the fifth onward. Rate or Send feedback sets a flag, and after that every app_launched call
 * returns at once. Remind me later resets the count to zero, so the dialog skips four launches and
 * shows on the fifth. Closing it any other way leaves the count at five or more, so the next
 * launch shows it again.
 */
package zentenia.com.surprise.Main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import zentenia.com.surprise.R;

/**
 * Asks the user to rate the app once it has been launched often enough.
 */
public class AppRater {

    /**
     * The count is raised before it is compared with this value. With four launches stored, the
     * next call stores 5 and shows the dialog.
     */
    private static final int LAUNCHES_UNTIL_PROMPT = 5;

    /**
     * Counts a launch and shows the rate dialog, dialogWidth pixels wide, once it is due and the
     * user has not asked to stop it.
     */
    public static void app_launched(Context context, int dialogWidth) {
        SharedPreferences prefs = context.getSharedPreferences(Constants.SharePrefAPPRATERSurpriseEggS, Context.MODE_PRIVATE);
        if (prefs.getBoolean(Constants.DONTSHOWAGAIN, false)) {
            return;
        }

        // A missing count reads as 0, so the first launch stores 1. apply updates the in-memory
        // preferences at once and writes to disk later, so the next call already reads the new
        // count.
        int launchCount = prefs.getInt(Constants.LAUNCH_COUNT, 0) + 1;
        prefs.edit().putInt(Constants.LAUNCH_COUNT, launchCount).apply();

        if (launchCount >= LAUNCHES_UNTIL_PROMPT) {
            showRateDialog(context, prefs, dialogWidth);
        }
    }

    private static void showRateDialog(final Context context, final SharedPreferences prefs, int dialogWidth) {
        View view = LayoutInflater.from(context).inflate(R.layout.rater, null);
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.rate_header)
                .setMessage(R.string.rate_txt)
                .setView(view)
                .create();

        view.findViewById(R.id.btnRate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before the app is left, so the early return in app_launched
                // stops the dialog for good.
                prefs.edit().putBoolean(Constants.DONTSHOWAGAIN, true).apply();
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.RATE_PLAY_GOOGLE_URL)));
                dialog.dismiss();
            }
        });

        // Counting starts again, so the dialog comes back after as many launches.
        view.findViewById(R.id.btnRemindMeLater).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs.edit().putInt(Constants.LAUNCH_COUNT, 0).apply();
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.btnSendFeedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs.edit().putBoolean(Constants.DONTSHOWAGAIN, true).apply();
                Intent email = new Intent(Intent.ACTION_SEND);
                email.setType("message/rfc822");
                email.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.feedback_email_subject_line));
                email.putExtra(Intent.EXTRA_TEXT, getFeedbackText(context));
                context.startActivity(Intent.createChooser(email, context.getString(R.string.send_email)));
                dialog.dismiss();
            }
        });

        // The window is sized after show. The caller's width in pixels is fixed, and the height
        // still follows the content.
        dialog.show();
        dialog.getWindow().setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private static String getFeedbackText(Context context) {
        String appVersion;
        try {
            // If the package lookup fails, the version line ends with an empty value after its
            // heading.
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            appVersion = "";
        }

        // The body is the header, a blank line, then one line each for device maker and model,
        // Android release and app version, each after its heading and a space.
        return context.getString(R.string.feedback_email_header) + "\n\n"
                + context.getString(R.string.email_heading_android_device) + " " + Build.MANUFACTURER + " " + Build.MODEL + "\n"
                + context.getString(R.string.email_heading_android_version) + " " + Build.VERSION.RELEASE + "\n"
                + context.getString(R.string.email_heading_app_version) + " " + appVersion;
    }
}
