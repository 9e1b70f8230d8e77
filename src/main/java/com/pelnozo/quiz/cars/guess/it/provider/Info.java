/*
 * Serves three SQLite tables, countries, answers and levels, as a content provider, with the
 * database file copied from an app asset. onCreate builds the static DatabaseHelper, whose
 * createDataBase copies the asset into the context's databases folder unless a file of the current
 * version already opens. The static UriMatcher turns each incoming URI into one of six codes, a
 * whole table or one numeric row per table, and query, getType, insert, delete and update switch
 * on that code. Every successful insert, delete or update notifies the content resolver, and query
 * cursors are registered on the URI they were asked for.
 */
package com.pelnozo.quiz.cars.guess.it.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.pelnozo.quiz.cars.guess.it.provider.InfoMetaData.AnswersTableMetaData;
import com.pelnozo.quiz.cars.guess.it.provider.InfoMetaData.CountryTableMetaData;
import com.pelnozo.quiz.cars.guess.it.provider.InfoMetaData.LevelTableMetaData;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Info extends ContentProvider {

	/**
	 * Column names query may project, each mapped to itself; one map serves all three tables, so a
	 * new column has to be added in the static block below.
	 */
	private static HashMap<String, String> sInfoDataProjectionMap;

	/**
	 * Codes the matcher returns: odd for a whole table, even for one row addressed by a trailing
	 * numeric id.
	 */
	private static final int INCOMING_COUNTRY_COLLECTION_URI_INDICATOR = 1;
	private static final int INCOMING_COUNTRY_SINGLE_URI_INDICATOR = 2;

	private static final int INCOMING_ANSWER_COLLECTION_URI_INDICATOR = 3;
	private static final int INCOMING_ANSWER_SINGLE_URI_INDICATOR = 4;

	private static final int INCOMING_LEVEL_COLLECTION_URI_INDICATOR = 5;
	private static final int INCOMING_LEVEL_SINGLE_URI_INDICATOR = 6;

	/**
	 * Filled in the static block; an unregistered URI matches NO_MATCH and reaches each switch's
	 * default, which throws.
	 */
	private static final UriMatcher sUriMatcher;

	/**
	 * Static and shared with DatabaseHelper, whose constructor overwrites it, so the last helper
	 * built decides which context reads assets, resolves the database path and sends
	 * notifications.
	 */
	private static Context mContext;

	/**
	 * Static and package-visible; onCreate and instantiateHelper each replace it, and every query
	 * and write opens its database through it.
	 */
	static DatabaseHelper mOpenHelper;

	public static class DatabaseHelper extends SQLiteOpenHelper {

		/**
		 * Passes DATABASE_VERSION so SQLiteOpenHelper compares it with the file's stored version
		 * when the database is first opened.
		 */
		DatabaseHelper(Context context) {
			super(context, InfoMetaData.DATABASE_NAME, null, InfoMetaData.DATABASE_VERSION);
			mContext = context;
		}

		/**
		 * Creates no tables: the schema and rows come from the asset that copyDataBase writes over
		 * the file.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// A raised DATABASE_VERSION makes createDataBase overwrite the whole file with the
			// asset copy once this connection is closed, dropping rows written on the device
			// since; the file is not replaced beneath this open transaction.
			onCreate(db);
		}

		/**
		 * Copies the asset when no database of the current version at the helper's path can be
		 * opened.
		 */
		public void createDataBase() throws IOException {
			// Example: an existing file at version 6 with DATABASE_VERSION 6 is kept as is, while
			// a missing file or one at version 5 is replaced.
			boolean dbExist = checkDataBase();
			if (!dbExist) {

				// Opening first makes SQLite create the databases directory and an empty file, so
				// the FileOutputStream below has a path to write into. The connection is closed
				// before the copy replaces the file.
				this.getReadableDatabase();
				this.close();

				// A failed copy is rethrown as java.lang.Error with the message, so it passes by
				// callers that only catch IOException, such as onCreate below.
				try {
					copyDataBase();
				} catch (IOException e) {
					throw new Error("Error copying database : "
							+ e.getMessage());
				}
			}
		}

		/**
		 * Writes to the file that the helper opens, where the context keeps its databases.
		 */
		private void copyDataBase() throws IOException {

			// Open your local db as the input stream
			InputStream myInput = mContext.getAssets().open(
					"db/" + InfoMetaData.DATABASE_NAME);

			// Path to the just created empty db
			String outFileName = mContext.getDatabasePath(InfoMetaData.DATABASE_NAME).getPath();

			OutputStream myOutput = null;
			try {
				// Open the empty db as the output stream
				myOutput = new FileOutputStream(outFileName);

				// transfer bytes from the inputfile to the outputfile
				byte[] buffer = new byte[1024];
				int length;
				// Copies in chunks of up to 1024 bytes until read stops returning bytes; a
				// 2500-byte asset is written as 1024, 1024 and 452 bytes.
				while ((length = myInput.read(buffer)) > 0) {
					myOutput.write(buffer, 0, length);
				}
				myOutput.flush();
			} finally {
				// Close the streams, also after a failed read or write
				if (myOutput != null) {
					myOutput.close();
				}
				myInput.close();
			}

		}

		/**
		 * Tests existence by opening read-only. Any SQLiteException, such as a missing or
		 * unreadable file, counts as absent and triggers a fresh copy, and so does a file of an
		 * older DATABASE_VERSION.
		 */
		private boolean checkDataBase() {

			SQLiteDatabase checkDB = null;
			boolean current = false;

			try {
				// Same path copyDataBase writes to, taken from the context rather than from
				// DATABASE_PATH.
				String myPath = mContext.getDatabasePath(InfoMetaData.DATABASE_NAME).getPath();
				checkDB = SQLiteDatabase.openDatabase(myPath, null,
						SQLiteDatabase.OPEN_READONLY);

			} catch (SQLiteException e) {

				// database doesn't exist yet.

			}

			if (checkDB != null) {

				// Compares the file's stored user version, so a file newer than DATABASE_VERSION
				// also counts as current and is kept.
				current = checkDB.getVersion() >= InfoMetaData.DATABASE_VERSION;
				checkDB.close();

			}

			return current;
		}
	}

	@Override
	public boolean onCreate() {
		// Keeps a context already set by an earlier helper; otherwise takes the provider's own.
		if (mContext == null) {
			mContext = getContext();
		}
		mOpenHelper = new DatabaseHelper(mContext);

		try {
			// Runs the asset check and copy up front, before any query opens the database.
			mOpenHelper.createDataBase();
		} catch (IOException ex) {
			Logger.getLogger(Info.class.getName()).log(Level.SEVERE, null, ex);
		}

		// Returns true even when the copy failed with an IOException that was only logged.
		return true;
	}

	/**
	 * Swaps in a helper for another context without running createDataBase; through the helper
	 * constructor it also replaces the static mContext.
	 */
	public void instantiateHelper(Context context) {
		mOpenHelper = new DatabaseHelper(context);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {

		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

		String orderBy;

		// Example: the countries content URI followed by /7 matches the single-row country code;
		// its path segments are countries and 7, so get(1) yields the condition _id=7.
		switch (sUriMatcher.match(uri)) {
		case INCOMING_COUNTRY_COLLECTION_URI_INDICATOR:
			qb.setTables(CountryTableMetaData.TABLE_NAME);
			qb.setProjectionMap(sInfoDataProjectionMap);
			orderBy = CountryTableMetaData.DEFAULT_SORT_ORDER;
			break;

		case INCOMING_COUNTRY_SINGLE_URI_INDICATOR:
			qb.setTables(CountryTableMetaData.TABLE_NAME);
			qb.setProjectionMap(sInfoDataProjectionMap);
			// The # pattern in the matcher admits only digits, so the segment appended here is
			// numeric; the builder ANDs this condition with the caller's selection.
			qb.appendWhere(CountryTableMetaData._ID + "="
					+ uri.getPathSegments().get(1));
			orderBy = CountryTableMetaData.DEFAULT_SORT_ORDER;
			break;

		case INCOMING_ANSWER_COLLECTION_URI_INDICATOR:
			qb.setTables(AnswersTableMetaData.TABLE_NAME);
			qb.setProjectionMap(sInfoDataProjectionMap);
			orderBy = AnswersTableMetaData.DEFAULT_SORT_ORDER;
			break;

		case INCOMING_ANSWER_SINGLE_URI_INDICATOR:
			qb.setTables(AnswersTableMetaData.TABLE_NAME);
			qb.setProjectionMap(sInfoDataProjectionMap);
			qb.appendWhere(AnswersTableMetaData._ID + "="
					+ uri.getPathSegments().get(1));
			orderBy = AnswersTableMetaData.DEFAULT_SORT_ORDER;
			break;

		case INCOMING_LEVEL_COLLECTION_URI_INDICATOR:
			qb.setTables(LevelTableMetaData.TABLE_NAME);
			qb.setProjectionMap(sInfoDataProjectionMap);
			orderBy = LevelTableMetaData.DEFAULT_SORT_ORDER;
			break;

		case INCOMING_LEVEL_SINGLE_URI_INDICATOR:
			qb.setTables(LevelTableMetaData.TABLE_NAME);
			qb.setProjectionMap(sInfoDataProjectionMap);
			qb.appendWhere(LevelTableMetaData._ID + "="
					+ uri.getPathSegments().get(1));
			orderBy = LevelTableMetaData.DEFAULT_SORT_ORDER;
			break;

		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		// A non-empty caller sort order replaces the table default of _id ASC.
		if (!TextUtils.isEmpty(sortOrder)) {
			orderBy = sortOrder;
		}

		SQLiteDatabase db = mOpenHelper.getReadableDatabase();

		Cursor cursor = qb.query(db, projection, selection, selectionArgs, null,
				null, orderBy);

		int i = cursor.getCount();

		// Registers the cursor for changes on this URI, so the notifyChange calls in insert,
		// delete and update can reach it.
		cursor.setNotificationUri(mContext.getContentResolver(), uri);
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		String type;

		// Collection URIs get their table's vnd.android.cursor.dir type, single-row URIs its
		// vnd.android.cursor.item type.
		switch (sUriMatcher.match(uri)) {
		case INCOMING_COUNTRY_COLLECTION_URI_INDICATOR:
			type = CountryTableMetaData.CONTENT_TYPE;
			break;

		case INCOMING_COUNTRY_SINGLE_URI_INDICATOR:
			type = CountryTableMetaData.CONTENT_ITEM_TYPE;
			break;

		case INCOMING_ANSWER_COLLECTION_URI_INDICATOR:
			type = AnswersTableMetaData.CONTENT_TYPE;
			break;

		case INCOMING_ANSWER_SINGLE_URI_INDICATOR:
			type = AnswersTableMetaData.CONTENT_ITEM_TYPE;
			break;

		case INCOMING_LEVEL_COLLECTION_URI_INDICATOR:
			type = LevelTableMetaData.CONTENT_TYPE;
			break;

		case INCOMING_LEVEL_SINGLE_URI_INDICATOR:
			type = LevelTableMetaData.CONTENT_ITEM_TYPE;
			break;

		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		return type;
	}

	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
		ContentValues values;
		long rowId;

		// Accepts all six codes, single-row ones included; anything else is rejected before the
		// database is opened.
		if (sUriMatcher.match(uri) != INCOMING_ANSWER_COLLECTION_URI_INDICATOR
				&& sUriMatcher.match(uri) != INCOMING_ANSWER_SINGLE_URI_INDICATOR
				&& sUriMatcher.match(uri) != INCOMING_COUNTRY_COLLECTION_URI_INDICATOR
				&& sUriMatcher.match(uri) != INCOMING_COUNTRY_SINGLE_URI_INDICATOR
				&& sUriMatcher.match(uri) != INCOMING_LEVEL_COLLECTION_URI_INDICATOR
				&& sUriMatcher.match(uri) != INCOMING_LEVEL_SINGLE_URI_INDICATOR) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		String tableName = "";
		String nullColumnHack = "";
		Uri contentUri = null;

		// A single-row URI selects the same table as its collection and the id in it is not used;
		// the new row id comes from SQLite.
		if (sUriMatcher.match(uri) == INCOMING_LEVEL_COLLECTION_URI_INDICATOR) {
			tableName = LevelTableMetaData.TABLE_NAME;
			nullColumnHack = LevelTableMetaData._ID;
			contentUri = LevelTableMetaData.CONTENT_URI;
		}

		if (sUriMatcher.match(uri) == INCOMING_ANSWER_COLLECTION_URI_INDICATOR) {
			tableName = AnswersTableMetaData.TABLE_NAME;
			nullColumnHack = AnswersTableMetaData._ID;
			contentUri = AnswersTableMetaData.CONTENT_URI;
		}
		if (sUriMatcher.match(uri) == INCOMING_COUNTRY_COLLECTION_URI_INDICATOR) {
			tableName = CountryTableMetaData.TABLE_NAME;
			nullColumnHack = CountryTableMetaData._ID;
			contentUri = CountryTableMetaData.CONTENT_URI;
		}

		if (sUriMatcher.match(uri) == INCOMING_LEVEL_SINGLE_URI_INDICATOR) {
			tableName = LevelTableMetaData.TABLE_NAME;
			nullColumnHack = LevelTableMetaData._ID;
			contentUri = LevelTableMetaData.CONTENT_URI;
		}

		if (sUriMatcher.match(uri) == INCOMING_ANSWER_SINGLE_URI_INDICATOR) {
			tableName = AnswersTableMetaData.TABLE_NAME;
			nullColumnHack = AnswersTableMetaData._ID;
			contentUri = AnswersTableMetaData.CONTENT_URI;
		}
		if (sUriMatcher.match(uri) == INCOMING_COUNTRY_SINGLE_URI_INDICATOR) {
			tableName = CountryTableMetaData.TABLE_NAME;
			nullColumnHack = CountryTableMetaData._ID;
			contentUri = CountryTableMetaData.CONTENT_URI;
		}

		// Copies the caller's values into a new object, or starts empty when none are given; with
		// empty values the nullColumnHack makes SQLite insert _id explicitly as NULL.
		if (initialValues != null) {
			values = new ContentValues(initialValues);
		} else {
			values = new ContentValues();
		}

		SQLiteDatabase db = mOpenHelper.getWritableDatabase();

		rowId = db.insert(tableName, nullColumnHack, values);
		// SQLiteDatabase.insert returns -1 on failure, which falls through to the SQLException; on
		// success the id is appended to the table's URI, so row 42 of answers gives the answers
		// content URI followed by /42.
		if (rowId > 0) {
			Uri rowUri = ContentUris.withAppendedId(contentUri, rowId);
			mContext.getContentResolver().notifyChange(rowUri, null);
			return rowUri;
		}

		throw new SQLException("Failed to insert row into " + uri);
	}

	@Override
	public int delete(Uri uri, String where, String[] whereArgs) {
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		int count;
		switch (sUriMatcher.match(uri)) {
		case INCOMING_COUNTRY_COLLECTION_URI_INDICATOR:
			// Collection URIs pass the caller's where and whereArgs unchanged, and a null where
			// deletes every row of the table.
			count = db.delete(CountryTableMetaData.TABLE_NAME, where, whereArgs);
			break;

		case INCOMING_COUNTRY_SINGLE_URI_INDICATOR:
			// For a single row the id is prefixed: with where name=? and id 7 the clause becomes
			// _id=7 AND (name=?), and whereArgs still fill only the caller's placeholders.
			String countryId = uri.getPathSegments().get(1);
			count = db.delete(CountryTableMetaData.TABLE_NAME,
					CountryTableMetaData._ID
							+ "="
							+ countryId
							+ (!TextUtils.isEmpty(where) ? " AND (" + where
									+ ')' : ""), whereArgs);
			break;

		case INCOMING_ANSWER_COLLECTION_URI_INDICATOR:
			count = db.delete(AnswersTableMetaData.TABLE_NAME, where, whereArgs);
			break;

		case INCOMING_ANSWER_SINGLE_URI_INDICATOR:
			String answerId = uri.getPathSegments().get(1);
			count = db.delete(AnswersTableMetaData.TABLE_NAME,
					AnswersTableMetaData._ID
							+ "="
							+ answerId
							+ (!TextUtils.isEmpty(where) ? " AND (" + where
									+ ')' : ""), whereArgs);
			break;

		case INCOMING_LEVEL_COLLECTION_URI_INDICATOR:
			count = db.delete(LevelTableMetaData.TABLE_NAME, where, whereArgs);
			break;

		case INCOMING_LEVEL_SINGLE_URI_INDICATOR:
			String levelId = uri.getPathSegments().get(1);
			count = db.delete(LevelTableMetaData.TABLE_NAME,
					LevelTableMetaData._ID
							+ "="
							+ levelId
							+ (!TextUtils.isEmpty(where) ? " AND (" + where
									+ ')' : ""), whereArgs);
			break;

		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		// Notifies on the URI as given, even when count is 0.
		mContext.getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String where,
			String[] whereArgs) {
		// Same URI routing and id prefixing as delete; count is the number of rows SQLite changed.
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		int count;
		switch (sUriMatcher.match(uri)) {
		case INCOMING_COUNTRY_COLLECTION_URI_INDICATOR:
			count = db
					.update(CountryTableMetaData.TABLE_NAME, values, where,
							whereArgs);
			break;

		case INCOMING_COUNTRY_SINGLE_URI_INDICATOR:
			String countryId = uri.getPathSegments().get(1);
			count = db.update(
					CountryTableMetaData.TABLE_NAME,
					values,
					CountryTableMetaData._ID
							+ "="
							+ countryId
							+ (!TextUtils.isEmpty(where) ? " AND (" + where
									+ ')' : ""), whereArgs);
			break;

		case INCOMING_ANSWER_COLLECTION_URI_INDICATOR:
			count = db.update(AnswersTableMetaData.TABLE_NAME, values, where,
					whereArgs);
			break;

		case INCOMING_ANSWER_SINGLE_URI_INDICATOR:
			String answerId = uri.getPathSegments().get(1);
			count = db.update(
					AnswersTableMetaData.TABLE_NAME,
					values,
					AnswersTableMetaData._ID
							+ "="
							+ answerId
							+ (!TextUtils.isEmpty(where) ? " AND (" + where
									+ ')' : ""), whereArgs);
			break;

		case INCOMING_LEVEL_COLLECTION_URI_INDICATOR:
			count = db.update(LevelTableMetaData.TABLE_NAME, values, where,
					whereArgs);
			break;

		case INCOMING_LEVEL_SINGLE_URI_INDICATOR:
			String levelId = uri.getPathSegments().get(1);
			count = db.update(
					LevelTableMetaData.TABLE_NAME,
					values,
					LevelTableMetaData._ID
							+ "="
							+ levelId
							+ (!TextUtils.isEmpty(where) ? " AND (" + where
									+ ')' : ""), whereArgs);
			break;

		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		mContext.getContentResolver().notifyChange(uri, null);
		return count;
	}

	static {
		sInfoDataProjectionMap = new HashMap<String, String>();
		sInfoDataProjectionMap.put(CountryTableMetaData._ID,
				CountryTableMetaData._ID);
		sInfoDataProjectionMap.put(LevelTableMetaData._ID,
				LevelTableMetaData._ID);
		sInfoDataProjectionMap.put(AnswersTableMetaData._ID,
				AnswersTableMetaData._ID);
		sInfoDataProjectionMap.put(CountryTableMetaData.IMAGE,
				CountryTableMetaData.IMAGE);
		sInfoDataProjectionMap.put(CountryTableMetaData.DIFFICULTY,
				CountryTableMetaData.DIFFICULTY);
		sInfoDataProjectionMap.put(CountryTableMetaData.LEVEL,
				CountryTableMetaData.LEVEL);
		sInfoDataProjectionMap.put(AnswersTableMetaData.ID_IMAGE,
				AnswersTableMetaData.ID_IMAGE);
		sInfoDataProjectionMap.put(AnswersTableMetaData.NAME,
				AnswersTableMetaData.NAME);
		sInfoDataProjectionMap.put(AnswersTableMetaData.TYPE,
				AnswersTableMetaData.TYPE);
		// Answers and levels both use the column name, so this put writes the same key as the
		// answers one above.
		sInfoDataProjectionMap.put(LevelTableMetaData.NAME,
				LevelTableMetaData.NAME);
		sInfoDataProjectionMap.put(LevelTableMetaData.SCORE,
				LevelTableMetaData.SCORE);
		sInfoDataProjectionMap.put(LevelTableMetaData.REQ_SCORE,
				LevelTableMetaData.REQ_SCORE);
		sInfoDataProjectionMap.put(LevelTableMetaData.COUNTRIES,
				LevelTableMetaData.COUNTRIES);

		// NO_MATCH makes match return -1 for any URI not added below.
		sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		sUriMatcher.addURI(
				InfoMetaData.AUTHORITY,
				CountryTableMetaData.TABLE_NAME,
				INCOMING_COUNTRY_COLLECTION_URI_INDICATOR);
		// TABLE_NAME plus /# matches one numeric row and the bare TABLE_NAME the whole table;
		// these paths must agree with each table's CONTENT_URI in InfoMetaData.
		sUriMatcher.addURI(InfoMetaData.AUTHORITY, CountryTableMetaData.TABLE_NAME + "/#",
				INCOMING_COUNTRY_SINGLE_URI_INDICATOR);
		sUriMatcher
				.addURI(
						InfoMetaData.AUTHORITY,
						AnswersTableMetaData.TABLE_NAME,
						INCOMING_ANSWER_COLLECTION_URI_INDICATOR);
		sUriMatcher.addURI(InfoMetaData.AUTHORITY, AnswersTableMetaData.TABLE_NAME + "/#",
				INCOMING_ANSWER_SINGLE_URI_INDICATOR);
		sUriMatcher
				.addURI(
						InfoMetaData.AUTHORITY,
						LevelTableMetaData.TABLE_NAME,
						INCOMING_LEVEL_COLLECTION_URI_INDICATOR);
		sUriMatcher.addURI(InfoMetaData.AUTHORITY, LevelTableMetaData.TABLE_NAME + "/#",
				INCOMING_LEVEL_SINGLE_URI_INDICATOR);
	}
}
