/*
 * Runs a surprise-egg game screen: 24 small egg buttons are dealt egg types from per-level quotas,
 * and taps on the large egg button step the current egg through unwrapping images, a boxed figure
 * and the revealed toy. LoadEggs deals a round and EggClick shows the first stage of the chosen
 * egg. onImageClick then works out the stage from currentToyImageName, which
 * GetEggResourceIdForEggNum and GetRandomFigureResourceId rewrite on every step so the next tap
 * knows where it is. When all 24 eggs are open the level advances and a popup shows, and its
 * button deals the next round. The lifecycle methods forward pause, resume and destroy to mAdView
 * and send analytics screen views.
 */
package zentenia.com.surprise;

import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import zentenia.com.surprise.Main.AppRater;
import zentenia.com.surprise.Main.MyApplication;

public class MainActivity extends zenteniaMainActivity {

	/**
	 * Holds the rotation read back from imgEffect after StartAnimation, so EggClick can cancel it
	 * when another egg is chosen.
	 */
	RotateAnimation anim;
	AnimationDrawable animationDrawable;
	ImageView imgEffect;
	RelativeLayout relativeLayout;
	Animation rotation;

	private Animator oMyAnimator;
	private MusicSounds oMusicSounds;
	private Tracker t;
	private PopupWindow popupWindow;

	/**
	 * Drawable that onImageClick puts on the large egg button after its loop; each branch that
	 * moves to a new stage overwrites it first.
	 */
	private int eggImageResource = R.drawable.kinder_egg_1;

	/**
	 * Constants are tied to quota fields, egg images and figure arrays by the switch and if chains
	 * below, not by their names: for example, dora is counted by raceCarCounter, shows racecar_egg
	 * and draws from raceCarFigures.
	 */
	public enum EggType {
		Animal, Kinder, dora, pawpatrol, shimmer, lours, spongebb, masha, Superheroe, captineamerica, winx, trolls, speederman, ryder;
	}

	ImageButton eggButton;
	private MediaPlayer mp_open;

	private String toyImageName = "toy1";
	/**
	 * Stage marker for the large egg: "<type>_egg_1".."_3", then "egg_4" and "egg_5", then
	 * "<toy>_box", then the bare toy name.
	 */
	private String currentToyImageName = "kinder_egg_1";
	private String eggName = "";
	/**
	 * Indexed by egg number minus one, so egg 1 is slot 0; it is filled by LoadEggs and read
	 * through currentEgg.
	 */
	private EggType[] arrayOfEggType = new EggType[24];
	private Boolean[] EggOpened = new Boolean[24];
	/**
	 * One-based egg number, from 1 to 24, of the egg shown on the large button.
	 */
	private int currentEgg = 1;
	/**
	 * Number of unwrapping images before the figure box; onImageClick loops over 0..5 to match the
	 * stage suffix.
	 */
	private int maxEggsOpeningImages = 5;
	/**
	 * Retries spent avoiding a repeated figure; it is zeroed only on fallback or by ResetCounters,
	 * so it accumulates across eggs within a round.
	 */
	private int randomFigureCounter = 0;
	int level=1;

	private int countToyTap = 0; // counts taps on toy
	
	/**
	 * Per-level quota of eggs of each type, assigned by setLevelEggTypeCount.
	 */
	private int toyCount = 0;
	private int kinderCount = 0;
	private int raceCarCount = 0;
	private int policeCount = 0;
	private int formulaCount = 0;
	private int truckCount = 0;
	private int monsterCount = 0;
	private int bikeCount = 0;
	private int superheroCount = 0;
	private int planeCount = 0;
	private int turtleCount = 0;
	private int autobotCount = 0;
	private int overhaulinCount = 0;
	private int dinoCount = 0;
	
	/**
	 * How many eggs of each type have been dealt so far this round; getEggTyp compares each one
	 * against its quota.
	 */
	private int toyCounter = 0;
	private int kinderCounter = 0;
	private int raceCarCounter = 0;
	private int policeCounter = 0;
	private int formulaCounter = 0;
	private int truckCounter = 0;
	private int monsterCounter = 0;
	private int bikeCounter = 0;
	private int superheroCounter = 0;
	private int planeCounter = 0;
	private int turtleCounter = 0;
	private int autobotCounter = 0;
	private int overhaulinCounter = 0;
	private int dinoCounter = 0;

	/**
	 * Drawable base names; the box and open branches also look up "<name>_box" and "<name>_small",
	 * so each entry needs all three drawables.
	 */
	private String[] toyFigures = { "toy46", "toy48", "toy49", "toy50",
			"toy60", "toy73", "toy74", "toy75", "toy76", "toy77", "toy78",
			"toy79", "toy80", "toy81", "toy82", "toy83", "toy84" };

