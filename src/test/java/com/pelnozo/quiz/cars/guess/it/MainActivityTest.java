/*
 * Drives the level list from start to end. A fresh process lists two levels, and tapping the
 * second starts QuizActivity with its id and saved score. After that quiz is played through with
 * right answers, resuming the list shows and passes on the score the quiz saved.
 */
package com.pelnozo.quiz.cars.guess.it;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private static String row(ListView list, int position, int textId) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(textId))
				.getText().toString();
	}

	@Test
	public void listsLevelsStartsOneAndShowsItsNewScore() throws Exception {
		AppProcess.start(false);
		ActivityController<MainActivity> levels = Robolectric.buildActivity(MainActivity.class).setup();
		ListView list = levels.get().getListView();
		assertEquals(2, list.getCount());
		assertEquals("Level 1", row(list, 0, android.R.id.text1));
		assertEquals("Level 2", row(list, 1, android.R.id.text1));
		assertEquals("0", row(list, 1, android.R.id.text2));

		shadowOf(list).performItemClick(1);
		Intent started = shadowOf(levels.get()).getNextStartedActivity();
		assertEquals(QuizActivity.class.getName(), started.getComponent().getClassName());
		Bundle info = started.getBundleExtra("info");
		// The intent carries the row's _id, which is 2 for the second row, not its list position
		// 1.
		assertEquals(2, info.getInt("level"));
		assertEquals(0, info.getInt("score"));

		// The list is paused and stopped while the quiz runs. Restarting and resuming it
		// afterwards goes through onResume, which queries the scores again.
		levels.pause().stop();
		QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class, started).setup().get();
		// Each answer call waits out its judgement and sound; the quiz finishes by itself after
		// its last question.
		while (!quiz.isFinishing()) {
			QuizActivityTest.answer(quiz, true);
		}
		levels.restart().resume();
		assertEquals("" + quiz.score, row(list, 1, android.R.id.text2));
		shadowOf(list).performItemClick(1);
		assertEquals(quiz.score, shadowOf(levels.get()).getNextStartedActivity()
				.getBundleExtra("info").getInt("score"));
	}
}
