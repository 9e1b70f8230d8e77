/*
 * Plays QuizActivity against the provider that AppProcess.start(true) sets up, starting each level
 * with an "info" bundle as the level list does. The static helpers tap an answer chosen by its
 * bundle's type, where 1 marks the right one. They then advance the main looper past the judgement
 * and the sound, so MainActivityTest can play a level through. The tests cover scoring and saving,
 * the back prompt, the click sound, the ad banner, the image frame size and the sound helpers.
 */
package com.pelnozo.quiz.cars.guess.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ToggleButton;

import androidgames.framework.impl.AndroidMusic;

import com.pelnozo.quiz.cars.guess.it.provider.InfoMetaData.LevelTableMetaData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class QuizActivityTest {

	private Context context;

	@Before
	public void startApp() throws Exception {
		context = AppProcess.start(true);
	}

	private QuizActivity startLevel(int level, int savedScore) {
		Bundle info = new Bundle();
		info.putInt("level", level);
		info.putInt("score", savedScore);
		return Robolectric.buildActivity(QuizActivity.class,
				new Intent(context, QuizActivity.class).putExtra("info", info)).setup().get();
	}

	/** Taps the right or a wrong answer, which then pulses. */
	static ToggleButton choose(QuizActivity quiz, boolean right) {
		// Scans the options from the first one until a type matches the wanted kind, so an option
		// of that kind must exist.
		int pick = 0;
		while ((quiz.optsBundles[pick].getInt("type") == 1) != right) {
			pick++;
		}
		quiz.opts[pick].performClick();
		assertNotNull(quiz.opts[pick].getAnimation());
		return quiz.opts[pick];
	}

	/** Waits for the chosen answer's judgement and its sound. */
	static void judged(ToggleButton chosen, boolean right) {
		// One second of looper time is enough for the chosen button to get its judged background;
		// the SOUND_MS wait then lets the sound AppProcess registered play out.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(right ? R.drawable.button_quiz_right : R.drawable.button_quiz_wrong,
				shadowOf(chosen.getBackground()).getCreatedFromResId());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppProcess.SOUND_MS));
	}

	static void answer(QuizActivity quiz, boolean right) {
		judged(choose(quiz, right), right);
	}

	/**
	 * Reads SCORE straight from the provider, so the test checks what the quiz wrote rather than
	 * what it holds.
	 */
	private int savedScore(int level) {
		Cursor c = context.getContentResolver().query(LevelTableMetaData.CONTENT_URI,
				new String[] { LevelTableMetaData.SCORE }, "_id=?", new String[] { "" + level }, null);
		c.moveToFirst();
		return c.getInt(0);
	}

	@Test
	public void playingScoresRightAnswersAndSavesABetterScore() {
		QuizActivity quiz = startLevel(1, 0);
		// progressText counts the questions left: 3 at the start, 2 after one answer, 1 after two;
		// the third answer finishes the level.
		assertEquals("3", quiz.progressText.getText().toString());
		assertNotNull(quiz.countryImage.getDrawable());
		assertTrue(quiz.opts[0].getText().toString().startsWith("A: "));
		// Level 1's cars have difficulties 1 to 3: one star each point, the rest hidden
		int first = quiz.scoreAmount;
		assertEquals(View.VISIBLE, quiz.ratings[first - 1].getVisibility());
		assertEquals(View.GONE, quiz.ratings[first].getVisibility());
		answer(quiz, true);
		assertEquals(first, quiz.score);
		assertEquals("2", quiz.progressText.getText().toString());
		// Changing the choice unchecks the first one; only the last choice is judged
		ToggleButton changed = choose(quiz, true);
		ToggleButton wrong = choose(quiz, false);
		// The first pick ends up unchecked but still enabled, so only the wrong pick is judged and
		// the score stays at first.
		assertFalse(changed.isChecked());
		assertTrue(changed.isEnabled());
		judged(wrong, false);
		assertEquals(first, quiz.score);
		assertEquals("1", quiz.progressText.getText().toString());
		int last = quiz.scoreAmount;
		answer(quiz, true);
		assertTrue(quiz.isFinishing());
		assertEquals(first + last, savedScore(1));
		assertEquals(first + last, PreferenceManager.getDefaultSharedPreferences(context).getInt("high", -1));

		// A run that does not beat the score passed in keeps the saved row.
		quiz = startLevel(1, 100);
		// Three wrong answers make a run of 0, below the 100 passed in, so the row keeps first +
		// last, while "high" records this run's 0.
		for (int i = 0; i < 3; i++) {
			answer(quiz, false);
		}
		assertTrue(quiz.isFinishing());
		assertEquals(first + last, savedScore(1));
		assertEquals(0, PreferenceManager.getDefaultSharedPreferences(context).getInt("high", -1));
	}

	@Test
	public void backAsksBeforeLeavingWithoutSaving() {
		QuizActivity quiz = startLevel(2, 0);
		quiz.onBackPressed();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		// The neutral button only closes the prompt; the positive button at 355 finishes the quiz
		// without writing "high", which keeps its -1 default.
		ask.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ask.isShowing());
		assertFalse(quiz.isFinishing());

		quiz.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(quiz.isFinishing());
		assertEquals(-1, PreferenceManager.getDefaultSharedPreferences(context).getInt("high", -1));
	}

	@Test
	public void tappingAnAnswerPlaysTheClick() {
		QuizActivity quiz = startLevel(1, 0);
		quiz.opts[2].performClick();
		assertTrue(shadowOf(quiz.soundPool).wasResourcePlayed(R.raw.button_click));
	}

	@Test
	public void theAdBannerLoadsARequest() {
		// AdView.loadAd sets a grey background, so a non-null background shows that a request was
		// loaded.
		assertNotNull(startLevel(1, 0).findViewById(R.id.adView).getBackground());
	}

	@Test
	public void imageFrameIsSizedForTheScreen() {
		// Each row holds the qualifiers, then the expected frame width and height, for example
		// hdpi at 414 by 300.
		String[][] screens = { { "ldpi", "173", "125" }, { "hdpi", "414", "300" },
				{ "xxhdpi", "890", "700" }, { "xlarge-ldpi", "690", "500" } };
		for (String[] screen : screens) {
			RuntimeEnvironment.setQualifiers(screen[0]);
			View frame = startLevel(1, 0).findViewById(R.id.image_frame);
			assertEquals(screen[0], Integer.parseInt(screen[1]), frame.getLayoutParams().width);
			assertEquals(screen[0], Integer.parseInt(screen[2]), frame.getLayoutParams().height);
		}
	}

	@Test
	public void playSoundRestartsAndDisposeSoundReleases() {
		MediaPlayer player = MediaPlayer.create(context, R.raw.correct);
		AndroidMusic music = new AndroidMusic(player);
		music.play();
		// At 200 ms into playback, playSound must rewind to 0 and keep playing; the null calls
		// show both helpers accept a missing sound.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(200, player.getCurrentPosition());
		QuizActivity.playSound(music);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(music.isPlaying());
		assertEquals(0, player.getCurrentPosition());
		QuizActivity.disposeSound(music);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		QuizActivity.playSound(null);
		QuizActivity.disposeSound(null);
	}
}
