/*
 * Shows every level row from the provider with its name and score. The cursor is queried again on
 * each resume, so a score saved while the quiz ran is shown on return. Tapping a row puts that
 * row's id and score into an "info" bundle and starts QuizActivity with it.
 */
package com.pelnozo.quiz.cars.guess.it;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.pelnozo.quiz.cars.guess.it.provider.InfoMetaData.LevelTableMetaData;

/**
 * Lists the levels with their saved scores; picking one starts QuizActivity on it.
 */
public class MainActivity extends ListActivity {

	@Override
	protected void onResume() {
		super.onResume();
		// Read on every return, so a score that a level just saved shows
		Cursor levels = getContentResolver().query(LevelTableMetaData.CONTENT_URI,
				new String[] { LevelTableMetaData._ID, LevelTableMetaData.NAME, LevelTableMetaData.SCORE },
				null, null, null);
		// The adapter is built only once. Later resumes hand the new cursor to changeCursor, which
		// also closes the old cursor.
		if (getListAdapter() == null) {
			setListAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_2, levels,
					new String[] { LevelTableMetaData.NAME, LevelTableMetaData.SCORE },
					new int[] { android.R.id.text1, android.R.id.text2 }, 0));
		} else {
			((SimpleCursorAdapter) getListAdapter()).changeCursor(levels);
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Cursor level = (Cursor) l.getItemAtPosition(position);
		Bundle info = new Bundle();
		info.putInt("level", (int) id);
		// Index 2 is SCORE because of the projection order in onResume; reordering that projection
		// changes what is read here.
		info.putInt("score", level.getInt(2));
		startActivity(new Intent(this, QuizActivity.class).putExtra("info", info));
	}
}
