package zentenia.com.surprise;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.util.Random;

/**
 * Caches one instance per animation so repeated taps reuse the loaded resource instead of
 * inflating it again.
 */
public class Animator {

    private Animation slide_up;
    private Animation slide_out;
    private Animation shake;
    private Animation blink;
    private Animation rotate_left;
    private Animation rotate_right;
    private Animation zoomin;
    private Animation zoomout;
    private Random rand = new Random();
    private int randNum;

    /**
     * Loads the zoom-out animation on first use; later calls rewind it with reset() so it replays
     * from the start.
     */
    public void EggZoomOutAnimation(Context context, ImageButton eggButton){
        if(zoomout == null) {
            zoomout = AnimationUtils.loadAnimation(context, R.anim.zoomout);
            eggButton.setAnimation(zoomout);
        }
        else
            zoomout.reset();
        eggButton.startAnimation(zoomout);
    }

    private void ToyZoomInZoomOutAnimation(Context context, final ImageButton eggButton){
        // The zoomout field is shared with EggZoomOutAnimation, so whichever method runs first
        // loads it for both.
        if(zoomin == null || zoomout == null) {
            zoomin = AnimationUtils.loadAnimation(context, R.anim.zoomin);
            zoomout = AnimationUtils.loadAnimation(context, R.anim.zoomout);
            eggButton.setAnimation(zoomin);
            eggButton.setAnimation(zoomout);
        }
        else {
            zoomin.reset();
            zoomout.reset();
        }
        // A view plays one animation at a time, so zoom-out starts once zoom-in has ended.
        zoomin.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                eggButton.startAnimation(zoomout);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        eggButton.startAnimation(zoomin);
    }

    private void ToyRotateAnimation(Context context, ImageButton eggButton){
        // Only rotate_left is loaded here; rotate_right stays null in this class.
        if(rotate_left == null) {
            rotate_left = AnimationUtils.loadAnimation(context, R.anim.rotate_left);
            eggButton.setAnimation(rotate_left);
        }
        else
            rotate_left.reset();
        eggButton.startAnimation(rotate_left);
    }

    public void ToyShakeAnimation(Context context, ImageButton eggButton){
        if(shake == null) {
            shake = AnimationUtils.loadAnimation(context, R.anim.shake);
            eggButton.setAnimation(shake);
        }
        else
            shake.reset();
        eggButton.startAnimation(shake);
        eggButton.startAnimation(shake);
    }

    private void ToySlideAnimation(Context context, ImageButton eggButton){
        if(slide_up == null || slide_out == null) {
            slide_up = AnimationUtils.loadAnimation(context, R.anim.slide_up);
            slide_out = AnimationUtils.loadAnimation(context, R.anim.slide_down);
            eggButton.setAnimation(slide_up);
            eggButton.setAnimation(slide_out);
        }
        else{
            slide_up.reset();
            slide_out.reset();
        }
        eggButton.startAnimation(slide_up);
        eggButton.startAnimation(slide_out);
    }

    private void ToyBlinkAnimation(Context context, ImageButton eggButton){
        if(blink == null) {
            blink = AnimationUtils.loadAnimation(context, R.anim.blink);
            eggButton.setAnimation(blink);
        }
        else
            blink.reset();
        eggButton.startAnimation(blink);
    }

    //Starts rotation animation of an image.
    public void StartAnimation(ImageView imgEffect, RotateAnimation anim)
    {
        // With no animation passed, this builds a spin about the image centre, from 360 to 0
        // degrees, at a linear speed of 1000 ms per turn. A repeat count of 2 means three plays,
        // about 3 seconds in total. The caller reads the new instance back from the view, so it
        // is built once and passed in again later.
        if(anim == null){
            anim = new RotateAnimation(360.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            anim.setInterpolator(new LinearInterpolator());
            anim.setRepeatCount(2);
            anim.setDuration(1000);
        }
        else
            anim.reset();

        // Start rotation animation
        imgEffect.startAnimation(anim);
    }

    //Choose a random animation for button.
    public void ToyAnimation(Context context, ImageButton eggButton){
        //Generate random number between 1 - 3.
        randNum = rand.nextInt(3) + 1;

        //Decide on random animation.
        switch(randNum)
        {
            // nextInt(3) + 1 yields only 1 to 3, so the default branch is never reached; it falls
            // back to the zoom animation.
            case 1: ToyZoomInZoomOutAnimation(context, eggButton);break;
            case 2: ToyRotateAnimation(context, eggButton); break;
            case 3: ToyShakeAnimation(context, eggButton); break;
            default: ToyZoomInZoomOutAnimation(context, eggButton); break;
        }

    }

}
