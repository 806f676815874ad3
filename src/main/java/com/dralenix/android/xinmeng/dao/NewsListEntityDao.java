/*
 * Stores NewsListEntity objects in the NEWS_LIST_ENTITY SQLite table and reads them back, as a
 * greenDAO AbstractDao keyed by a text id. The Properties ordinals, the column order in
 * createTable, the parameter positions in both bindValues overloads and the cursor positions in
 * readKey and readEntity all follow one layout. In that layout id sits sixth, at ordinal 5, rather
 * than first or last. Every field is a nullable string except two: collectionTime, a long in a NOT
 * NULL column, and coverImages, a list of strings that coverImagesConverter flattens into one TEXT
 * column on write and rebuilds on read.
 */
package com.dralenix.android.xinmeng.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dralenix.android.xinmeng.api.entity.NewsListEntity;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * String key: rows are identified by the text id column, not by the SQLite rowid.
 */
public class NewsListEntityDao extends AbstractDao<NewsListEntity, String> {

    public static final String TABLENAME = "NEWS_LIST_ENTITY";

    /**
     * Properties of entity NewsListEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Column names here are upper-case with underscores except id, which is lower-case.
         * Queries built from these properties use exactly these names, so they must match
         * createTable.
         */
        public final static Property Pubtime = new Property(0, String.class, "pubtime", false, "PUBTIME");
        public final static Property CollectionTime = new Property(1, long.class, "collectionTime", false, "COLLECTION_TIME");
        public final static Property LinkCornerUrl = new Property(2, String.class, "linkCornerUrl", false, "LINK_CORNER_URL");
        public final static Property ReadContent = new Property(3, String.class, "readContent", false, "READ_CONTENT");
        public final static Property CoverStyle = new Property(4, String.class, "coverStyle", false, "COVER_STYLE");
        /**
         * Id is the primary key at ordinal 5, which is why the key is bound as parameter 6 and
         * read from offset + 5.
         */
        public final static Property Id = new Property(5, String.class, "id", true, "id");
        public final static Property Source = new Property(6, String.class, "source", false, "SOURCE");
        public final static Property Title = new Property(7, String.class, "title", false, "TITLE");
        public final static Property LinkCornerName = new Property(8, String.class, "linkCornerName", false, "LINK_CORNER_NAME");
        public final static Property NewsType = new Property(9, String.class, "newsType", false, "NEWS_TYPE");
        public final static Property Spaddress = new Property(10, String.class, "spaddress", false, "SPADDRESS");
        /**
         * Typed String because that is the stored column type; the entity itself holds a
         * List<String>, converted by coverImagesConverter.
         */
        public final static Property CoverImages = new Property(11, String.class, "coverImages", false, "COVER_IMAGES");
    }

    /**
     * One converter per DAO, shared by both bindValues overloads and both readEntity methods. It
     * is only called with non-null values, since each of those places handles null first.
     */
    private final StringConverter coverImagesConverter = new StringConverter();

    public NewsListEntityDao(DaoConfig config) {
        super(config);
    }

    public NewsListEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true makes creation do nothing when the table already exists; false lets
        // SQLite raise an error in that case.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"NEWS_LIST_ENTITY\" (" +
                "\"PUBTIME\" TEXT," + // 0: pubtime
                "\"COLLECTION_TIME\" INTEGER NOT NULL ," + // 1: collectionTime
                "\"LINK_CORNER_URL\" TEXT," + // 2: linkCornerUrl
                "\"READ_CONTENT\" TEXT," + // 3: readContent
                "\"COVER_STYLE\" TEXT," + // 4: coverStyle
                "\"id\" TEXT PRIMARY KEY NOT NULL ," + // 5: id
                "\"SOURCE\" TEXT," + // 6: source
                "\"TITLE\" TEXT," + // 7: title
                "\"LINK_CORNER_NAME\" TEXT," + // 8: linkCornerName
                "\"NEWS_TYPE\" TEXT," + // 9: newsType
                "\"SPADDRESS\" TEXT," + // 10: spaddress
                "\"COVER_IMAGES\" TEXT);"); // 11: coverImages
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEWS_LIST_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NewsListEntity entity) {
        // Clearing first matters because null fields are skipped rather than bound. Without it, a
        // reused statement would keep the previous entity's value in those parameters instead of
        // NULL.
        stmt.clearBindings();

        String pubtime = entity.getPubtime();
        if (pubtime != null) {
            stmt.bindString(1, pubtime);
        }
        // collectionTime is a primitive long and its column is NOT NULL, so it is always bound, 0
        // included.
        stmt.bindLong(2, entity.getCollectionTime());

        String linkCornerUrl = entity.getLinkCornerUrl();
        if (linkCornerUrl != null) {
            stmt.bindString(3, linkCornerUrl);
        }

        String readContent = entity.getReadContent();
        if (readContent != null) {
            stmt.bindString(4, readContent);
        }

        String coverStyle = entity.getCoverStyle();
        if (coverStyle != null) {
            stmt.bindString(5, coverStyle);
        }

        String id = entity.getId();
        // The id goes to parameter 6 because it is the sixth column. A null id leaves the
        // parameter NULL, which the NOT NULL primary key rejects.
        if (id != null) {
            stmt.bindString(6, id);
        }

        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(7, source);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(8, title);
        }

        String linkCornerName = entity.getLinkCornerName();
        if (linkCornerName != null) {
            stmt.bindString(9, linkCornerName);
        }

        String newsType = entity.getNewsType();
        if (newsType != null) {
            stmt.bindString(10, newsType);
        }

        String spaddress = entity.getSpaddress();
        if (spaddress != null) {
            stmt.bindString(11, spaddress);
        }
 
        List<String> coverImages = entity.getCoverImages();
        // A null list is stored as NULL without reaching the converter, and readEntity turns that
        // NULL back into a null list.
        if (coverImages != null) {
            stmt.bindString(12, coverImagesConverter.convertToDatabaseValue(coverImages));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NewsListEntity entity) {
        // Mirror of the DatabaseStatement overload for Android's SQLiteStatement; parameter
        // positions in the two must stay identical.
        stmt.clearBindings();

        String pubtime = entity.getPubtime();
        if (pubtime != null) {
            stmt.bindString(1, pubtime);
        }
        stmt.bindLong(2, entity.getCollectionTime());

        String linkCornerUrl = entity.getLinkCornerUrl();
        if (linkCornerUrl != null) {
            stmt.bindString(3, linkCornerUrl);
        }

        String readContent = entity.getReadContent();
        if (readContent != null) {
            stmt.bindString(4, readContent);
        }

        String coverStyle = entity.getCoverStyle();
        if (coverStyle != null) {
            stmt.bindString(5, coverStyle);
        }

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(6, id);
        }

        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(7, source);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(8, title);
        }

        String linkCornerName = entity.getLinkCornerName();
        if (linkCornerName != null) {
            stmt.bindString(9, linkCornerName);
        }

        String newsType = entity.getNewsType();
        if (newsType != null) {
            stmt.bindString(10, newsType);
        }

        String spaddress = entity.getSpaddress();
        if (spaddress != null) {
            stmt.bindString(11, spaddress);
        }
 
        List<String> coverImages = entity.getCoverImages();
        if (coverImages != null) {
            // Same conversion as in the other overload, so a list written through either path
            // reads back the same way.
            stmt.bindString(12, coverImagesConverter.convertToDatabaseValue(coverImages));
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads just the key from the sixth column; with offset 0 that is cursor column 5, the
        // same slot readEntity passes as id.
        return cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
    }

    /**
     * @inheritdoc
     */
    @Override
    public NewsListEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow the entity constructor's parameter order, which matches the column
        // order, so id is the sixth argument. The last column is decoded from TEXT to a list only
        // when it is not NULL.
        NewsListEntity entity = new NewsListEntity(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // pubtime
                cursor.getLong(offset + 1), // collectionTime
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // linkCornerUrl
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // readContent
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // coverStyle
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // id
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // source
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // title
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // linkCornerName
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // newsType
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // spaddress
                cursor.isNull(offset + 11) ? null : coverImagesConverter.convertToEntityProperty(cursor.getString(offset + 11)) // coverImages
        );
        return entity;
    }
     
    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, NewsListEntity entity, int offset) {
        entity.setPubtime(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // Read with getLong and no null check, relying on the NOT NULL column.
        entity.setCollectionTime(cursor.getLong(offset + 1));
        entity.setLinkCornerUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setReadContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCoverStyle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSource(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTitle(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLinkCornerName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setNewsType(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSpaddress(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // Replaces the entity's cover image list with whatever the converter builds from the
        // stored TEXT, or with null when the column is NULL.
        entity.setCoverImages(cursor.isNull(offset + 11) ? null : coverImagesConverter.convertToEntityProperty(cursor.getString(offset + 11)));
    }
     
    /**
     * @inheritdoc
     */
    @Override
    protected final String updateKeyAfterInsert(NewsListEntity entity, long rowId) {
        // The key is the entity's own id, so the rowid from the insert is not used and the entity
        // needs no change afterwards.
        return entity.getId();
    }
     
    /**
     * @inheritdoc
     */
    @Override
    public String getKey(NewsListEntity entity) {
        // Returns null for a null entity instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(NewsListEntity entity) {
        // Any non-null id, even an empty one, counts as a key.
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // true lets the base class update existing rows by key.
        return true;
    }
    
}