	private String[] kinderFigures = { "toy37", "toy38", "toy39", "toy42",
			"toy43", "toy45", "toy51", "toy61", "toy62", "toy122", "toy125",
			"toy126", "toy127", "toy128", "toy129", "toy130", "toy131",
			"toy132" };

	private String[] raceCarFigures = { "toy1", "toy5", "toy14", "toy15",
			"toy16", "toy18", "toy21", "toy25", "toy28", "toy31", "toy33",
			"toy34" };

	private String[] policeFigures = { "toy7", "toy10", "toy11", "toy12",
			"toy13", "toy23" };

	private String[] formulaFigures = { "toy17", "toy19", "toy22", "toy26",
			"toy30", "toy32", "toy35", "toy44" };

	private String[] truckFigures = { "toy24", "toy27", "toy29", "toy36",
			"toy41", "toy85", "toy86", "toy87" };

	private String[] monsterFigures = { "toy52", "toy53", "toy54", "toy55",
			"toy56", "toy57", "toy58", "toy59", "toy123", "toy124" };

	private String[] bikeFigures = { "toy20", "toy40", "toy47", "toy88",
			"toy89", "toy90", "toy91", "toy92" };

	private String[] superheroFigures = { "toy63", "toy64", "toy65", "toy66",
			"toy67", "toy68", "toy69", "toy70", "toy71", "toy72", "toy100" };

	private String[] planeFigures = { "toy115", "toy116", "toy117", "toy118",
			"toy119", "toy120", "toy121" };

	private String[] turtleFigures = { "toy108", "toy109", "toy110", "toy111",
			"toy112", "toy113", "toy114" };

	private String[] autobotFigures = { "toy101", "toy102", "toy103",
			"toy104", "toy105", "toy106", "toy107" };

	private String[] overhaulinFigures = { "toy2", "toy3", "toy4", "toy6",
			"toy8", "toy9" };

	private String[] dinoFigures = { "toy93", "toy94", "toy95", "toy96",
			"toy97", "toy98", "toy99" };

	/**
	 * Toys revealed this round, used by GetRandomFigureResourceId to avoid showing the same figure
	 * twice.
	 */
	List<String> eggOpenCollection = new ArrayList<String>();

	/**
	 * Highest level; finishing it sets level back to 1 and shows the completed popup instead of a
	 * level popup.
	 */
	private int lastLevel=10;
	/**
	 * Position i holds the button for egg number i + 1, and its length of 24 must match
	 * arrayOfEggType and eggButtonOpenedClosed.
	 */
	private int[] eggButtonIdCollection = { R.id.egg1, R.id.egg2, R.id.egg3,
			R.id.egg4, R.id.egg5, R.id.egg6, R.id.egg7, R.id.egg8, R.id.egg9,
			R.id.egg10, R.id.egg11, R.id.egg12, R.id.egg13, R.id.egg14,
			R.id.egg15, R.id.egg16, R.id.egg17, R.id.egg18, R.id.egg19,
			R.id.egg20, R.id.egg21, R.id.egg22, R.id.egg23, R.id.egg24 };

	/**
	 * true once that egg's toy has been revealed; onEggClick, OpenRandomEgg and the level check
	 * all read it.
	 */
	boolean[] eggButtonOpenedClosed = new boolean[24];

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Passing null means the superclass gets no saved state to restore, so a recreated
		// activity starts a fresh round.
		super.onCreate(null);
       
		oMyAnimator = new Animator();

		oMusicSounds=new MusicSounds();

		// Must run before the big egg is set below, because GetEggResourceIdForEggNum reads
		// arrayOfEggType[currentEgg - 1], which LoadEggs fills.
		LoadEggs();

