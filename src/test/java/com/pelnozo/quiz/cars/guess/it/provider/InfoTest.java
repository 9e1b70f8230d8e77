/*
 * Exercises the Info provider through a ContentResolver in a fresh process. The database shipped
 * with the app is copied on first use, and a file from an older version is replaced by that copy.
 * Rows go in and out through collection and single-row URIs, MIME types follow the URI, and paths
 * the provider does not match throw IllegalArgumentException.
 */
package com.pelnozo.quiz.cars.guess.it.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.pelnozo.quiz.cars.guess.it.AppProcess;
import com.pelnozo.quiz.cars.guess.it.provider.InfoMetaData.AnswersTableMetaData;
import com.pelnozo.quiz.cars.guess.it.provider.InfoMetaData.CountryTableMetaData;
import com.pelnozo.quiz.cars.guess.it.provider.InfoMetaData.LevelTableMetaData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class InfoTest {

	private Context context;
	private ContentResolver resolver;

	@Before
	public void startApp() throws Exception {
		context = AppProcess.start(false);
		resolver = context.getContentResolver();
	}

	private ContentValues level(String name, int score) {
		ContentValues values = new ContentValues();
		values.put(LevelTableMetaData.NAME, name);
		values.put(LevelTableMetaData.SCORE, score);
		return values;
	}

	private Cursor levels(Uri uri) {
		return resolver.query(uri, new String[] { "_id", "name", "score" }, null, null, null);
	}

	/**
	 * Passes only if the call throws IllegalArgumentException. A normal return reaches fail, and
	 * any other exception propagates and fails the test.
	 */
	private static void refused(Runnable call) {
		try {
			call.run();
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void firstStartCopiesTheBundledDatabase() {
		// Image 1 has exactly one answer of type 1, which is the right answer in the quiz tests'
		// terms.
		Cursor answers = resolver.query(AnswersTableMetaData.CONTENT_URI,
				new String[] { "name" }, "id_image=? AND type=1", new String[] { "1" }, null);
		assertEquals(1, answers.getCount());
		assertTrue(context.getDatabasePath(InfoMetaData.DATABASE_NAME).exists());
	}

	@Test
	public void aRaisedVersionReplacesTheOlderFileWithTheBundledCopy() {
		File file = context.getDatabasePath(InfoMetaData.DATABASE_NAME);
		file.getParentFile().mkdirs();
		// Creates a file one version lower, with an "Old level" row worth 40. Opening it through
		// the provider must drop that row, leaving the two bundled levels with score 0.
		SQLiteDatabase older = SQLiteDatabase.openOrCreateDatabase(file, null);
		older.execSQL("CREATE TABLE levels (_id INTEGER PRIMARY KEY, name TEXT, score INTEGER)");
		older.execSQL("INSERT INTO levels (name, score) VALUES ('Old level', 40)");
		older.setVersion(InfoMetaData.DATABASE_VERSION - 1);
		older.close();

		Cursor rows = levels(LevelTableMetaData.CONTENT_URI);
		assertEquals(2, rows.getCount());
		rows.moveToFirst();
		assertEquals("Level 1", rows.getString(1));
		assertEquals(0, rows.getInt(2));
		assertEquals(InfoMetaData.DATABASE_VERSION, Info.mOpenHelper.getReadableDatabase().getVersion());
	}

	@Test
	public void rowsAreWrittenAndReadThroughCollectionAndSingleRowUris() {
		Uri added = resolver.insert(LevelTableMetaData.CONTENT_URI, level("Level 3", 0));
		// The bundled file holds levels 1 and 2, so the first insert gets id 3 and the next gets
		// 4.
		assertEquals(ContentUris.withAppendedId(LevelTableMetaData.CONTENT_URI, 3), added);
		// A single-row URI inserts a new row, whatever its id
		Uri more = resolver.insert(ContentUris.withAppendedId(LevelTableMetaData.CONTENT_URI, 1),
				level("Level 4", 0));
		assertEquals(ContentUris.withAppendedId(LevelTableMetaData.CONTENT_URI, 4), more);
		Cursor row = levels(added);
		assertEquals(1, row.getCount());
		row.moveToFirst();
		assertEquals("Level 3", row.getString(1));

		// The caller's where stays inside the row's own id
		assertEquals(1, resolver.update(added, level("Level 3", 9), "_id=1 OR score=0", null));
		Cursor first = levels(ContentUris.withAppendedId(LevelTableMetaData.CONTENT_URI, 1));
		first.moveToFirst();
		assertEquals("Level 1", first.getString(1));
		assertEquals(0, first.getInt(2));
		assertEquals(1, resolver.update(LevelTableMetaData.CONTENT_URI, level("Level 4", 5), "_id=?",
				new String[] { "4" }));

		// Row 3 now has score 9, so the where clause matches nothing within it and deletes 0; with
		// no where clause, the row itself is deleted.
		assertEquals(0, resolver.delete(added, "_id=1 OR score=0", null));
		assertEquals(1, resolver.delete(added, null, null));
		// Rows 1 and 2 still have score 0 and row 4 has 5, so this delete removes 2 rows and
		// leaves Level 4.
		assertEquals(2, resolver.delete(LevelTableMetaData.CONTENT_URI, "score=0", null));
		Cursor left = levels(LevelTableMetaData.CONTENT_URI);
		left.moveToFirst();
		assertEquals(1, left.getCount());
		assertEquals("Level 4", left.getString(1));
	}

	@Test
	public void typesFollowTheUriAndUnknownUrisAreRefused() {
		assertEquals(CountryTableMetaData.CONTENT_TYPE, resolver.getType(CountryTableMetaData.CONTENT_URI));
		assertEquals(AnswersTableMetaData.CONTENT_ITEM_TYPE,
				resolver.getType(ContentUris.withAppendedId(AnswersTableMetaData.CONTENT_URI, 2)));
		assertEquals(LevelTableMetaData.CONTENT_TYPE, resolver.getType(LevelTableMetaData.CONTENT_URI));
		// "levels/first" has an id that is not a number, and "cars" is not a path the provider
		// matches.
		Uri unknown = Uri.parse("content://" + InfoMetaData.AUTHORITY + "/levels/first");
		Uri cars = Uri.parse("content://" + InfoMetaData.AUTHORITY + "/cars");
		refused(() -> resolver.getType(unknown));
		refused(() -> levels(unknown));
		refused(() -> resolver.insert(cars, level("x", 0)));
		refused(() -> resolver.update(cars, level("x", 0), null, null));
		refused(() -> resolver.delete(cars, null, null));
	}
}
