/*
 * Runs one quiz level: it loads the level's country rows in random order and shows each row's
 * image with up to four shuffled answers on toggle buttons. Picking a button starts a 1 s
 * countdown, and every new pick restarts it. When the countdown ends, checkForWinner colours the
 * chosen button and adds the row's difficulty to the score if the answer's type is 1. It then
 * plays a sound, and the sound's completion calls moveToNext. That either loads the next row
 * through updateCurrentQuestion and updateProgress or, after the last row, stores the score and
 * finishes; onDestroy releases the shared cursors, sounds and timer.
 */
package com.pelnozo.quiz.cars.guess.it;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidgames.framework.Audio;
import androidgames.framework.Music;
import androidgames.framework.impl.AndroidAudio;
import androidgames.framework.impl.AndroidMusic;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.pelnozo.quiz.cars.guess.it.provider.Info;
import com.pelnozo.quiz.cars.guess.it.provider.InfoMetaData;

import java.io.IOException;
import java.io.InputStream;

public class QuizActivity extends Activity{
	
	final int RC_RESOLVE = 5000;
    final int RC_UNUSED = 5001;
	
    /**
     * Created in onCreate; MediaPlayer.create gives null when a sound can't be prepared, and the
     * play methods then skip straight to moveToNext.
     */
    MediaPlayer correctPlayer;
    MediaPlayer wrongPlayer;
    
	/**
	 * c_countries walks the level's rows, one per question; c_answers holds the current row's
	 * answers and is closed and replaced on each question.
	 */
	Cursor c_countries=null,c_answers=null;
	
	Animation FadeAnimation;
	
	ImageView countryImage=null;
	
	int imageWidth,imageHeight;

	/**
	 * Grows by scoreAmount for each right answer; scoreAmount is overwritten with each row's
	 * difficulty column, so its initial 5 only stands until the first question loads.
	 */
	public int score=0;
	public int scoreAmount=5;
    
	/**
	 * 1-based index of the current question; updateProgress turns it into the number of questions
	 * left.
	 */
	public int progress=1;
	public int progressLimit=10;
	
	/**
	 * Blink for the picked button: alpha goes 0 to 1 over 200 ms, then reverses, repeating until
	 * clearAnimation is called.
	 */
	Animation fadeIn;
	
	/**
	 * opts and optsBundles are parallel: the bundle at index i holds the "type" of the answer on
	 * button i, and 1 marks the right one.
	 */
	ToggleButton[] opts=new ToggleButton[4];
	Bundle[] optsBundles=new Bundle[4];
	
	Info provider;
	
	SharedPreferences prefs;
	
	TextView progressText=null, scoreText=null;
	
	protected Audio audio;
	
	// Sounds *******************************************
	SoundPool soundPool;
	
	AndroidMusic button_click=null;
	AndroidMusic correct=null;
	AndroidMusic wrong=null;
	
	// ************************************
	
	ImageView[] ratings=new ImageView[5];
	
	/**
	 * The intent's "info" bundle: "level" picks the rows and the level row to update, and "score"
	 * is the value a new score must exceed to be written.
	 */
	Bundle info=null;
	
	// Base size of the image frame
	float widthMASTER;
	float heightMASTER;
	
	/**
	 * Image frame size in pixels, chosen from the screen density in onCreate.
	 */
	int scaledHeight=0;
	int scaledWidth=0;
	int clickSoundId=0;
	
	/**
	 * Runs 1000 ms with 200 ms ticks; its onFinish judges the current pick.
	 */
	MyCountDownTimer endTimer=null;
	
