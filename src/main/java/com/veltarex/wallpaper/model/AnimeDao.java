/*
 * Maps Anime objects to rows of the anime table for greenDAO, with a Long primary key in the _id
 * column. The bindValues overloads write an entity's fields into a statement by position,
 * readEntity rebuilds an entity from a cursor row, and updateKeyAfterInsert writes the new row id
 * back into the entity. The column order in Properties, the bind slots and the cursor indexes must
 * all agree.
 */
package com.veltarex.wallpaper.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class AnimeDao extends AbstractDao<Anime, Long> {

    public static final String TABLENAME = "anime";

    /**
     * The ordinal sets each column's position: its bind slot is the ordinal plus one and its
     * cursor index is offset plus the ordinal. Field and column names differ for title
     * (category_name) and url (category_id).
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "category_name");
        public final static Property Image = new Property(2, String.class, "image", false, "image");
        public final static Property Url = new Property(3, String.class, "url", false, "category_id");
        public final static Property IsLast = new Property(4, boolean.class, "isLast", false, "is_last");
    }



    public AnimeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public void bindValues(SQLiteStatement sqLiteStatement, Anime entity) {
        // Clearing first means each null field is bound as SQL NULL rather than keeping a value
        // left over from an earlier entity on a reused statement.
        sqLiteStatement.clearBindings();

        Long id = entity.id;
        if (id != null) {
            sqLiteStatement.bindLong(1, id);
        }

        String title = entity.title;
        if (title != null) {
            sqLiteStatement.bindString(2, title);
        }

        String image = entity.image;
        if (image != null) {
            sqLiteStatement.bindString(3, image);
        }

        String url = entity.url;
        if (url != null) {
            sqLiteStatement.bindString(4, url);
        }

        sqLiteStatement.bindLong(5, entity.isLast ? 1 : 0);

    }

    /**
     * Makes the same bindings through greenDAO's statement wrapper, so a column change must be
     * made in both overloads.
     */
    @Override
    public void bindValues(DatabaseStatement statement, Anime entity) {
        statement.clearBindings();

        Long id = entity.id;
        if (id != null) {
            statement.bindLong(1, id);
        }

        String title = entity.title;
        if (title != null) {
            statement.bindString(2, title);
        }

        String image = entity.image;
        if (image != null) {
            statement.bindString(3, image);
        }

        String url = entity.url;
        if (url != null) {
            statement.bindString(4, url);
        }

        statement.bindLong(5, entity.isLast ? 1 : 0);
    }

    @Override
    public Anime readEntity(Cursor cursor, int offset) {
        // The offset lets the entity's columns start partway through a row: with offset 3, _id is
        // read from index 3 and is_last from index 7, and any non-zero flag gives true.
        Anime entity = new Anime(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.getShort(offset + 4) != 0
        );
        return entity;
    }


    @Override
    public Long readKey(Cursor cursor, int offset){
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    @Override
    public Long updateKeyAfterInsert(Anime entity, long rowId) {
        // After an insert, the SQLite row id becomes the entity's key.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public void readEntity(Cursor cursor, Anime entity, int offset) {
        // Refreshes an existing object in place, so references already held to it, such as the
        // session's cached one, see the row's current values.
        Anime read = readEntity(cursor, offset);
        entity.id = read.id;
        entity.title = read.title;
        entity.image = read.image;
        entity.url = read.url;
        entity.isLast = read.isLast;
    }

    @Override
    public Long getKey(Anime entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(Anime entity) {
        return entity.id != null;
    }

    @Override
    public boolean isEntityUpdateable() {
        return true;
    }
}
