package zentenia.com.surprise.Main;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * The app's Application: it holds the one analytics Tracker, so the screens share it.
 */
public class MyApplication extends Application {

    private Tracker mTracker;

    /**
     * Makes the Tracker on first use and hands the same one back after.
     */
    synchronized public Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(Constants.PROPERTY_ID);
        }
        return mTracker;
    }
}
