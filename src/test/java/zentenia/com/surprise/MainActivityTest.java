/*
 * Robolectric tests of MainActivity's egg game. The board has 24 buttons, egg1 to egg24, and a big
 * eggButton shows the picked egg. A closed egg is picked on the board, then six taps take the big
 * egg through four unwrap stages, a toy box and the toy. After that the board slot shows the toy's
 * small image. Images are named by the resource each drawable came from, and sounds by the data
 * source of the newest media player. Ad and analytics calls are checked by counting log lines with
 * a given tag and text.
 */
package zentenia.com.surprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView.ScaleType;
import android.widget.PopupWindow;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import zentenia.com.surprise.Main.Constants;
import zentenia.com.surprise.Main.ShowAds;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * This lists every raw sound the activity may play; lastSound returns null for a sound not
     * listed here.
     */
    private static final String[] SOUNDS = { "unwrap_1", "unwrap_2", "unwrap_3", "unwrap_4", "open_egg",
            "toy_sound_1", "toy_sound_2", "toy_sound_3", "toy_sound_4", "beep1" };

    private final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ImageButton bigEgg;

    @Before
    public void setUp() {
        for (String sound : SOUNDS) {
            // Each sound gets media info, 500 ms long with no preparation delay, so the shadow
            // player can prepare and start it.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(soundUri(sound)), new ShadowMediaPlayer.MediaInfo(500, 0));
        }
        // Every player the activity creates is recorded in order, so the last one is the sound
        // most recently played.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        bigEgg = activity.findViewById(R.id.eggButton);
    }

    @Test
    public void startDealsLevelOneAndShowsTheFirstEggAtItsFirstStage() {
        assertEquals("bg2", backgroundName());
        // Level one deals the four closed-egg kinds, six of each, filling all 24 slots.
        assertEquals(quotas("toy_egg", 6, "kinder_egg", 6, "superhero_egg", 6, "bike_egg", 6), countBoard());
        assertEquals(unwrapName(boardName(1)) + "_egg_1", name(bigEgg));
    }

    @Test
    public void tapsUnwrapTheBigEggStageByStageToItsToy() {
        String type = unwrapName(boardName(1));
        // The first two stages are specific to the egg's unwrap name, and the last two are shared
        // by every kind. Tap n plays unwrap_n.
        String[] stages = { type + "_egg_2", type + "_egg_3", "egg_4", "egg_5" };
        for (int stage = 0; stage < stages.length; stage++) {
            bigEgg.performClick();
            assertEquals(stages[stage], name(bigEgg));
            assertEquals("unwrap_" + (stage + 1), lastSound());
        }

        // Tap five turns the egg into a box named toy, digits and _box. Tap six shows that toy and
        // marks the board slot with its small image.
        bigEgg.performClick();
        String box = name(bigEgg);
        assertTrue(box, box.matches("toy\\d+_box"));
        assertEquals("open_egg", lastSound());

        bigEgg.performClick();
        String toy = box.replace("_box", "");
        assertEquals(toy, name(bigEgg));
        assertEquals(toy + "_small", boardName(1));
        assertTrue(lastSound().startsWith("toy_sound_"));
    }

    @Test
    public void twoToyTapsAnimateTheToyAndTheThirdOpensAnotherClosedEgg() {
        openEgg(1);
        String toy = name(bigEgg);
        // Clearing the animation first means that any animation present after the click was
        // started by that click.
        for (int tap = 0; tap < 2; tap++) {
            bigEgg.clearAnimation();
            bigEgg.performClick();
            assertEquals(toy, name(bigEgg));
            assertNotNull(bigEgg.getAnimation());
        }

        // The third tap on a toy moves on to a closed egg instead of animating again.
        bigEgg.performClick();
        assertTrue(name(bigEgg).endsWith("_egg_1"));
        assertEquals(toy + "_small", boardName(1));
    }

    @Test
    public void aToyThatZoomsPlaysZoomInThenZoomOut() {
        Animation zoomIn = null;
        // Which animation a toy gets varies, so eggs are opened one by one until a toy tap starts
        // a ScaleAnimation. The loop relies on some toy on the board zooming.
        for (int egg = 1; zoomIn == null; egg++) {
            openEgg(egg);
            for (int tap = 0; tap < 2 && zoomIn == null; tap++) {
                bigEgg.performClick();
                if (bigEgg.getAnimation() instanceof ScaleAnimation) {
                    zoomIn = bigEgg.getAnimation();
                }
            }
        }
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The main looper runs until the zoom-in ends, then one more task. After that a second,
        // different ScaleAnimation, the zoom-out, is on the big egg.
        while (!zoomIn.hasEnded()) {
            looper.runOneTask();
        }
        looper.runOneTask();
        assertTrue(bigEgg.getAnimation() instanceof ScaleAnimation);
        assertNotSame(zoomIn, bigEgg.getAnimation());
    }

    @Test
    public void aClosedEggPickedOnTheBoardComesUpAndAnOpenOneOnlyShakes() {
        // Picking a closed egg on the board puts that egg's first stage on the big egg.
        board(5).performClick();
        assertEquals(unwrapName(boardName(5)) + "_egg_1", name(bigEgg));

        openEgg(5);
        String toy = name(bigEgg);
        // Once egg 5 is open, picking it again leaves the big egg on its toy, animates the board
        // button and beeps.
        board(5).clearAnimation();
        board(5).performClick();
        assertEquals(toy, name(bigEgg));
        assertNotNull(board(5).getAnimation());
        assertEquals("beep1", lastSound());
    }

    @Test
    public void openingTheLastEggShowsTheNextLevelPopupWhoseButtonDealsIt() {
        for (int egg = 1; egg <= 24; egg++) {
            // Opening the 24th egg ends the level and shows the popup.
            openEgg(egg);
        }
        PopupWindow popup = latestPopup();
        assertTrue(popup.isShowing());
        Button start = popup.getContentView().findViewById(R.id.btnStartAgain);
        assertEquals(string("start_level2"), start.getText().toString());

        // The interstitial shows once per press, which shows up as one more show log line.
        int shown = logCount("InterstitialAd", "show");
        start.performClick();
        assertFalse(popup.isShowing());
        assertEquals(shown + 1, logCount("InterstitialAd", "show"));
        assertEquals("lvl2bg", backgroundName());
        // Level two deals six kinds with different counts, still 24 in all: 3 + 3 + 6 + 1 + 7 + 4.
        assertEquals(quotas("toy_egg", 3, "superhero_egg", 3, "police_egg", 6, "bike_egg", 1, "autobot_egg", 7,
                "kinder_egg", 4), countBoard());
    }

    @Test
    public void levelsTwoToTenFollowThenTheCompletedPopupDealsLevelOneAgain() {
        // These are the backgrounds after levels one to nine. The ninth entry, for level ten,
        // reuses lvl5bg.
        String[] backgrounds = { "lvl2bg", "lvl3bg", "lvl4bg", "lvl5bg", "lvl6bg", "lvl7bg", "lvl8bg", "lvl9bg", "lvl5bg" };
        for (int level = 1; level <= 10; level++) {
            for (int egg = 1; egg <= 24; egg++) {
                openEgg(egg);
            }
            Button start = latestPopup().getContentView().findViewById(R.id.btnStartAgain);
            // After levels one to nine the button names the next level. After level ten it reads
            // start_again and deals level one.
            assertEquals(string(level < 10 ? "start_level" + (level + 1) : "start_again"), start.getText().toString());
            start.performClick();
            assertEquals(level < 10 ? backgrounds[level - 1] : "bg2", backgroundName());
            assertEquals(24, countBoard().values().stream().mapToInt(Integer::intValue).sum());
        }
        assertEquals(quotas("toy_egg", 6, "kinder_egg", 6, "superhero_egg", 6, "bike_egg", 6), countBoard());
    }

    @Test
    public void interstitialIsRequestedAtStartAndAtTenEggsLeftAndRequestedAgainWhenClosed() {
        assertEquals(1, logCount("InterstitialAd", "loadAd"));
        // The listener logs under the waterfall tag when an interstitial loads.
        assertEquals(1, logCount("waterfall", "AdMob The interstitial is loaded"));
        for (int egg = 1; egg <= 13; egg++) {
            openEgg(egg);
        }
        // After 13 eggs, 11 are still closed and no new request is made. Opening the 14th leaves
        // 10 closed, which requests one.
        assertEquals(1, logCount("InterstitialAd", "loadAd"));
        openEgg(14);
        assertEquals(2, logCount("InterstitialAd", "loadAd"));

        // showInterstitial opens and closes the ad at once. The close both logs and requests the
        // next ad, which is the third load.
        activity.showInterstitial();
        assertEquals(1, logCount("waterfall", "AdMob The interstitial is closed"));
        assertEquals(3, logCount("InterstitialAd", "loadAd"));
    }

    @Test
    public void bannerSitsAtTheBottomAndFollowsTheActivity() {
        ViewGroup adLayout = activity.findViewById(R.id.adViewLayout);
        assertTrue(adLayout.getChildAt(0) instanceof AdView);
        assertEquals(1, logCount("waterfall", "AdMob loaded "));

        controller.pause();
        assertEquals(1, logCount("AdView", "pause"));
        controller.resume();
        // There are two resume lines, since setup() already resumed the activity once.
        assertEquals(2, logCount("AdView", "resume"));
        controller.pause().stop().destroy();
        assertEquals(1, logCount("AdView", "destroy"));
    }

    @Test
    public void screenViewIsSentAtStartAndResumeAndTheActivityReported() {
        // setup() alone leads to two screen views and one activity start. Stopping the activity
        // reports one activity stop.
        assertEquals(2, logCount("GoogleAnalytics", "screenview MainScreen"));
        assertEquals(1, logCount("GoogleAnalytics", "activity start MainActivity"));
        controller.pause().stop();
        assertEquals(1, logCount("GoogleAnalytics", "activity stop MainActivity"));
    }

    @Test
    public void showAdsOpensTheCrossPromotionAddress() {
        new ShowAds().OpenBabyLullabiesAppMarket(activity);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(Constants.ZENTENIA_AD_URL), intent.getData());
    }

    @Test
    public void aRepeatedFigureFallsBackToOneFigureForItsBoxAndToy() {
        int first = 1;
        int second = 2;
        // Finds the next board slot holding the same closed-egg kind as slot 1. Level one deals
        // six of each kind, so one exists.
        while (!boardName(second).equals(boardName(first))) {
            second++;
        }
        // With every random draw at 0, the second egg would draw the same figure as the first
        // unless the activity steers away from it.
        activity.rand = new Random() {
            @Override
            public int nextInt(int bound) {
                return 0;
            }
        };
        openEgg(first);
        String firstToy = name(bigEgg);

        board(second).performClick();
        // Five taps reach the box stage. The assertion shows the box differs from the first toy's
        // box, and the sixth tap shows that box's toy.
        for (int tap = 0; tap < 5; tap++) {
            bigEgg.performClick();
        }
        String box = name(bigEgg);
        assertNotEquals(firstToy + "_box", box);
        bigEgg.performClick();
        assertEquals(box.replace("_box", ""), name(bigEgg));
        assertEquals(box.replace("_box", "_small"), boardName(second));
    }

    @Test
    @Config(qualifiers = "large")
    public void tabletsCentreTheBoardEggsInsideTheirButtons() {
        // Under the large screen qualifier, board eggs use CENTER_INSIDE, which scales an image
        // down to fit but never up.
        assertSame(ScaleType.CENTER_INSIDE, board(1).getScaleType());
    }

    @Test
    public void phonesFitTheBoardEggsToTheirButtons() {
        // On the default screen, board eggs are scaled up or down to fit their buttons.
        assertSame(ScaleType.FIT_CENTER, board(1).getScaleType());
    }

    private void openEgg(int egg) {
        board(egg).performClick();
        // The six taps are four unwrap stages, the box, then the toy. This needs the slot to hold
        // a closed egg.
        for (int tap = 0; tap < 6; tap++) {
            bigEgg.performClick();
        }
    }

    private ImageButton board(int egg) {
        // Board buttons are found by the id names egg1 to egg24; a number outside that range finds
        // no button.
        return activity.findViewById(activity.getResources().getIdentifier("egg" + egg, "id", activity.getPackageName()));
    }

    private String boardName(int egg) {
        return name(board(egg));
    }

    private Map<String, Integer> countBoard() {
        Map<String, Integer> counts = new HashMap<String, Integer>();
        for (int egg = 1; egg <= 24; egg++) {
            counts.merge(boardName(egg), 1, Integer::sum);
        }
        return counts;
    }

    private static Map<String, Integer> quotas(Object... namesAndCounts) {
        Map<String, Integer> quotas = new HashMap<String, Integer>();
        for (int i = 0; i < namesAndCounts.length; i += 2) {
            // Arguments alternate a name and its count: quotas("a", 1, "b", 2) maps a to 1 and b
            // to 2.
            quotas.put((String) namesAndCounts[i], (Integer) namesAndCounts[i + 1]);
        }
        return quotas;
    }

    // A level-1 closed egg on the board and the name its unwrap images start with.
    private static String unwrapName(String boardEgg) {
        List<String> board = Arrays.asList("toy_egg", "kinder_egg", "superhero_egg", "bike_egg");
        String[] unwrap = { "kinder", "kinder", "superhero", "masha" };
        // For example, bike_egg gives masha. indexOf gives -1 for a name not in the level-one
        // list, and indexing with -1 throws.
        return unwrap[board.indexOf(boardEgg)];
    }

    // Strings that only layouts name are found by name: their ids are aapt's, not R.java's.
    private String string(String name) {
        return activity.getString(activity.getResources().getIdentifier(name, "string", activity.getPackageName()));
    }

    private String name(ImageButton button) {
        // Only a drawable created from a resource has an id to name here.
        return activity.getResources().getResourceEntryName(shadowOf(button.getDrawable()).getCreatedFromResId());
    }

    private String backgroundName() {
        View main = activity.findViewById(R.id.activity_main);
        return activity.getResources().getResourceEntryName(shadowOf(main.getBackground()).getCreatedFromResId());
    }

    private PopupWindow latestPopup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        return popup;
    }

    private String soundUri(String sound) {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(sound, "raw", packageName);
        // Builds a raw resource as an android.resource URI with its numeric id, the form of data
        // source that lastSound compares.
        return "android.resource://" + packageName + "/" + id;
    }

    private String lastSound() {
        ShadowMediaPlayer last = players.get(players.size() - 1);
        // The newest player must have been started, not just created.
        assertEquals(ShadowMediaPlayer.State.STARTED, last.getState());
        for (String sound : SOUNDS) {
            if (last.getDataSource().equals(DataSource.toDataSource(soundUri(sound)))) {
                return sound;
            }
        }
        return null;
    }

    private static int logCount(String tag, String message) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // The whole message must match exactly, so a longer message with the same start does
            // not count.
            if (item.msg.equals(message)) {
                count++;
            }
        }
        return count;
    }
}
