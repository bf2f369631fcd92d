/*
 * The launcher activity is found from the package's launch intent, so whichever activity the
 * manifest marks is started, with that intent as its own. Image names are read from the resource
 * each drawable was created from. NATIVE graphics mode lets the decor view be drawn to real
 * pixels. The qualifiers fix a 360 by 640 dp screen at xhdpi, twice the base density, which gives
 * 720 by 1280 pixels.
 */
package zentenia.com.surprise;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as a launcher does, under Robolectric: the manifest's launcher activity. It
 * prints the dealt board, taps the big egg until its toy comes out, printing each stage, and
 * saves the screen before and after as target/start.png and target/toy.png. Not a test: run it
 * with the command in the README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The component's class name is loaded and checked to be an Activity subclass before it is
        // built.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Started " + launcher.getSimpleName() + " in " + activity.getApplication().getClass().getSimpleName());

        StringBuilder board = new StringBuilder("Board:");
        for (int egg = 1; egg <= 24; egg++) {
            // A new indented row starts at eggs 1, 7, 13 and 19, giving four rows of six.
            board.append(egg % 6 == 1 ? "\n  " : " ").append(shown(activity, "egg" + egg));
        }
        System.out.println(board);
        save(activity, "target/start.png");

        String stage = shown(activity, "eggButton");
        System.out.println("Big egg: " + stage);
        // The whole name must be toy and digits, so a box such as toy3_box keeps the loop tapping.
        while (!stage.matches("toy\\d+")) {
            activity.findViewById(R.id.eggButton).performClick();
            stage = shown(activity, "eggButton");
            System.out.println("Tap: " + stage);
        }
        System.out.println("Egg 1 on the board: " + shown(activity, "egg1"));
        save(activity, "target/toy.png");
    }

    private static String shown(Activity activity, String id) {
        ImageButton button = activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
        return activity.getResources().getResourceEntryName(shadowOf(button.getDrawable()).getCreatedFromResId());
    }

    private static void save(Activity activity, String file) throws Exception {
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and its target folder must already exist.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved as " + file);
    }
}