		@Override
	    public void onCreate(Bundle icicle) {
	        super.onCreate(icicle);
	        
	        audio=new AndroidAudio(this);
			
			endTimer=new MyCountDownTimer(1000, 200);
			
			setContentView(R.layout.activity_quiz);
			
			
			// ADS **********************************************************
			AdView adView=(AdView)this.findViewById(R.id.adView);
			AdRequest adRequest=new AdRequest.Builder().build();
			adView.loadAd(adRequest);
			// ***************************************************************
			
			fadeIn = new AlphaAnimation(0, 1);
    		fadeIn.setInterpolator(new DecelerateInterpolator());
    		fadeIn.setDuration(200);
    		fadeIn.setRepeatMode(Animation.REVERSE);
    		fadeIn.setRepeatCount(Animation.INFINITE);
			
			
			//Sounds *************************************************
	        soundPool=new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
	        clickSoundId=soundPool.load(this, R.raw.button_click, 1);
	        correctPlayer=MediaPlayer.create(this, R.raw.correct);
	        wrongPlayer=MediaPlayer.create(this, R.raw.wrong);
	        
	        
	        LinearLayout imageFrame=(LinearLayout)findViewById(R.id.image_frame);
	        ViewGroup.LayoutParams params=imageFrame.getLayoutParams();
	        
	        // Base size
	        widthMASTER=690;
	        heightMASTER=500;
	        boolean hasScaled=false;
	        DisplayMetrics metrics=getResources().getDisplayMetrics();
	        // Scales the 690x500 frame by density: low uses 25%, medium 40% and high 60%, so high
	        // gives 414x300. Xhigh uses the base size, and xxhigh adds 200 to each side, giving
	        // 890x700. Tablets get the base size on every listed density, and any unlisted density
	        // falls back to the base size in both branches.
	        switch(metrics.densityDpi)
    		{
    		        case DisplayMetrics.DENSITY_LOW:
    		            scaledWidth=Math.round((widthMASTER/100)*25);
    		            scaledHeight=Math.round((heightMASTER/100)*25);
    		            if(Utils.isTabletDevice(this))
		    			{
    		            	scaledWidth=Math.round(widthMASTER);
    		    			scaledHeight=Math.round(heightMASTER);
		    			}
    		            hasScaled=true;
		         	    break;
    		        case DisplayMetrics.DENSITY_MEDIUM:
			            scaledWidth=Math.round((widthMASTER/100)*40);
	    		        scaledHeight=Math.round((heightMASTER/100)*40);
	    		        if(Utils.isTabletDevice(this))
				    	{
	    		        	scaledWidth=Math.round(widthMASTER);
			    			scaledHeight=Math.round(heightMASTER);
				    	}
			            hasScaled=true;
		         	    break;
    		        case DisplayMetrics.DENSITY_HIGH:
			            scaledWidth=Math.round((widthMASTER/100)*60);
	    		        scaledHeight=Math.round((heightMASTER/100)*60);
	    		        if(Utils.isTabletDevice(this))
				    	{
	    		        	scaledWidth=Math.round(widthMASTER);
			    			scaledHeight=Math.round(heightMASTER);
				    	}
			            hasScaled=true;
		         	    break;
    		        case DisplayMetrics.DENSITY_XHIGH:
			            scaledWidth=Math.round(widthMASTER);
	    		        scaledHeight=Math.round(heightMASTER);
			            hasScaled=true;
		         	    break;
    		        case DisplayMetrics.DENSITY_XXHIGH:
    		        	scaledWidth=Math.round((widthMASTER+200));
	    		        scaledHeight=Math.round((heightMASTER+200));
	    		        if(Utils.isTabletDevice(this))
				    	{
	    		        	scaledWidth=Math.round(widthMASTER);
			    			scaledHeight=Math.round(heightMASTER);
				    	}
			            hasScaled=true;
				        break;
				 	}
				    if(!hasScaled)
				    {
				    	if(Utils.isTabletDevice(this))
				    	{
				    		scaledWidth=Math.round(widthMASTER);
			    			scaledHeight=Math.round(heightMASTER);
				    	}
				    	else
				    	{
				    		scaledWidth=Math.round(widthMASTER);
			    			scaledHeight=Math.round(heightMASTER);
				    	}
				    }
	        // The params object belongs to the frame and is edited in onCreate before the first
	        // layout, so the new size is used when the frame is measured.
	        params.height=scaledHeight;
	        params.width=scaledWidth;
	        
	        prefs=PreferenceManager.getDefaultSharedPreferences(this);
			this.countryImage=(ImageView)findViewById(R.id.country_image);
			
			opts[0]=(ToggleButton)findViewById(R.id.opt_a);
			opts[1]=(ToggleButton)findViewById(R.id.opt_b);
			opts[2]=(ToggleButton)findViewById(R.id.opt_c);
			opts[3]=(ToggleButton)findViewById(R.id.opt_d);
			
			ratings[0]=(ImageView)findViewById(R.id.star1);
			ratings[1]=(ImageView)findViewById(R.id.star2);
			ratings[2]=(ImageView)findViewById(R.id.star3);
			ratings[3]=(ImageView)findViewById(R.id.star4);
			ratings[4]=(ImageView)findViewById(R.id.star5);
			
			progressText=(TextView)findViewById(R.id.progress);
			scoreText=(TextView)findViewById(R.id.score);
							
			for(int i=0;i<4;i++)
			{
				final int k=i;
				opts[i].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
									@Override
									public void onCheckedChanged(CompoundButton buttonView,boolean isChecked)
									{
										// This listener also runs when a button is unchecked,
										// including the setChecked(false) calls below and in
										// updateCurrentQuestion; those calls stop after this line.
										buttonView.setVisibility(View.VISIBLE);
										if(isChecked)
										{
											// Restart the answer countdown and uncheck the other options
											endTimer.cancel();
											endTimer.start();
                                            buttonView.startAnimation(fadeIn);
            								// A disabled button can't be tapped off again, so the
            								// choice changes only when another button is picked.
            								buttonView.setEnabled(false);
											// The other buttons are unchecked, re-enabled and
											// stopped from blinking, so the player can still
											// switch before the countdown ends.
											for(int i=0;i<k;i++)
											{
												opts[i].setChecked(false);
												opts[i].setEnabled(true);
												opts[i].clearAnimation();
											}
											for(int i=k+1;i<4;i++)
                                            {
                                                opts[i].clearAnimation();
                                                opts[i].setChecked(false);
                                                opts[i].setEnabled(true);
                                            }
										}
									}
								});
			}
			
			for(int i=0;i<4;i++)
				optsBundles[i]=new Bundle();
			
			for(int i=0;i<4;i++)
			{
				opts[i].setSelected(false);
			}
			
			
			//Provider Object
			provider=new Info();

			//Getting Info from Intent
			info=getIntent().getBundleExtra("info");
					
			// Level defaults to 1 when the bundle lacks it and is passed as a string argument to
			// the "level=?" filter.
			int level=info.getInt("level",1);
			
			// Sorting by random() shuffles the rows on each query, so the question order differs
			// on every visit.
			c_countries=provider.query(InfoMetaData.CountryTableMetaData.CONTENT_URI, 
					new String[]{"_id","image","difficulty"}, 
					"level=?", new String[]{level+""}, "random()");
			progressLimit=c_countries.getCount();
			
			// With no rows for the level, no question is loaded and the countdown never starts.
			if(c_countries.moveToFirst())
        	{
        		updateCurrentQuestion();
		        updateProgress();
        	}
			
	    }
		
		
		public void playButtonClick()
		{
			// Plays only when load returned a nonzero id, at full volume on both channels, with no
			// loop and normal rate.
			if(clickSoundId!=0)
				soundPool.play(clickSoundId, 1, 1, 0, 0, 1);
		}
		 
		/**
		 * The completion listener, not the caller, advances the quiz, so the next question appears
		 * only after the sound ends; without a player, the quiz advances at once.
		 */
		public void playCorrect()
		{
			if(correctPlayer!=null)
			{
				correctPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
					@Override
					public void onCompletion(MediaPlayer mediaPlayer)
					{
						moveToNext();
					}
				});
				correctPlayer.start();
			}
			else
				moveToNext();
		}
		
		/**
		 * Mirrors playCorrect with the wrong-answer sound; either way, moveToNext runs exactly
		 * once per judged pick.
		 */
		public void playWrong()
		{
			if(wrongPlayer!=null)
			{
				wrongPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
					@Override
					public void onCompletion(MediaPlayer mediaPlayer)
					{
						moveToNext();
					}
				});
				wrongPlayer.start();
			}
			else
				moveToNext();
		}
		
		
		//dispose of sound
		  public static void disposeSound(Music sound) {
		            if (sound != null) {
		                sound.stop();
		                sound.dispose();
		            }
		  }
		  
		  /**
		   * A sound that is still playing is stopped before play is called again; null is ignored.
		   */
		  public static void playSound(Music sound)
		  {
			  if(sound!=null)
			  {
				  if(sound.isPlaying())
					  sound.stop();
				  sound.play();
			  }
		  }
		  
		  private void flashCurrentButton()
		  {
			  for(int i=0;i<4;i++)
				{
					if(opts[i].isChecked())
					{
						opts[i].getVisibility();
					}
				}
		  }
		  
		  /**
		   * Every button is disabled and stops blinking, so nothing can change while the sound
		   * plays; then the checked button is coloured by its stored type. For example, a type-1
		   * answer on a difficulty-3 row turns green, adds 3 to the score and plays the right
		   * sound.
		   */
		  public void checkForWinner()
		  {
			  for(int i=0;i<4;i++)
				  {
				  	opts[i].setEnabled(false);
				  	opts[i].clearAnimation();
					if(opts[i].isChecked())
					{
						opts[i].setVisibility(View.VISIBLE);
						if(optsBundles[i].getInt("type")==1)
						{
							opts[i].setBackgroundResource(R.drawable.button_quiz_right);
	    					score+=this.scoreAmount;
	    					playCorrect();
						}
						else
						{
							opts[i].setBackgroundResource(R.drawable.button_quiz_wrong);
							playWrong();
						}
					}
				}
		  }
		  
		  public void moveToNext()
		  {
				// With another row left, the question is loaded and progress is bumped before
				// updateProgress, so the remaining count drops by one.
				if(c_countries.moveToNext())
				{
					updateCurrentQuestion();
					progress++;
					updateProgress();
				}
				else
				{
					// After the last row, "high" receives this run's score whether or not it is
					// larger. The level row is updated only when the score beats info's "score":
					// 25 over 20 writes 25, while 20 over 20 writes nothing.
					prefs.edit().putInt("high", score).commit();
					int level=info.getInt("level",1);
					ContentValues cv=new ContentValues();
					  if(score>info.getInt("score", 0))
					  {
						  cv.put("score", score);
						  provider.update(InfoMetaData.LevelTableMetaData.CONTENT_URI, cv, "_id=?", new String[]{level+""});
					  }
					// finish leads to onDestroy, which closes both cursors.
					finish();
				}
		  }
		  
		  public void updateCurrentQuestion()
		  {
			  // Column 2 is the row's difficulty and sets both the points for a right answer and
			  // the stars shown; for example, 3 shows stars one to three and hides four and five.
			  scoreAmount=c_countries.getInt(2);
			  for(int i=0;i<5;i++)
			  {
				  ratings[i].setVisibility(View.VISIBLE);
				  if(i<scoreAmount)
					  ratings[i].setImageResource(R.drawable.difficulty_true);
				  else
				  {
					  ratings[i].setImageResource(R.drawable.difficulty_false);
					  ratings[i].setVisibility(View.GONE);
				  }
			  }
			  DisplayMetrics metrics=getResources().getDisplayMetrics();
			  // Every image is read from the hdpi asset folder and resized below to suit the
			  // density.
			  String bmpDir="drawable-hdpi/";
			  Bitmap image=getBitmapFromAsset(bmpDir+c_countries.getString(1)+".png");
			  imageHeight=image.getHeight();
			  imageWidth=image.getWidth();
			  boolean hasScaled=false;
			  // Dividing before multiplying drops remainders: a 300x240 image on a low-density
			  // phone becomes (300/12)*5 = 125 by (240/12)*5 = 100. Medium gives two thirds, high
			  // the original size, xhigh five thirds and xxhigh seven thirds. Tablets and unlisted
			  // densities get five thirds.
			  switch(metrics.densityDpi)
			  {
			        case DisplayMetrics.DENSITY_LOW:
				        countryImage.setImageBitmap(Bitmap.createScaledBitmap(image, (imageWidth/12)*5, (imageHeight/12)*5, false));
				        if(Utils.isTabletDevice(this))
    					{
				        	countryImage.setImageBitmap(Bitmap.createScaledBitmap(image, (imageWidth/3)*5, (imageHeight/3)*5, false));
    					}
			            hasScaled=true;
				        break;
			        case DisplayMetrics.DENSITY_MEDIUM:
				            countryImage.setImageBitmap(Bitmap.createScaledBitmap(image, (imageWidth/3)*2, (imageHeight/3)*2, false));
					        if(Utils.isTabletDevice(this))
					    	{
					        	countryImage.setImageBitmap(Bitmap.createScaledBitmap(image, (imageWidth/3)*5, (imageHeight/3)*5, false));
					    	}
				            hasScaled=true;
				         	break;
			        case DisplayMetrics.DENSITY_HIGH:
					        countryImage.setImageBitmap(Bitmap.createScaledBitmap(image, imageWidth, imageHeight, false));
					        if(Utils.isTabletDevice(this))
					    	{
					        	countryImage.setImageBitmap(Bitmap.createScaledBitmap(image, (imageWidth/3)*5, (imageHeight/3)*5, false));
					    	}
				            hasScaled=true;
				         	break;
			        case DisplayMetrics.DENSITY_XHIGH:
					        countryImage.setImageBitmap(Bitmap.createScaledBitmap(image, (imageWidth/3)*5, (imageHeight/3)*5, false));
				            hasScaled=true;
				         	break;
			        case DisplayMetrics.DENSITY_XXHIGH:
					        countryImage.setImageBitmap(Bitmap.createScaledBitmap(image, (imageWidth/3)*7, (imageHeight/3)*7, false));
					        if(Utils.isTabletDevice(this))
					    	{
					        	countryImage.setImageBitmap(Bitmap.createScaledBitmap(image, (imageWidth/3)*5, (imageHeight/3)*5, false));
					    	}
				            hasScaled=true;
					        break;
			 	}
			 if(!hasScaled)
			 {
				 if(Utils.isTabletDevice(this))
				{
					countryImage.setImageBitmap(Bitmap.createScaledBitmap(image, (imageWidth/3)*5, (imageHeight/3)*5, false));
				}
				else
				{
					countryImage.setImageBitmap(Bitmap.createScaledBitmap(image, (imageWidth/3)*5, (imageHeight/3)*5, false));
				}
			}
			
			// Answers are matched by the country row's _id and shuffled, so the right answer's
			// button letter changes each time. The previous question's answers are closed first.
			if(c_answers!=null)
				c_answers.close();
			c_answers=provider.query(InfoMetaData.AnswersTableMetaData.CONTENT_URI, new String[]{"_id","name","type"}, "id_image=?", new String[]{c_countries.getInt(0)+""}, "random()");
			// Each answer reached fills the next button from A to D. Its name becomes the on, off
			// and current text, the button's look and state are reset, and its type is stored;
			// each following moveToNext stops at the last answer.
			if(c_answers.moveToFirst())
			{
				this.opts[0].setTextOn("A: "+c_answers.getString(1));
			  this.opts[0].setTextOff("A: "+c_answers.getString(1));
			  this.opts[0].setText("A: "+c_answers.getString(1));
			  this.opts[0].setBackgroundResource(R.drawable.button_quiz_selector);
			  this.opts[0].setChecked(false);
			  this.opts[0].setEnabled(true);
			  this.opts[0].clearAnimation();
			  this.optsBundles[0].putInt("type", c_answers.getInt(2));
			  if(c_answers.moveToNext())
			  {
				  this.opts[1].setTextOn("B: "+c_answers.getString(1));
				  this.opts[1].setTextOff("B: "+c_answers.getString(1));
				  this.opts[1].setText("B: "+c_answers.getString(1));
				  this.opts[1].setBackgroundResource(R.drawable.button_quiz_selector);
				  this.opts[1].setChecked(false);
				  this.opts[1].setEnabled(true);
				  this.opts[1].clearAnimation();
				  this.optsBundles[1].putInt("type", c_answers.getInt(2));
			  }
			  if(c_answers.moveToNext())
			  {
				  this.opts[2].setTextOn("C: "+c_answers.getString(1));
				  this.opts[2].setTextOff("C: "+c_answers.getString(1));
				  this.opts[2].setText("C: "+c_answers.getString(1));
				  this.opts[2].setBackgroundResource(R.drawable.button_quiz_selector);
				  this.opts[2].setChecked(false);
				  this.opts[2].setEnabled(true);
				  this.opts[2].clearAnimation();
				  this.optsBundles[2].putInt("type", c_answers.getInt(2));
			  }
			  if(c_answers.moveToNext())
			  {
				  this.opts[3].setTextOn("D: "+c_answers.getString(1));
				  this.opts[3].setTextOff("D: "+c_answers.getString(1));
				  this.opts[3].setText("D: "+c_answers.getString(1));
				  this.opts[3].setBackgroundResource(R.drawable.button_quiz_selector);
				  this.opts[3].setChecked(false);
				  this.opts[3].setEnabled(true);
				  this.opts[3].clearAnimation();
				  this.optsBundles[3].putInt("type", c_answers.getInt(2));
			  }
			}
		  }
		  
		  public void updateProgress()
		  {
			  // Shows the questions left, counting the current one: with 10 rows, progress 1 shows
			  // 10 and progress 10 shows 1.
			  this.progressText.setText(""+((c_countries.getCount()-(progress)+1)));
			  this.scoreText.setText(""+score);
		  }
		  
		  /**
		   * Builds the path from a density folder, the fixed deckA/ folder and the name. Tablets
		   * always use xhdpi, and unlisted densities keep hdpi; the method returns null when the
		   * asset can't be opened and ignores a failed close.
		   */
		  public Bitmap getDpBitmapFromAsset(String strName)
			{
		    		InputStream istr = null;
		    		Bitmap bitmap = null;
		    		String cardsDir="drawable-hdpi/";
		    		String cardsCategory="deckA/";
		    		try
		    		{
			    		AssetManager assetManager = getAssets();
			    		DisplayMetrics metrics=getResources().getDisplayMetrics();
			    		switch(metrics.densityDpi)
			    		{
			    		        case DisplayMetrics.DENSITY_LOW:
			    		            		cardsDir="drawable-ldpi/";
			    		         		break;
			    		        case DisplayMetrics.DENSITY_MEDIUM:
			    					    	cardsDir="drawable-mdpi/";
			    					    break;
			    		        case DisplayMetrics.DENSITY_HIGH:
			    					    	cardsDir="drawable-hdpi/";
			    					    break;
			    		        case DisplayMetrics.DENSITY_XHIGH:
			    					    	cardsDir="drawable-xhdpi/";
			    					   	break;
			    		 	}
			    		if(Utils.isTabletDevice(this))
			    		{
			    			cardsDir="drawable-xhdpi/";
			    		}
			    		istr = assetManager.open(cardsDir+cardsCategory+strName);
			    		bitmap = BitmapFactory.decodeStream(istr);
		    		}
		    		catch (IOException e) 
		    		{
		    			return null;
				    		
				}
				finally
				{
				    try 
				    	{
				    		if(istr!=null)
				    			istr.close();
					}
				    	catch (IOException e) {}
				}
		 	    return bitmap;
		}
		  
			/**
			 * The path is relative to the assets root. The method returns null when the asset
			 * can't be opened, and BitmapFactory gives null for data it can't decode; the stream
			 * is closed in every case.
			 */
			public Bitmap getBitmapFromAsset(String strName) {
			    InputStream istr = null;
			    Bitmap bitmap = null;
		    		try
		    		{
			    		AssetManager assetManager = getAssets();
				    	istr = assetManager.open(strName);
				    	bitmap = BitmapFactory.decodeStream(istr);
			    		}
		    		catch (IOException e) 
		    		{
		    			return null;
				    		
				}
				finally
				{
				    try 
				    	{
				    		if(istr!=null)
				    			istr.close();
					}
				    	catch (IOException e) {}
				} 
				return bitmap;
		}
			
			/**
			 * Plays only the click sound; choosing and judging an answer run through the
			 * checked-change listeners and the timer.
			 */
			public void doClick(View view)
			{
				playButtonClick();
			}
			
		@Override
		public void onBackPressed()
		{
			// Asks before leaving: Exit runs the normal back handling, which finishes the screen,
			// and Cancel only closes the dialog.
			new AlertDialog.Builder(this)  
			 .setTitle("Exit")  
			 .setMessage("Are you sure you want to exit? \nCurrent progress will be lost.")  
			 .setPositiveButton("Exit", 
					 	new DialogInterface.OnClickListener() 
			             {
					 		public void onClick(DialogInterface dialog, int which)
					 		{ 
					 			// An answer still counting down is not judged after leaving
					 			endTimer.cancel();
					 			QuizActivity.super.onBackPressed();
					 		}
			             })
		     .setNeutralButton("Cancel", 
		    		 	new DialogInterface.OnClickListener() 
		             {  
		    		 		public void onClick(DialogInterface dialog, int which) { 
		                     dialog.dismiss();  
		                 }
		             })
		     .show();
		}
		
		/**
		 * Stops the countdown, then releases the sounds and the cursors of the screen that is gone.
		 */
		@Override
		protected void onDestroy()
		{
			endTimer.cancel();
			soundPool.release();
			if(correctPlayer!=null)
				correctPlayer.release();
			if(wrongPlayer!=null)
				wrongPlayer.release();
			c_countries.close();
			if(c_answers!=null)
				c_answers.close();
			super.onDestroy();
		}
		
		// Evaluates the selected answer once the countdown ends
		class MyCountDownTimer extends CountDownTimer
		{
			/**
			 * Both times are in milliseconds; onCreate passes 1000 and 200.
			 */
			public MyCountDownTimer(long millisInFuture,long countDownInterval)
			{
				super(millisInFuture,countDownInterval);
			}
			
			/**
			 * Runs about every 200 ms while the countdown lasts.
			 */
			@Override
			public void onTick(long millisUntilFinished) 
			{
				flashCurrentButton();
			}

			/**
			 * Each pick cancels and restarts the timer, so only a pick that has stood for a full
			 * second is judged here.
			 */
			@Override
			public void onFinish() {
				checkForWinner();
			}
		}
		
}
