/*
 * Shows the main screen and runs its AdMob ads. onCreate inflates the layout, builds a smart
 * banner, pins its container to the bottom with the egg view above it, then adds the banner and
 * loads it. An interstitial is created and requested at start-up, and its listener requests a
 * fresh one after each close. showInterstitial shows it only if one has already loaded. The size
 * helpers read display metrics again on every call instead of caching them.
 */
package zentenia.com.surprise;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

import zentenia.com.surprise.Main.Constants;

public class zenteniaMainActivity extends Activity {

    boolean tabletSize;

    DisplayMetrics dm;

    Random rand;

    //AdMob banner ad
    AdView mAdView;

    //AdMob interstitial ad
    InterstitialAd adMobInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Passing null rather than savedInstanceState makes the base Activity treat every creation
        // as fresh, with nothing restored from an earlier instance.
        super.onCreate(null);
        setContentView(R.layout.activity_main);

        tabletSize = getResources().getBoolean(R.bool.isTablet);

        // setContentView must come first because each of these steps looks up views by id, and the
        // banner must be built before LoadAdMobBanner adds it.
        CreateAdMobBanner();

        SetAdViewBottom(R.id.adViewLayout);

        LoadAdMobBanner();

        // Create an InterstitialAd and set the adUnitId
        adMobInterstitialAd = new InterstitialAd(this);
        adMobInterstitialAd.setAdUnitId(Constants.ADMOB_INTERSTITIAL_AD_UNIT_ID);
        // A shown interstitial cannot be shown again, so onAdClosed requests a new one to have it
        // ready for the next showInterstitial.
        adMobInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                Log.e("waterfall", "AdMob The interstitial is loaded");
            }

            @Override
            public void onAdClosed(){
                Log.e("waterfall", "AdMob The interstitial is closed");
                //Reload/request ad.
                requestAdMobInterstitial();

                Log.e("waterfall", "AdMob The interstitial is requested");
            }
        });
        // The first request goes out at creation, so an ad can load before showInterstitial is
        // called.
        requestAdMobInterstitial();
    }

    /**
     * For example, 800x1280 px at density 1.0 gives 800 dp, so true; 1080x1920 at density 3.0
     * gives 360 dp, so false.
     */
    protected boolean IsTablet(){
        return getSmallestWidth() > 727;
    }

    /**
     * Divides each pixel side by density and returns the shorter one, so the result is the same in
     * either orientation; 1080x1920 at 2.625 gives 411.4.
     */
    protected float getSmallestWidth(){
        dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;
        int height = dm.heightPixels;

        float widthDp = width / dm.density;
        float heightDp = height / dm.density;

        return Math.min(widthDp, heightDp);
    }

    /**
     * Multiplies val by density and truncates, so 50 at density 1.5 gives 75.
     */
    private int getValInDp(int val)
    {
        dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);

        float density = dm.density;

        return (int)(val*density);
    }

    /**
     * The casts of layout params need both the ad layout and the egg view to sit in a
     * RelativeLayout, or a ClassCastException is thrown.
     */
    private void SetAdViewBottom(int adViewID){
        //Get layout.
        LinearLayout adViewLayout = findViewById(adViewID);

        //Set layout align.
        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams)adViewLayout.getLayoutParams();
        rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Clearing any top alignment keeps the bottom rule alone, since having both would stretch
        // the layout over the full parent height.
        rl.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        adViewLayout.setLayoutParams(rl);

        /*******Set button position depending on advertising height******/
        //Get layout.
        LinearLayout buttonsLayout = findViewById(R.id.eggView);

        //Set layout align.

        RelativeLayout.LayoutParams rlAlignAD = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Keeps the egg view, which fills the remaining space, from overlapping the banner.
        rlAlignAD.addRule(RelativeLayout.ABOVE, adViewID);

        Log.e("Tablet smallest width", String.valueOf(getSmallestWidth()));

        float smallestWidth = getSmallestWidth();
        // Margins are in pixels. A smallest width of 360 gives 0, while 600 or 800 both give 15.
        if (smallestWidth < 400)
        {
            rlAlignAD.topMargin = 0;
        } else if (smallestWidth <= 720)
        {
            rlAlignAD.topMargin = 15;
        } else{//Tablet
            rlAlignAD.topMargin = 15;
        }

        buttonsLayout.setLayoutParams(rlAlignAD);

    }

    private void CreateAdMobBanner(){
        mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.SMART_BANNER);
        //params for ad view.
        LinearLayout.LayoutParams p= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mAdView.setAdUnitId(Constants.ADMOB_BANNER_AD_UNIT_ID_BOTTOM);
        p.gravity= Gravity.BOTTOM;
        mAdView.setLayoutParams(p);

        // These callbacks only log, so a failed banner is not retried here.
        mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("waterfall", "AdMob loaded ");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("waterfall", "AdMob Not Found - " + errorCode);
            }

            @Override
            public void onAdOpened() {
                Log.e("waterfall", "AdMob opened ");
            }

        });
    }

    private void LoadAdMobBanner()
    {
        //Google AdMob banner ad code starts here
        if(mAdView!=null) {
            // A view that already has a parent cannot be added to another, and addView would
            // throw, so any old parent is removed first.
            ViewGroup parent = (ViewGroup) mAdView.getParent();
            if (parent != null){
                parent.removeView(mAdView);
            }
        }

        // Find the parent view that holds the AdView.
        LinearLayout AdLayout = findViewById(R.id.adViewLayout);
        // Add the AdView to it.
        AdLayout.addView(mAdView);
        // Initiate a generic request to load it with an ad.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(Constants.TestDeviceSamsungTab)
                .addTestDevice(Constants.TestDeviceMotorolaEdge)
                .addTestDevice(Constants.TestDeviceSamsungEdge)
                .build();

        // Requests from the listed test devices receive test ads instead of live ones.
        Log.e("waterfall", "AdMob is requested");
        mAdView.loadAd(adRequest);
        //Google AdMob banner ad code ends here
    }

    protected void requestInterstitial(){
        requestAdMobInterstitial();
    }

    /**
     * Does nothing if no ad has loaded yet, including the gap after a close while the next one
     * loads.
     */
    protected void showInterstitial(){
        if (adMobInterstitialAd != null && adMobInterstitialAd.isLoaded())
            adMobInterstitialAd.show();
    }

    private void requestAdMobInterstitial(){
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(Constants.TestDeviceSamsungTab)
                .addTestDevice(Constants.TestDeviceMotorolaEdge)
                .addTestDevice(Constants.TestDeviceSamsungEdge)
                .build();
        adMobInterstitialAd.loadAd(adRequest);
    }
}
