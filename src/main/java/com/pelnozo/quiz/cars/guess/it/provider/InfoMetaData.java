/*
 * Constants shared with the provider: authority, database file name and version, and for each
 * table its content URI, MIME types, table name, default sort and column names. Info registers its
 * matcher paths from TABLE_NAME and returns row URIs built from CONTENT_URI, so both must name the
 * same path. DATABASE_VERSION is what checkDataBase compares with the stored file version; raising
 * it makes the next start copy the asset again.
 */
package com.pelnozo.quiz.cars.guess.it.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public class InfoMetaData {
    public static final String AUTHORITY = "com.pelnozo.quiz.cars.guess.it.provider.Info";
    public static final String DATABASE_NAME = "countries.db";
    public static final int DATABASE_VERSION = 6;

    /**
     * The databases folder of the device's first user; the asset copy asks the context instead.
     */
    public static final String DATABASE_PATH = "/data/data/com.pelnozo.quiz.cars.guess.it/databases/";

    private InfoMetaData() {

    }

    public static final class CountryTableMetaData implements BaseColumns {

        private CountryTableMetaData() {

        }

        /**
         * Spelled with a literal countries path rather than TABLE_NAME, unlike the other two
         * tables; the two must stay equal for the URIs insert returns to match again.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://"
                + AUTHORITY + "/countries");

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.countries";

        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.countries";

        public static final String TABLE_NAME = "countries";

        /**
         * Used by query when the caller gives no sort order; the other tables use the same
         * default.
         */
        public static final String DEFAULT_SORT_ORDER = "_id ASC";

        public static final String IMAGE = "image";

        public static final String DIFFICULTY = "difficulty";

        public static final String LEVEL = "level";

    }

    public static final class AnswersTableMetaData implements BaseColumns {
        private AnswersTableMetaData() {

        }

        public static final String TABLE_NAME = "answers";

        public static final Uri CONTENT_URI = Uri.parse("content://"
                + AUTHORITY + "/" + TABLE_NAME);

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.answers";

        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.answers";

        public static final String DEFAULT_SORT_ORDER = "_id ASC";

        public static final String ID_IMAGE = "id_image";

        /**
         * Same column name as LevelTableMetaData.NAME, so both share one key in the provider's
         * projection map.
         */
        public static final String NAME = "name";

        public static final String TYPE = "type";

    }

    public static final class LevelTableMetaData implements BaseColumns {

        private LevelTableMetaData() {

        }

        public static final String TABLE_NAME = "levels";

        public static final Uri CONTENT_URI = Uri.parse("content://"
                + AUTHORITY + "/" + TABLE_NAME);

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.levels";

        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.levels";

        public static final String DEFAULT_SORT_ORDER = "_id ASC";

        public static final String NAME = "name";

        public static final String SCORE = "score";

        public static final String REQ_SCORE = "req_score";

        public static final String COUNTRIES = "countries";

    }

}
