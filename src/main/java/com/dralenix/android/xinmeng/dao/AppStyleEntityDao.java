/*
 * Maps AppStyleEntity objects to and from rows of one SQLite table with 39 columns, through
 * greenDAO's AbstractDao. createTable and dropTable manage the schema. The two bindValues
 * overloads copy an entity's fields into the parameters of a prepared statement, and the two
 * readEntity overloads copy a cursor row back into a new or an existing entity. All of these,
 * together with the Properties ordinals, share one fixed column order, so the column at ordinal n
 * is bind parameter n + 1 and cursor position offset + n. The key type is Void, so every key
 * method returns null or false and rows carry no identity this class can read or assign.
 */
package com.dralenix.android.xinmeng.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dralenix.android.xinmeng.api.entity.AppStyleEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "style".
*/
public class AppStyleEntityDao extends AbstractDao<AppStyleEntity, Void> {

    /**
     * greenDAO and queries use this name, but createTable and dropTable write "style" out
     * literally, so renaming the table means changing all three places.
     */
    public static final String TABLENAME = "style";

    /**
     * Properties of entity AppStyleEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes an ordinal, a Java type, an entity field name, a primary-key flag
         * and a column name. Ordinals run from 0 to 38 with no gaps. Each one must equal the
         * column's position in createTable, its bind index minus one, and the cursor offset used
         * in readEntity. No property is marked as the primary key.
         */
        public final static Property Column1 = new Property(0, String.class, "column1", false, "column1");
        public final static Property Column2 = new Property(1, String.class, "column2", false, "column2");
        public final static Property Column3 = new Property(2, String.class, "column3", false, "column3");
        public final static Property Column4 = new Property(3, String.class, "column4", false, "column4");
        public final static Property Column5 = new Property(4, String.class, "column5", false, "column5");
        /**
         * Ordinals 5 to 9 bind at parameters 6 to 10 and are read from offset + 5 through offset +
         * 9.
         */
        public final static Property ColumnSelectIcon1 = new Property(5, String.class, "columnSelectIcon1", false, "columnSelectIcon1");
        public final static Property ColumnSelectIcon2 = new Property(6, String.class, "columnSelectIcon2", false, "columnSelectIcon2");
        public final static Property ColumnSelectIcon3 = new Property(7, String.class, "columnSelectIcon3", false, "columnSelectIcon3");
        public final static Property ColumnSelectIcon4 = new Property(8, String.class, "columnSelectIcon4", false, "columnSelectIcon4");
        public final static Property ColumnSelectIcon5 = new Property(9, String.class, "columnSelectIcon5", false, "columnSelectIcon5");
        /**
         * Ordinals 10 to 14 bind at parameters 11 to 15.
         */
        public final static Property ColumnIcon1 = new Property(10, String.class, "columnIcon1", false, "columnIcon1");
        public final static Property ColumnIcon2 = new Property(11, String.class, "columnIcon2", false, "columnIcon2");
        public final static Property ColumnIcon3 = new Property(12, String.class, "columnIcon3", false, "columnIcon3");
        public final static Property ColumnIcon4 = new Property(13, String.class, "columnIcon4", false, "columnIcon4");
        public final static Property ColumnIcon5 = new Property(14, String.class, "columnIcon5", false, "columnIcon5");
        /**
         * Ordinals 15 to 19 bind at parameters 16 to 20.
         */
        public final static Property ColumnText1 = new Property(15, String.class, "columnText1", false, "columnText1");
        public final static Property ColumnText2 = new Property(16, String.class, "columnText2", false, "columnText2");
        public final static Property ColumnText3 = new Property(17, String.class, "columnText3", false, "columnText3");
        public final static Property ColumnText4 = new Property(18, String.class, "columnText4", false, "columnText4");
        public final static Property ColumnText5 = new Property(19, String.class, "columnText5", false, "columnText5");
        /**
         * Ordinals 20 to 24 bind at parameters 21 to 25. Together with the three groups above and
         * column1 to column5, they make 25 consecutive nullable TEXT columns.
         */
        public final static Property ColumnLinkUrl1 = new Property(20, String.class, "columnLinkUrl1", false, "columnLinkUrl1");
        public final static Property ColumnLinkUrl2 = new Property(21, String.class, "columnLinkUrl2", false, "columnLinkUrl2");
        public final static Property ColumnLinkUrl3 = new Property(22, String.class, "columnLinkUrl3", false, "columnLinkUrl3");
        public final static Property ColumnLinkUrl4 = new Property(23, String.class, "columnLinkUrl4", false, "columnLinkUrl4");
        public final static Property ColumnLinkUrl5 = new Property(24, String.class, "columnLinkUrl5", false, "columnLinkUrl5");
        /**
         * Ordinal 25, bound at 26. From here the String and int properties alternate, so indices
         * can no longer be worked out group by group and have to be checked one by one.
         */
        public final static Property Skin = new Property(25, String.class, "skin", false, "skin");
        public final static Property Channel = new Property(26, String.class, "channel", false, "channel");
        /**
         * This is the first of six int properties: carousel, videoStyle, thumbnail, bottom, style
         * and textStyle. They are INTEGER NOT NULL columns, bound without a null check and read
         * with getInt. The other 33 properties are nullable TEXT.
         */
        public final static Property Carousel = new Property(27, int.class, "carousel", false, "carousel");
        public final static Property InterestingIcon = new Property(28, String.class, "interestingIcon", false, "interestingIcon");
        public final static Property SettingIcon = new Property(29, String.class, "settingIcon", false, "settingIcon");
        public final static Property VideoStyle = new Property(30, int.class, "videoStyle", false, "videoStyle");
        public final static Property Thumbnail = new Property(31, int.class, "thumbnail", false, "thumbnail");
        public final static Property SearchIcon = new Property(32, String.class, "searchIcon", false, "searchIcon");
        public final static Property Bottom = new Property(33, int.class, "bottom", false, "bottom");
        public final static Property SettingSelectIcon = new Property(34, String.class, "settingSelectIcon", false, "settingSelectIcon");
        /**
         * This column has the same name as the table but is ordinary int data at ordinal 35, bound
         * at 36.
         */
        public final static Property Style = new Property(35, int.class, "style", false, "style");
        public final static Property TextStyle = new Property(36, int.class, "textStyle", false, "textStyle");
        public final static Property TopBackground = new Property(37, String.class, "topBackground", false, "topBackground");
        /**
         * Ordinal 38 is the last one, so a row spans 39 columns. A new property would take ordinal
         * 39 and must be added at the same position in createTable, both bindValues bodies and
         * both readEntity bodies.
         */
        public final static Property BottomBackground = new Property(38, String.class, "bottomBackground", false, "bottomBackground");
    }


    /**
     * Builds the DAO from a config alone, with no session passed to the base class.
     */
    public AppStyleEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session on to AbstractDao together with the config.
     */
    public AppStyleEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing. With false, an existing
        // table makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are declared in ordinal order, and the trailing comments give the ordinal each
        // one must keep. Names are double-quoted as SQL identifiers. No column is declared as a
        // primary key, which matches the Void key type.
        db.execSQL("CREATE TABLE " + constraint + "\"style\" (" + //
                "\"column1\" TEXT," + // 0: column1
                "\"column2\" TEXT," + // 1: column2
                "\"column3\" TEXT," + // 2: column3
                "\"column4\" TEXT," + // 3: column4
                "\"column5\" TEXT," + // 4: column5
                "\"columnSelectIcon1\" TEXT," + // 5: columnSelectIcon1
                "\"columnSelectIcon2\" TEXT," + // 6: columnSelectIcon2
                "\"columnSelectIcon3\" TEXT," + // 7: columnSelectIcon3
                "\"columnSelectIcon4\" TEXT," + // 8: columnSelectIcon4
                "\"columnSelectIcon5\" TEXT," + // 9: columnSelectIcon5
                "\"columnIcon1\" TEXT," + // 10: columnIcon1
                "\"columnIcon2\" TEXT," + // 11: columnIcon2
                "\"columnIcon3\" TEXT," + // 12: columnIcon3
                "\"columnIcon4\" TEXT," + // 13: columnIcon4
                "\"columnIcon5\" TEXT," + // 14: columnIcon5
                "\"columnText1\" TEXT," + // 15: columnText1
                "\"columnText2\" TEXT," + // 16: columnText2
                "\"columnText3\" TEXT," + // 17: columnText3
                "\"columnText4\" TEXT," + // 18: columnText4
                "\"columnText5\" TEXT," + // 19: columnText5
                "\"columnLinkUrl1\" TEXT," + // 20: columnLinkUrl1
                "\"columnLinkUrl2\" TEXT," + // 21: columnLinkUrl2
                "\"columnLinkUrl3\" TEXT," + // 22: columnLinkUrl3
                "\"columnLinkUrl4\" TEXT," + // 23: columnLinkUrl4
                "\"columnLinkUrl5\" TEXT," + // 24: columnLinkUrl5
                "\"skin\" TEXT," + // 25: skin
                "\"channel\" TEXT," + // 26: channel
                "\"carousel\" INTEGER NOT NULL ," + // 27: carousel
                "\"interestingIcon\" TEXT," + // 28: interestingIcon
                "\"settingIcon\" TEXT," + // 29: settingIcon
                "\"videoStyle\" INTEGER NOT NULL ," + // 30: videoStyle
                "\"thumbnail\" INTEGER NOT NULL ," + // 31: thumbnail
                "\"searchIcon\" TEXT," + // 32: searchIcon
                "\"bottom\" INTEGER NOT NULL ," + // 33: bottom
                "\"settingSelectIcon\" TEXT," + // 34: settingSelectIcon
                "\"style\" INTEGER NOT NULL ," + // 35: style
                "\"textStyle\" INTEGER NOT NULL ," + // 36: textStyle
                "\"topBackground\" TEXT," + // 37: topBackground
                "\"bottomBackground\" TEXT);"); // 38: bottomBackground
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, a missing table is not an error. With false, dropping a table that
        // is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"style\"";
        db.execSQL(sql);
    }

    /**
     * Fills a prepared statement through greenDAO's DatabaseStatement wrapper. SQL parameters are
     * 1-based while ordinals are 0-based, so each index is the ordinal plus one: column1 (ordinal
     * 0) binds at 1 and bottomBackground (ordinal 38) binds at 39.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AppStyleEntity entity) {
        // The same statement can be reused for many entities, and null String fields are skipped
        // rather than bound. Clearing first means a skipped parameter is NULL instead of still
        // holding the previous entity's value.
        stmt.clearBindings();
 
        String column1 = entity.getColumn1();
        // A null field is not bound, so after clearBindings the parameter stays NULL and the TEXT
        // column stores NULL.
        if (column1 != null) {
            stmt.bindString(1, column1);
        }
 
        String column2 = entity.getColumn2();
        if (column2 != null) {
            stmt.bindString(2, column2);
        }
 
        String column3 = entity.getColumn3();
        if (column3 != null) {
            stmt.bindString(3, column3);
        }
 
        String column4 = entity.getColumn4();
        if (column4 != null) {
            stmt.bindString(4, column4);
        }
 
        String column5 = entity.getColumn5();
        if (column5 != null) {
            stmt.bindString(5, column5);
        }
 
        // The icon, text and link groups follow the same pattern, each binding at its ordinal plus
        // one.
        String columnSelectIcon1 = entity.getColumnSelectIcon1();
        if (columnSelectIcon1 != null) {
            stmt.bindString(6, columnSelectIcon1);
        }
 
        String columnSelectIcon2 = entity.getColumnSelectIcon2();
        if (columnSelectIcon2 != null) {
            stmt.bindString(7, columnSelectIcon2);
        }
 
        String columnSelectIcon3 = entity.getColumnSelectIcon3();
        if (columnSelectIcon3 != null) {
            stmt.bindString(8, columnSelectIcon3);
        }
 
        String columnSelectIcon4 = entity.getColumnSelectIcon4();
        if (columnSelectIcon4 != null) {
            stmt.bindString(9, columnSelectIcon4);
        }
 
        String columnSelectIcon5 = entity.getColumnSelectIcon5();
        if (columnSelectIcon5 != null) {
            stmt.bindString(10, columnSelectIcon5);
        }
 
        String columnIcon1 = entity.getColumnIcon1();
        if (columnIcon1 != null) {
            stmt.bindString(11, columnIcon1);
        }
 
        String columnIcon2 = entity.getColumnIcon2();
        if (columnIcon2 != null) {
            stmt.bindString(12, columnIcon2);
        }
 
        String columnIcon3 = entity.getColumnIcon3();
        if (columnIcon3 != null) {
            stmt.bindString(13, columnIcon3);
        }
 
        String columnIcon4 = entity.getColumnIcon4();
        if (columnIcon4 != null) {
            stmt.bindString(14, columnIcon4);
        }
 
        String columnIcon5 = entity.getColumnIcon5();
        if (columnIcon5 != null) {
            stmt.bindString(15, columnIcon5);
        }
 
        String columnText1 = entity.getColumnText1();
        if (columnText1 != null) {
            stmt.bindString(16, columnText1);
        }
 
        String columnText2 = entity.getColumnText2();
        if (columnText2 != null) {
            stmt.bindString(17, columnText2);
        }
 
        String columnText3 = entity.getColumnText3();
        if (columnText3 != null) {
            stmt.bindString(18, columnText3);
        }
 
        String columnText4 = entity.getColumnText4();
        if (columnText4 != null) {
            stmt.bindString(19, columnText4);
        }
 
        String columnText5 = entity.getColumnText5();
        if (columnText5 != null) {
            stmt.bindString(20, columnText5);
        }
 
        String columnLinkUrl1 = entity.getColumnLinkUrl1();
        if (columnLinkUrl1 != null) {
            stmt.bindString(21, columnLinkUrl1);
        }
 
        String columnLinkUrl2 = entity.getColumnLinkUrl2();
        if (columnLinkUrl2 != null) {
            stmt.bindString(22, columnLinkUrl2);
        }
 
        String columnLinkUrl3 = entity.getColumnLinkUrl3();
        if (columnLinkUrl3 != null) {
            stmt.bindString(23, columnLinkUrl3);
        }
 
        String columnLinkUrl4 = entity.getColumnLinkUrl4();
        if (columnLinkUrl4 != null) {
            stmt.bindString(24, columnLinkUrl4);
        }
 
        String columnLinkUrl5 = entity.getColumnLinkUrl5();
        if (columnLinkUrl5 != null) {
            stmt.bindString(25, columnLinkUrl5);
        }
 
        // skin (ordinal 25) binds at 26 and channel (26) at 27. Then comes the first int column.
        String skin = entity.getSkin();
        if (skin != null) {
            stmt.bindString(26, skin);
        }
 
        String channel = entity.getChannel();
        if (channel != null) {
            stmt.bindString(27, channel);
        }
        // Int fields are bound on every call with no null branch, because a primitive cannot be
        // null and the column is NOT NULL. The int from getCarousel widens to the long that
        // bindLong takes.
        stmt.bindLong(28, entity.getCarousel());
 
        String interestingIcon = entity.getInterestingIcon();
        if (interestingIcon != null) {
            stmt.bindString(29, interestingIcon);
        }
 
        String settingIcon = entity.getSettingIcon();
        if (settingIcon != null) {
            stmt.bindString(30, settingIcon);
        }
        // videoStyle and thumbnail are at ordinals 30 and 31, so they bind at 31 and 32, right
        // after settingIcon at 30.
        stmt.bindLong(31, entity.getVideoStyle());
        stmt.bindLong(32, entity.getThumbnail());
 
        String searchIcon = entity.getSearchIcon();
        if (searchIcon != null) {
            stmt.bindString(33, searchIcon);
        }
        // bottom (ordinal 33) binds at 34, between searchIcon at 33 and settingSelectIcon at 35.
        stmt.bindLong(34, entity.getBottom());
 
        String settingSelectIcon = entity.getSettingSelectIcon();
        if (settingSelectIcon != null) {
            stmt.bindString(35, settingSelectIcon);
        }
        // style (ordinal 35) and textStyle (36) bind at 36 and 37. The next String, topBackground,
        // resumes at 38.
        stmt.bindLong(36, entity.getStyle());
        stmt.bindLong(37, entity.getTextStyle());
 
        String topBackground = entity.getTopBackground();
        if (topBackground != null) {
            stmt.bindString(38, topBackground);
        }
 
        String bottomBackground = entity.getBottomBackground();
        // Parameter 39 is the last, so the statement being filled must have 39 placeholders in
        // this same column order.
        if (bottomBackground != null) {
            stmt.bindString(39, bottomBackground);
        }
    }

    /**
     * Applies the same mapping to a raw Android SQLiteStatement. The two bodies are separate
     * copies. Any change to a column index, a type or a null rule must be made in both, or rows
     * written through one path will differ from rows written through the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AppStyleEntity entity) {
        // Cleared for the same reason as in the other overload: skipped nulls must not inherit the
        // last bound value.
        stmt.clearBindings();
 
        String column1 = entity.getColumn1();
        if (column1 != null) {
            stmt.bindString(1, column1);
        }
 
        String column2 = entity.getColumn2();
        if (column2 != null) {
            stmt.bindString(2, column2);
        }
 
        String column3 = entity.getColumn3();
        if (column3 != null) {
            stmt.bindString(3, column3);
        }
 
        String column4 = entity.getColumn4();
        if (column4 != null) {
            stmt.bindString(4, column4);
        }
 
        String column5 = entity.getColumn5();
        if (column5 != null) {
            stmt.bindString(5, column5);
        }
 
        String columnSelectIcon1 = entity.getColumnSelectIcon1();
        if (columnSelectIcon1 != null) {
            stmt.bindString(6, columnSelectIcon1);
        }
 
        String columnSelectIcon2 = entity.getColumnSelectIcon2();
        if (columnSelectIcon2 != null) {
            stmt.bindString(7, columnSelectIcon2);
        }
 
        String columnSelectIcon3 = entity.getColumnSelectIcon3();
        if (columnSelectIcon3 != null) {
            stmt.bindString(8, columnSelectIcon3);
        }
 
        String columnSelectIcon4 = entity.getColumnSelectIcon4();
        if (columnSelectIcon4 != null) {
            stmt.bindString(9, columnSelectIcon4);
        }
 
        String columnSelectIcon5 = entity.getColumnSelectIcon5();
        if (columnSelectIcon5 != null) {
            stmt.bindString(10, columnSelectIcon5);
        }
 
        String columnIcon1 = entity.getColumnIcon1();
        if (columnIcon1 != null) {
            stmt.bindString(11, columnIcon1);
        }
 
        String columnIcon2 = entity.getColumnIcon2();
        if (columnIcon2 != null) {
            stmt.bindString(12, columnIcon2);
        }
 
        String columnIcon3 = entity.getColumnIcon3();
        if (columnIcon3 != null) {
            stmt.bindString(13, columnIcon3);
        }
 
        String columnIcon4 = entity.getColumnIcon4();
        if (columnIcon4 != null) {
            stmt.bindString(14, columnIcon4);
        }
 
        String columnIcon5 = entity.getColumnIcon5();
        if (columnIcon5 != null) {
            stmt.bindString(15, columnIcon5);
        }
 
        String columnText1 = entity.getColumnText1();
        if (columnText1 != null) {
            stmt.bindString(16, columnText1);
        }
 
        String columnText2 = entity.getColumnText2();
        if (columnText2 != null) {
            stmt.bindString(17, columnText2);
        }
 
        String columnText3 = entity.getColumnText3();
        if (columnText3 != null) {
            stmt.bindString(18, columnText3);
        }
 
        String columnText4 = entity.getColumnText4();
        if (columnText4 != null) {
            stmt.bindString(19, columnText4);
        }
 
        String columnText5 = entity.getColumnText5();
        if (columnText5 != null) {
            stmt.bindString(20, columnText5);
        }
 
        String columnLinkUrl1 = entity.getColumnLinkUrl1();
        if (columnLinkUrl1 != null) {
            stmt.bindString(21, columnLinkUrl1);
        }
 
        String columnLinkUrl2 = entity.getColumnLinkUrl2();
        if (columnLinkUrl2 != null) {
            stmt.bindString(22, columnLinkUrl2);
        }
 
        String columnLinkUrl3 = entity.getColumnLinkUrl3();
        if (columnLinkUrl3 != null) {
            stmt.bindString(23, columnLinkUrl3);
        }
 
        String columnLinkUrl4 = entity.getColumnLinkUrl4();
        if (columnLinkUrl4 != null) {
            stmt.bindString(24, columnLinkUrl4);
        }
 
        String columnLinkUrl5 = entity.getColumnLinkUrl5();
        if (columnLinkUrl5 != null) {
            stmt.bindString(25, columnLinkUrl5);
        }
 
        String skin = entity.getSkin();
        if (skin != null) {
            stmt.bindString(26, skin);
        }
 
        String channel = entity.getChannel();
        if (channel != null) {
            stmt.bindString(27, channel);
        }
        // Always bound, like the other five int columns at parameters 31, 32, 34, 36 and 37.
        stmt.bindLong(28, entity.getCarousel());
 
        String interestingIcon = entity.getInterestingIcon();
        if (interestingIcon != null) {
            stmt.bindString(29, interestingIcon);
        }
 
        String settingIcon = entity.getSettingIcon();
        if (settingIcon != null) {
            stmt.bindString(30, settingIcon);
        }
        stmt.bindLong(31, entity.getVideoStyle());
        stmt.bindLong(32, entity.getThumbnail());
 
        String searchIcon = entity.getSearchIcon();
        if (searchIcon != null) {
            stmt.bindString(33, searchIcon);
        }
        stmt.bindLong(34, entity.getBottom());
 
        String settingSelectIcon = entity.getSettingSelectIcon();
        if (settingSelectIcon != null) {
            stmt.bindString(35, settingSelectIcon);
        }
        stmt.bindLong(36, entity.getStyle());
        stmt.bindLong(37, entity.getTextStyle());
 
        String topBackground = entity.getTopBackground();
        if (topBackground != null) {
            stmt.bindString(38, topBackground);
        }
 
        String bottomBackground = entity.getBottomBackground();
        if (bottomBackground != null) {
            // Index 39 ends the row here as well, matching the DatabaseStatement overload
            // parameter for parameter.
            stmt.bindString(39, bottomBackground);
        }
    }

    /**
     * With key type Void there is nothing to read from the cursor, so null is returned whatever
     * the offset.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /**
     * Builds a new entity from one cursor row. offset is where this entity's first column sits in
     * the row, 0 for a plain query. Field n is read from offset + n, so with offset 10, carousel
     * (ordinal 27) comes from position 37 and bottomBackground from position 48.
     */
    @Override
    public AppStyleEntity readEntity(Cursor cursor, int offset) {
        // The 39 values are passed positionally, so their order must match the entity
        // constructor's parameter order as well as the ordinals. Each TEXT column is tested with
        // isNull first so that a SQL NULL becomes a Java null. The six int columns are read with
        // getInt directly, relying on their NOT NULL declaration.
        AppStyleEntity entity = new AppStyleEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // column1
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // column2
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // column3
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // column4
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // column5
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // columnSelectIcon1
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // columnSelectIcon2
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // columnSelectIcon3
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // columnSelectIcon4
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // columnSelectIcon5
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // columnIcon1
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // columnIcon2
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // columnIcon3
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // columnIcon4
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // columnIcon5
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // columnText1
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // columnText2
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // columnText3
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // columnText4
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // columnText5
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // columnLinkUrl1
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // columnLinkUrl2
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // columnLinkUrl3
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // columnLinkUrl4
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // columnLinkUrl5
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // skin
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // channel
            cursor.getInt(offset + 27), // carousel
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // interestingIcon
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // settingIcon
            cursor.getInt(offset + 30), // videoStyle
            cursor.getInt(offset + 31), // thumbnail
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // searchIcon
            cursor.getInt(offset + 33), // bottom
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // settingSelectIcon
            cursor.getInt(offset + 35), // style
            cursor.getInt(offset + 36), // textStyle
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // topBackground
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38) // bottomBackground
        );
        // A new instance is created on each call. The cursor is not moved here, so the caller must
        // already have it on the row.
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the row, using the same offset rule,
     * instead of allocating a new one. All 39 setters run, so no field keeps its old value, and a
     * NULL TEXT column sets its field to null.
     */
    @Override
    public void readEntity(Cursor cursor, AppStyleEntity entity, int offset) {
        // Setters run in ordinal order, starting from offset + 0 for column1.
        entity.setColumn1(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setColumn2(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setColumn3(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setColumn4(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setColumn5(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setColumnSelectIcon1(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setColumnSelectIcon2(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setColumnSelectIcon3(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setColumnSelectIcon4(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setColumnSelectIcon5(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setColumnIcon1(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setColumnIcon2(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setColumnIcon3(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setColumnIcon4(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setColumnIcon5(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setColumnText1(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setColumnText2(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setColumnText3(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setColumnText4(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setColumnText5(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setColumnLinkUrl1(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setColumnLinkUrl2(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setColumnLinkUrl3(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setColumnLinkUrl4(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setColumnLinkUrl5(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setSkin(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setChannel(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        // Read with getInt at offset + 27 and no isNull guard, the same as the NOT NULL int
        // columns in createTable.
        entity.setCarousel(cursor.getInt(offset + 27));
        entity.setInterestingIcon(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setSettingIcon(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setVideoStyle(cursor.getInt(offset + 30));
        entity.setThumbnail(cursor.getInt(offset + 31));
        entity.setSearchIcon(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setBottom(cursor.getInt(offset + 33));
        entity.setSettingSelectIcon(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        // style and textStyle come from offset + 35 and offset + 36, the last int columns before
        // the two background strings.
        entity.setStyle(cursor.getInt(offset + 35));
        entity.setTextStyle(cursor.getInt(offset + 36));
        entity.setTopBackground(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        // offset + 38 is the last position this entity uses, so any columns after it in a wider
        // row are left untouched.
        entity.setBottomBackground(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
     }
    
    /**
     * The rowId returned by the insert is ignored and nothing is written back into the entity,
     * since it has no key field to set.
     */
    @Override
    protected final Void updateKeyAfterInsert(AppStyleEntity entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /**
     * Always null, so an entity never yields a key value.
     */
    @Override
    public Void getKey(AppStyleEntity entity) {
        return null;
    }
    
    /**
     * False for every entity, consistent with getKey returning null.
     */
    @Override
    public boolean hasKey(AppStyleEntity entity) {
        return false;
    }

    /**
     * Returning true declares the entity updateable, which fits the in-place readEntity overload
     * that writes each field through a setter.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