		ImageButton bigEggBtn = findViewById(R.id.eggButton);
		eggImageResource = GetEggResourceIdForEggNum(1);
		// ClearImage calls getDrawable() on the button, so the button must already hold a drawable
		// at this point.
		ClearImage(bigEggBtn);
		bigEggBtn.setImageResource(eggImageResource);

	}

	public void onResume() {
		super.onResume();

		if (mAdView != null) {
			mAdView.resume();
		}
		
		dm = new DisplayMetrics();
        this.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
       // Four fifths of the screen width, e.g. 1080 - 1080/5 = 864 pixels, passed to AppRater.
       int x=dm.widthPixels - (dm.widthPixels/5);

        
	    AppRater.app_launched(this,x);
		// A local tracker separate from the field t; this sends a screen view on every resume in
		// addition to the one sent in onStart.
		Tracker t = ((MyApplication) getApplication()).getDefaultTracker();
		t.setScreenName("MainScreen");
		t.enableAdvertisingIdCollection(true);
		t.send(new HitBuilders.ScreenViewBuilder().build());

	}

	public void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		// The tracker is fetched once and kept in the field for later starts.
		if (t == null) {
			t = ((MyApplication) getApplication()).getDefaultTracker();
		}
		t.setScreenName("MainScreen");
		t.enableAdvertisingIdCollection(true);
		t.send(new HitBuilders.ScreenViewBuilder().build());

	}

	public void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	public void onImageClick(View view) {

		// Each tap advances one stage: the loop index i is only used to match the "egg_<i+1>"
		// suffix, and every branch that matches breaks out, so at most one stage runs per tap.
		ImageButton btn1 = findViewById(R.id.eggButton);

		for (int i = 0; i < maxEggsOpeningImages + 1; i++) {

			// The box check must come before the toy check, because box names such as "toy13_box"
			// also contain "toy".
			if (currentToyImageName.contains("box")) {
				oMusicSounds.setToyTone(this, mp_open);
				ImageButton eggButton = findViewById(eggButtonIdCollection[currentEgg - 1]);

				// For "toy13_box" the large button gets "toy13", and the small egg button gets
				// "toy13_small".
				eggImageResource = GetDrawableId(currentToyImageName.replace(
						"_box", ""));
				eggButton.setImageResource(GetDrawableId(currentToyImageName
						.replace("_box", "_small")));

				// The egg is marked opened only here, when the box is tapped, not when the box
				// first appears.
				eggButtonOpenedClosed[currentEgg - 1] = true;
				if(tabletSize){
				eggButton.setScaleType(ScaleType.CENTER_INSIDE);
				}
				else
				{
				eggButton.setScaleType(ScaleType.FIT_CENTER);
				}
				// Stripping "_box" makes the next tap take the toy branch.
				currentToyImageName = currentToyImageName.replace("_box", "");

				eggOpenCollection.add(currentToyImageName);
				// Each box opening removes one egg from the remaining count, so this fires once
				// per round, after the 14th of 24 eggs.
				if(numberOfRemainingEggs() == 10){
					requestInterstitial();
				}
				
				// Levels run from 2 up to lastLevel, each with its start popup. Passing the last
				// level sets level back to 1 and shows the completed popup. The new eggs are dealt
				// only when the popup button calls LoadEggs.
				if (CheckAllEggsOpened()) {
					level++;
				    if(level>1 && level<=lastLevel)
				    {	setLevelEggTypeCount();
					showStartLevelPopupDialog(level);
					}
					else
					{level=1;
					showCompletedPopupDialog();
					}

				}
				break;
			} else if (currentToyImageName.contains("toy")) {
				oMusicSounds.setToyTone(this, mp_open);
				// The first two taps on a revealed toy animate it; the third jumps to a random
				// unopened egg.
				if (countToyTap < 2) {
					countToyTap++;
					if (eggButton == null)
						eggButton = findViewById(R.id.eggButton);
					oMyAnimator.ToyAnimation(this, eggButton);
				} else {
					OpenRandomEgg();
				}
				break;
			} else if (currentToyImageName
					.contains("egg_" + String.valueOf(i + 1))) {

				if (i < maxEggsOpeningImages) {
					eggImageResource = GetEggResourceIdForEggNum(i + 2);
					oMusicSounds.setUnwrapTone(this, mp_open, "unwrap_" + String.valueOf(i + 1));
					break;
				}

			} else if (currentToyImageName.contains("egg_"
					+ String.valueOf(maxEggsOpeningImages))) {

				eggImageResource = GetRandomFigureResourceId(arrayOfEggType[currentEgg - 1]);

				oMusicSounds.setUnwrapTone(this, mp_open, "open_egg");
				imgEffect = findViewById(R.id.imgEffect);
				oMyAnimator.StartAnimation(imgEffect, anim);
				// The running animation is read back so it can be cancelled later.
				anim = (RotateAnimation) imgEffect.getAnimation();

				break;

			}
		}

		// Runs after every tap, including toy taps, which leave eggImageResource unchanged and
		// simply reapply it.
		ClearImage(btn1);
		btn1.setImageResource(eggImageResource);
		btn1.setScaleType(ScaleType.FIT_CENTER);

	}

	private void OpenRandomEgg() {

		// Retries random picks until an unopened egg turns up, giving up silently after 1000
		// tries, for example when every egg is already open.
		currentEgg = rand.nextInt(eggButtonOpenedClosed.length - 1) + 1;

		int count = 0;

		while (eggButtonOpenedClosed[currentEgg - 1]) {
			currentEgg = rand.nextInt(eggButtonOpenedClosed.length) + 1;
			count++;

			if (count > 1000) {
				return;
			}
		}

		EggClick(true);
	}

	private void LoadAdMob() {

	}

	/**
	 * Deals a full round: sets the level's background, zeroes the counters, loads the quotas,
	 * assigns a type to all 24 eggs and shows egg 1 on the large button.
	 */
	private void LoadEggs() {

		RelativeLayout mainLayout = findViewById(R.id.activity_main);

        if(level==2)
    	{
        mainLayout.setBackgroundResource(R.drawable.lvl2bg);
        mainLayout.invalidate();
    	}else if (level==3) {
    		 mainLayout.setBackgroundResource(R.drawable.lvl3bg);
    	        mainLayout.invalidate();
		} 
    	else if (level==4) {
    		 mainLayout.setBackgroundResource(R.drawable.lvl4bg);
    	        mainLayout.invalidate();
		}
    	else if (level==5) {
    		 mainLayout.setBackgroundResource(R.drawable.lvl5bg);
    	        mainLayout.invalidate();
		}
    	else if (level==6) {
    		 mainLayout.setBackgroundResource(R.drawable.lvl6bg);
    	        mainLayout.invalidate();
		}else if (level==7) {
    		 mainLayout.setBackgroundResource(R.drawable.lvl7bg);
    	        mainLayout.invalidate();
		}else if (level==8) {
    		 mainLayout.setBackgroundResource(R.drawable.lvl8bg);
    	        mainLayout.invalidate();
		}else if (level==9) {
    		 mainLayout.setBackgroundResource(R.drawable.lvl9bg);
    	        mainLayout.invalidate();
		}else if (level==10) {
   		 mainLayout.setBackgroundResource(R.drawable.lvl5bg);
   	        mainLayout.invalidate();
		}
    	else
    	{
    		 mainLayout.setBackgroundResource(R.drawable.bg2);
    	        mainLayout.invalidate();
    	}
     

		// A new Random is created for each deal, and every random pick in the round uses it.
		rand = new Random();

		// Zeroing comes first because setLevelEggTypeCount only assigns the types its level names;
		// the other quotas stay at 0 from here.
		ResetCounters();
		setLevelEggTypeCount();

		// Every slot is closed again and given a fresh type and small-egg image.
		for (int i = 0; i < 24; i++) {
			arrayOfEggType[i] = getEggTyp();
			setEggImage(i, arrayOfEggType[i]);
			eggButtonOpenedClosed[i] = false;

		}

		// The round starts on egg 1, so the large button shows egg 1's first stage.
		currentEgg = 1;
		EggClick(false);

	}

	private void ResetCounters() {
		randomFigureCounter = 0;

		toyCount = 0;
		kinderCount = 0;
		raceCarCount = 0;
		policeCount = 0;
		formulaCount = 0;
		truckCount = 0;
		monsterCount = 0;
		bikeCount = 0;
		superheroCount = 0;
		planeCount = 0;
		turtleCount = 0;
		autobotCount = 0;
		overhaulinCount = 0;
		dinoCount = 0;		

		// Clearing the revealed list lets figures repeat again in the new round.
		eggOpenCollection.clear();
		
		toyCounter = 0;
		kinderCounter = 0;
		raceCarCounter = 0;
		policeCounter = 0;
		formulaCounter = 0;
		truckCounter = 0;
		monsterCounter = 0;
		bikeCounter = 0;
		superheroCounter = 0;
		planeCounter = 0;
		turtleCounter = 0;
		autobotCounter = 0;
		overhaulinCounter = 0;
		dinoCounter = 0;
		
	}

	// Sets how many eggs of each type the current level contains
	private void setLevelEggTypeCount(){

// The quotas of every level add up to 24, which is the number of eggs getEggTyp must place; a
// level whose quotas sum to less would leave getEggTyp with no type to return.
if (level==2)
{
	      
	      toyCount =3;
	      superheroCount=3;
	      policeCount=6;
	      bikeCount=1;
	      autobotCount=7;
	      kinderCount=4;
}
else if (level==3)
{
	toyCount =4;
	superheroCount=4;
	monsterCount=7;
	bikeCount=2;
	autobotCount=3;
	kinderCount=4;
}
else if (level==4)
{
	toyCount=3;
	superheroCount=2;
	raceCarCount=7;
	policeCount=2;
	monsterCount=3;
	bikeCount=2;
	autobotCount=3;
	kinderCount=2;
}
else if (level==5)
{
	toyCount=2;
	superheroCount=2;
	raceCarCount=4;
	truckCount=7;
	policeCount=1;
	monsterCount=3;
	bikeCount=2;
	autobotCount=3;
}
else if (level==6)
{
	toyCount=3;
	superheroCount=3;
	raceCarCount=3;
	truckCount=3;
	dinoCount=7;
	autobotCount=3;
	kinderCount=2;
}
else if (level==7)
{
	toyCount=4;
	superheroCount=3;
	raceCarCount=2;
	truckCount=2;
	dinoCount=2;
	autobotCount=2;
	turtleCount=7;
	kinderCount=2;
}
else if (level==8)
{
	superheroCount=2;
	raceCarCount=2;
	truckCount=2;
	policeCount=2;
	monsterCount=2;
	dinoCount=3;
	turtleCount=2;
	planeCount=7;
	kinderCount=2;
}
else if (level==9)
{
	toyCount=3;
	superheroCount=2;
	policeCount=2;
	monsterCount=3;
	overhaulinCount=6;
	autobotCount=2;
	turtleCount=3;
	planeCount=3;
}
else if (level==10)
{
	raceCarCount=2;
	formulaCount=8;
	policeCount=3;
	monsterCount=2;
	overhaulinCount=2;
	dinoCount=2;
	turtleCount=2;
	planeCount=2;
	kinderCount=1;
}
else
{
	toyCount =6;
    kinderCount =6;
    
    superheroCount=6;
    bikeCount=6;
	}
	
}
	/**
	 * Holds the last type roll; it is a field, so each recursive call overwrites it.
	 */
	private int num;
	int randNum;

	/**
	 * Rolls a type from 1 to 14 and accepts it only while its counter is below a nonzero quota;
	 * otherwise it calls itself again. As quotas fill, more rolls are rejected, e.g. once five of
	 * six filled types are full, most rolls recurse.
	 */
	private EggType getEggTyp() {
	
		num = rand.nextInt(14) + 1;

		EggType eggTyp;
		switch (num) {
		case 1:

			// The quota-nonzero check keeps types that the level doesn't use from ever being
			// dealt.
			if (kinderCounter != kinderCount && kinderCount !=0) {
				kinderCounter++;
				eggTyp = EggType.Kinder;
			} else {
				eggTyp = getEggTyp();
			}
			break;
		case 2:

			if (raceCarCounter != raceCarCount && raceCarCount != 0) {
				raceCarCounter++;
				eggTyp = EggType.dora;
			} else {
				eggTyp = getEggTyp();
			}
			break;
		case 3:

			if (policeCounter != policeCount && policeCount !=0) {
				policeCounter++;
				eggTyp = EggType.pawpatrol;
			} else {
				eggTyp = getEggTyp();
			}
			break;

		case 4:

			if (formulaCounter != formulaCount && formulaCount !=0 ) {
				formulaCounter++;
				eggTyp = EggType.shimmer;
			} else {
				eggTyp = getEggTyp();
			}
			break;

		case 5:

			if (truckCounter != truckCount && truckCount !=0 ) {
				truckCounter++;
				eggTyp = EggType.lours;
			} else {
				eggTyp = getEggTyp();
			}
			break;

		case 6:

			if (monsterCounter != monsterCount && monsterCount !=0 ) {
				monsterCounter++;
				eggTyp = EggType.spongebb;
			} else {
				eggTyp = getEggTyp();
			}
			break;

		case 7:

			if (bikeCounter != bikeCount && bikeCount !=0) {
				bikeCounter++;
				eggTyp = EggType.masha;
			} else {
				eggTyp = getEggTyp();
			}
			break;

		case 8:

			if (superheroCounter != superheroCount && superheroCount !=0) {
				superheroCounter++;
				eggTyp = EggType.Superheroe;
			} else {
				eggTyp = getEggTyp();
			}
			break;

		case 9:

			if (planeCounter != planeCount && planeCount !=0) {
				planeCounter++;
				eggTyp = EggType.captineamerica;
			} else {
				eggTyp = getEggTyp();
			}
			break;
		case 10:

			if (turtleCounter != turtleCount && turtleCount !=0) {
				turtleCounter++;
				eggTyp = EggType.winx;
			} else {
				eggTyp = getEggTyp();
			}
			break;

		case 11:

			if (autobotCounter != autobotCount && autobotCount !=0) {
				autobotCounter++;
				eggTyp = EggType.trolls;
			} else {
				eggTyp = getEggTyp();
			}
			break;
		case 12:

			if (overhaulinCounter != overhaulinCount && overhaulinCount !=0) {
				overhaulinCounter++;
				eggTyp = EggType.speederman;
			} else {
				eggTyp = getEggTyp();
			}
			break;

		case 13:

			if (dinoCounter != dinoCount && dinoCount !=0) {
				dinoCounter++;
				eggTyp = EggType.ryder;
			} else {
				eggTyp = getEggTyp();
			}
			break;

		case 14:

			if (toyCounter != toyCount && toyCount != 0) {
				toyCounter++;
				eggTyp = EggType.Animal;
			} else {
				eggTyp = getEggTyp();
			}
			break;

		default:

			if (kinderCounter != kinderCount && kinderCount != 0) {
				kinderCounter++;
				eggTyp = EggType.Kinder;
			} else {
				eggTyp = getEggTyp();
			}
			break;
		}

		return eggTyp;
	}

	/**
	 * num is a zero-based slot into eggButtonIdCollection; a slot whose button isn't found is
	 * skipped.
	 */
	private void setEggImage(int num, EggType eggType) {
		ImageButton eggButton = findViewById(eggButtonIdCollection[num]);

		if (eggButton != null) {
			eggButton.setImageResource(GetEggTypeResourceId(eggType));
			if(tabletSize)
			{
			eggButton.setScaleType(ScaleType.CENTER_INSIDE);
			}
			else
			{
				eggButton.setScaleType(ScaleType.FIT_CENTER);
			}
		}
	}

	/**
	 * Starts as kinder_egg, which is also what Kinder maps to.
	 */
	private int GetEggTypeResourceId(EggType eggType) {

		int resourceId = R.drawable.kinder_egg;

		if (eggType == EggType.Animal)
			resourceId = R.drawable.toy_egg;
		else if (eggType == EggType.Kinder)
			resourceId = R.drawable.kinder_egg;
		else if (eggType == EggType.dora)
			resourceId = R.drawable.racecar_egg;
		else if (eggType == EggType.speederman)
			resourceId = R.drawable.overhaulin_egg;
		else if (eggType == EggType.pawpatrol)
			resourceId = R.drawable.police_egg;
		else if (eggType == EggType.shimmer)
			resourceId = R.drawable.formula_egg;
		else if (eggType == EggType.lours)
			resourceId = R.drawable.truck_egg;
		else if (eggType == EggType.spongebb)
			resourceId = R.drawable.monster_egg;
		else if (eggType == EggType.masha)
			resourceId = R.drawable.bike_egg;
		else if (eggType == EggType.Superheroe)
			resourceId = R.drawable.superhero_egg;
		else if (eggType == EggType.captineamerica)
			resourceId = R.drawable.plane_egg;
		else if (eggType == EggType.winx)
			resourceId = R.drawable.turtle_egg;
		else if (eggType == EggType.trolls)
			resourceId = R.drawable.autobot_egg;
		else if (eggType == EggType.ryder)
			resourceId = R.drawable.dino_egg;

		return resourceId;
	}

	/**
	 * Gives the same image as the small egg.
	 */
	private int GetBigEggTypeResourceId(EggType eggType) {

		return GetEggTypeResourceId(eggType);
	}

	/**
	 * Detaches the outgoing drawable's callback before the image is replaced, then asks for
	 * garbage collection.
	 */
	private void ClearImage(ImageButton eggButton) {
		eggButton.getDrawable().setCallback(null);
		System.gc();
	}

	/**
	 * Stops at the first closed egg, so the result is true only when all 24 are open.
	 */
	private boolean CheckAllEggsOpened() {
		boolean result = true;

		for (int i = 0; i < eggButtonOpenedClosed.length; i++) {
			if (!eggButtonOpenedClosed[i]) {
				result = false;
				break;
			}
		}

		return result;
	}

	private int numberOfRemainingEggs(){
		int result = 0;
		
		for (int i = 0; i < eggButtonOpenedClosed.length; i++) {
			if (!eggButtonOpenedClosed[i]) {
				result++;			
			}
		}
		
		return result;
	}
	public void onEggClick(View view) {
		// Each small egg button's tag holds its egg number as a string, "1" to "24"; a non-numeric
		// tag would throw here.
		currentEgg = Integer.valueOf((String) view.getTag());

		// An already opened egg only shakes and beeps; it doesn't reload the large egg.
		if (eggButtonOpenedClosed[currentEgg - 1]) {
			oMusicSounds.setToyShakeBeepTone(this, mp_open);
			oMyAnimator.ToyShakeAnimation(this, (ImageButton) view);
		} else {
			EggClick(false);
		}
	}

	/**
	 * Resets the toy tap count and any running effect, then shows stage 1 of currentEgg on the
	 * large button. Callers must set currentEgg first.
	 */
	public void EggClick(boolean doAnimate) {

		countToyTap = 0;
		// anim is null until an egg has reached its fifth stage, so this is skipped before then.
		if (imgEffect != null && anim != null) {
			anim.cancel();
			imgEffect.clearAnimation();
		}

		ImageButton bigEggBtn = findViewById(R.id.eggButton);

		eggImageResource = GetEggResourceIdForEggNum(1);
		ClearImage(bigEggBtn);
		bigEggBtn.setImageResource(eggImageResource);

		oMyAnimator.EggZoomOutAnimation(this, bigEggBtn);

	}

	/**
	 * Stages 1 to 3 use the type's own image, e.g. "dora_egg_2", while stages 4 and 5 share the
	 * same "egg_4" and "egg_5" images for all types. The chosen name also becomes the stage
	 * marker.
	 */
	private int GetEggResourceIdForEggNum(int eggNum) {

		if (eggNum == 4 || eggNum == 5) {
			eggName = "egg_" + String.valueOf(eggNum);
		} else {
			eggName = GetEggType() + "_egg_" + String.valueOf(eggNum);
		}

		currentToyImageName = eggName;

		return GetDrawableId(eggName);
	}

	/**
	 * Animal has no branch, so Animal eggs use the "kinder" images for stages 1 to 3.
	 */
	private String GetEggType() {

		String eggTypeName = "kinder";
		
		if (arrayOfEggType[currentEgg - 1] == EggType.Kinder)
			eggTypeName = "kinder";
		else if (arrayOfEggType[currentEgg - 1] == EggType.dora)
			eggTypeName = "dora";
		else if (arrayOfEggType[currentEgg - 1] == EggType.speederman)
			eggTypeName = "speederman";
		else if (arrayOfEggType[currentEgg - 1] == EggType.pawpatrol)
			eggTypeName = "pawpatrol";
		else if (arrayOfEggType[currentEgg - 1] == EggType.shimmer)
			eggTypeName = "shimmer";
		else if (arrayOfEggType[currentEgg - 1] == EggType.lours)
			eggTypeName = "lours";
		else if (arrayOfEggType[currentEgg - 1] == EggType.spongebb)
			eggTypeName = "spongebb";
		else if (arrayOfEggType[currentEgg - 1] == EggType.masha)
			eggTypeName = "masha";
		else if (arrayOfEggType[currentEgg - 1] == EggType.Superheroe)
			eggTypeName = "superhero";
		else if (arrayOfEggType[currentEgg - 1] == EggType.captineamerica)
			eggTypeName = "captineamerica";
		else if (arrayOfEggType[currentEgg - 1] == EggType.winx)
			eggTypeName = "winx";
		else if (arrayOfEggType[currentEgg - 1] == EggType.trolls)
			eggTypeName = "trolls";
		else if (arrayOfEggType[currentEgg - 1] == EggType.ryder)
			eggTypeName = "ryder";

		return eggTypeName;

	}

	/**
	 * Picks a figure from the array for the egg type and returns its "_box" drawable, with
	 * Kinder's figures used for any type not listed.
	 */
	private int GetRandomFigureResourceId(EggType eggType) {

		

		if (eggType == EggType.Animal) {
			randNum = rand.nextInt(toyFigures.length);
			toyImageName = toyFigures[randNum];
		}
		else if (eggType == EggType.Kinder) {
			randNum = rand.nextInt(kinderFigures.length);
			toyImageName = kinderFigures[randNum];
		} 
		else if (eggType == EggType.dora) {
			randNum = rand.nextInt(raceCarFigures.length);
			toyImageName = raceCarFigures[randNum];
		}
		else if (eggType == EggType.speederman) {
			randNum = rand.nextInt(overhaulinFigures.length);
			toyImageName = overhaulinFigures[randNum];
		}
		else if (eggType == EggType.pawpatrol) {
			randNum = rand.nextInt(policeFigures.length);
			toyImageName = policeFigures[randNum];
		}
		else if (eggType == EggType.shimmer) {
			randNum = rand.nextInt(formulaFigures.length);
			toyImageName = formulaFigures[randNum];
		}
		else if (eggType == EggType.lours) {
			randNum = rand.nextInt(truckFigures.length);
			toyImageName = truckFigures[randNum];
		}
		else if (eggType == EggType.spongebb) {
			randNum = rand.nextInt(monsterFigures.length);
			toyImageName = monsterFigures[randNum];
		}
		else if (eggType == EggType.masha) {
			randNum = rand.nextInt(bikeFigures.length);
			toyImageName = bikeFigures[randNum];
		}
		else if (eggType == EggType.Superheroe) {
			randNum = rand.nextInt(superheroFigures.length);
			toyImageName = superheroFigures[randNum];
		}
		else if (eggType == EggType.captineamerica) {
			randNum = rand.nextInt(planeFigures.length);
			toyImageName = planeFigures[randNum];
		}
		else if (eggType == EggType.winx) {
			randNum = rand.nextInt(turtleFigures.length);
			toyImageName = turtleFigures[randNum];
		}
		else if (eggType == EggType.trolls) {
			randNum = rand.nextInt(autobotFigures.length);
			toyImageName = autobotFigures[randNum];
		}
		else if (eggType == EggType.ryder) {
			randNum = rand.nextInt(dinoFigures.length);
			toyImageName = dinoFigures[randNum];
		}
		else
		{
	    	randNum = rand.nextInt(kinderFigures.length);
	    	toyImageName = kinderFigures[randNum];
		}
     
		// A figure already revealed this round is re-rolled; once 15 retries have been used, the
		// fifth police figure, "toy13", is shown even if it is a repeat.
		if (eggOpenCollection.contains(toyImageName)) {

			if (randomFigureCounter < 15) {
				randomFigureCounter++;
				return GetRandomFigureResourceId(eggType);
			} else {
				randomFigureCounter = 0;
				toyImageName = policeFigures[4];
			}
		}

		// Set from the final pick, so the box shown and the toy revealed next are the same figure.
		currentToyImageName = toyImageName + "_box";
		return GetDrawableId(toyImageName + "_box");
	}

	/**
	 * Resolves a drawable by name at run time; Resources.getIdentifier returns 0 if no drawable
	 * has that name.
	 */
	private int GetDrawableId(String name) {
		Resources res = getResources();
		return res.getIdentifier(name, "drawable", getPackageName());
	}

	public void onPause() {

		// The ad view is paused before the superclass's onPause runs.
		if (mAdView != null) {
			mAdView.pause();
		}

		super.onPause();

	}

	public void onDestroy() {

		if (mAdView != null) {
			mAdView.destroy();
		}
		// Dismissing an open level or completed popup keeps it from outliving the activity.
		if (popupWindow != null) {
			popupWindow.dismiss();
		}

		super.onDestroy();

		// Runs after super.onDestroy and walks the eggView tree.
		unbindMyImg();
	}

	private void unbindMyImg() {
		unbindDrawables(findViewById(R.id.eggView));
		System.gc();

	}

	/**
	 * Recursively detaches background drawable callbacks, then removes the children of each group
	 * once they have been processed.
	 */
	private void unbindDrawables(View view) {
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup) view).removeAllViews();
		}
	}

	// Region PopupDialog

	private void showCompletedPopupDialog() {
		// Shown after the last level: a full-screen popup whose button starts again from level 1,
		// which onImageClick has already set.
		LayoutInflater layoutInflater = (LayoutInflater) getBaseContext()
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		View popupView = layoutInflater
				.inflate(R.layout.completed, null);

		popupWindow = new PopupWindow(popupView,
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		Button btnStartAgain = popupView
				.findViewById(R.id.btnStartAgain);

		// The new round is dealt before the popup closes, so the board is ready underneath it.
		btnStartAgain.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LoadEggs();
				showInterstitial();
				popupWindow.dismiss();

			}
		});
		
		// Anchored on imgEffect, whereas the level popup is anchored on the main layout.
		popupWindow.showAtLocation(
				(View) findViewById(R.id.imgEffect),Gravity.CENTER_VERTICAL, 0, 0);
		
	}
	
	/**
	 * Full-screen popup announcing levelNum, with the same deal, ad and dismiss sequence on its
	 * button.
	 */
	private void showStartLevelPopupDialog(int levelNum) {
		LayoutInflater layoutInflater = (LayoutInflater) getBaseContext()
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		View popupView = layoutInflater
				.inflate(getLevelLayoutID(levelNum), null);

		popupWindow = new PopupWindow(popupView,
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		Button btnStartAgain = popupView
				.findViewById(R.id.btnStartAgain);

		btnStartAgain.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LoadEggs();
				showInterstitial();
				popupWindow.dismiss();
			}
		});
		
		popupWindow.showAtLocation(
				(View) findViewById(R.id.activity_main),Gravity.CENTER_VERTICAL, 0, 0);
		
	}

	/**
	 * Maps levels 2 to 10 to their popup layouts; any other value gets the level 2 layout.
	 */
	private int getLevelLayoutID(int levelNum)
	{
		switch (levelNum) {
		case 2:
			return R.layout.level2;
		case 3:
			return R.layout.level3;
		case 4:
			return R.layout.level4;
		case 5:
			return R.layout.level5;
		case 6:
			return R.layout.level6;
		case 7:
			return R.layout.level7;
		case 8:
			return R.layout.level8;
		case 9:
			return R.layout.level9;
		case 10:
			return R.layout.level10;
		default:
			return R.layout.level2;
		}
	}
	
	// EndRegion PopupDialog

}
