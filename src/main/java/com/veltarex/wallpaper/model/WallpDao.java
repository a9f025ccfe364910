/*
 * Maps Wallp objects to rows of the Wallpaper table for greenDAO, with a Long key in _id, the
 * image and thumb strings in image and image_thumb, and a flag in is_last. bindValues fills
 * statement slots one to four from the fields, readEntity rebuilds an object from the cursor at a
 * given offset, and updateKeyAfterInsert stores the new row id as the entity's id.
 */
package com.veltarex.wallpaper.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class WallpDao extends AbstractDao<Wallp, Long> {

    public static final String TABLENAME = "Wallpaper";

    /**
     * The ordinal decides both the bind slot (ordinal plus one) and the cursor index (offset plus
     * ordinal), so reordering here means changing every bind and read below.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Image = new Property(1, String.class, "image", false, "image");
        public final static Property Thumb = new Property(2, String.class, "thumb", false, "image_thumb");
        public final static Property IsLast = new Property(3, boolean.class, "isLast", false, "is_last");
    }



    public WallpDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public void bindValues(SQLiteStatement sqLiteStatement, Wallp entity) {
        // Clearing first means a null id, image or thumb is bound as SQL NULL.
        sqLiteStatement.clearBindings();
        Long id = entity.id;
        if (id != null) {
            sqLiteStatement.bindLong(1, id);
        }

        String image = entity.image;
        if (image != null) {
            sqLiteStatement.bindString(2, image);
        }

        String thumb = entity.thumb;
        if (thumb != null) {
            sqLiteStatement.bindString(3, thumb);
        }

        // isLast is stored as 1 or 0 and is always bound.
        sqLiteStatement.bindLong(4, entity.isLast ? 1 : 0);

    }

    @Override
    public void bindValues(DatabaseStatement statement, Wallp entity) {
        // Must stay in step with the SQLiteStatement overload above.
        statement.clearBindings();
        Long id = entity.id;
        if (id != null) {
            statement.bindLong(1, id);
        }

        String image = entity.image;
        if (image != null) {
            statement.bindString(2, image);
        }

        String thumb = entity.thumb;
        if (thumb != null) {
            statement.bindString(3, thumb);
        }

        statement.bindLong(4, entity.isLast ? 1 : 0);
    }

    @Override
    public Wallp readEntity(Cursor cursor, int offset) {
        // The flag is read as a short, so any non-zero value gives true. With offset 2, _id comes
        // from index 2 and is_last from index 5.
        Wallp entity = new Wallp(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.getShort(offset + 3) != 0
        );
        return entity;
    }


    @Override
    public Long readKey(Cursor cursor, int offset){
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    @Override
    public Long updateKeyAfterInsert(Wallp entity, long rowId) {
        // Writes the row id from the insert back into the entity, so the entity now has a key.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public void readEntity(Cursor cursor, Wallp entity, int offset) {
        // Refreshes an existing object in place instead of handing back a new one.
        Wallp read = readEntity(cursor, offset);
        entity.id = read.id;
        entity.image = read.image;
        entity.thumb = read.thumb;
        entity.isLast = read.isLast;
    }

    @Override
    public Long getKey(Wallp entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(Wallp entity) {
        return entity.id != null;
    }

    @Override
    public boolean isEntityUpdateable() {
        return true;
    }
}
