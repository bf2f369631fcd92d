package zentenia.com.surprise;

import android.content.Context;
import android.media.MediaPlayer;

import java.util.Random;

/**
 * Plays the app's short sounds from res/raw, one at a time: a new sound releases the one before.
 */
public class MusicSounds {

    private int[] toySounds = { R.raw.toy_sound_1, R.raw.toy_sound_2, R.raw.toy_sound_3,
            R.raw.toy_sound_4 };
    private Random rand = new Random();
    private MediaPlayer player;

    //Plays the raw sound of that name, such as unwrap_1 or open_egg.
    public void setUnwrapTone(Context context, MediaPlayer mp, String name) {
        play(context, context.getResources().getIdentifier(name, "raw", context.getPackageName()));
    }

    //Plays one of the toy sounds, chosen at random.
    public void setToyTone(Context context, MediaPlayer mp) {
        play(context, toySounds[rand.nextInt(toySounds.length)]);
    }

    //Plays the beep of an opened egg that is shaken.
    public void setToyShakeBeepTone(Context context, MediaPlayer mp) {
        play(context, R.raw.beep1);
    }

    private void play(Context context, int soundId) {
        if (player != null) {
            player.release();
        }
        // create returns null where the sound cannot be played; then nothing sounds.
        player = MediaPlayer.create(context, soundId);
        if (player != null) {
            player.start();
        }
    }
}
