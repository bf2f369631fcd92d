package zentenia.com.surprise.Main;

/**
 * Class for constant variables and values
 */
public class Constants {
        ////////////
        //Admob
        public static final String ADMOB_BANNER_AD_UNIT_ID_BOTTOM = "ca-app-pub-0000000000000000/0000000000";
        /**
         * The interstitial uses this id; the banner uses the one above.
         */
        public static final String ADMOB_INTERSTITIAL_AD_UNIT_ID = "ca-app-pub-0000000000000000/1111111111";
        ////////////
        //Rater dialog
        public static final String APP_PNAME = "zentenia.com.surprise";
        /**
         * The market scheme opens the store listing for this package, so APP_PNAME must match the
         * installed package id.
         */
        public static final String RATE_PLAY_GOOGLE_URL = "market://details?id=" + APP_PNAME;
        /**
         * Keys for the rater dialog's stored preferences; renaming them loses values already
         * saved.
         */
        public static final String DONTSHOWAGAIN = "dontshowagain";
        public static final String LAUNCH_COUNT = "launch_count";
        public static final String SharePrefAPPRATERSurpriseEggS = "appratersurpriseeggs";
        public static final String RATER_SURPRISE_EGGS = "ratersurpriseeggs";
        ////////////
        //Google Analytics
        public static final String PROPERTY_ID = "";
        public static final String ZENTENIA_AD_URL = "";
        /**
         * utm_source is the standard campaign source parameter name.
         */
        public static final String CAMPAIGN_SOURCE_PARAM = "utm_source";
        public static final String APP_TITLE = "Surprise Eggs";
        public static final String FACEBOOK_APP_ID = "";
        ////////////
        //Test devices
        public static final String TestDeviceSamsungTab = "TEST_DEVICE_ID_1";
        /**
         * All three ids are added to every ad request in the activity, so the matching devices
         * receive test ads.
         */
        public static final String TestDeviceMotorolaEdge = "TEST_DEVICE_ID_2";
        public static final String TestDeviceSamsungEdge = "TEST_DEVICE_ID_3";

        /**
         * Enum used to identify the tracker that needs to be used for tracking.
         *
         * A single tracker is usually enough for most purposes. In case you do need multiple trackers,
         * storing them all in Application object helps ensure that they are created only once per
         * application instance.
         */
        public enum TrackerName {
                APP_TRACKER, // Tracker used only in this app.
                GLOBAL_TRACKER, // Tracker used by all the apps from a company. eg: roll-up tracking.
                ECOMMERCE_TRACKER, // Tracker used by all ecommerce transactions from a company.
        }

}
