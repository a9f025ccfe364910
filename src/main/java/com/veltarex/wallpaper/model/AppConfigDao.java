/*
 * Maps AppConfig objects to rows of the config table for greenDAO, keyed by the string in ADS_ID
 * rather than by a row id. Six string fields each go to their own column, while the image list is
 * serialized to a JSON array in the images column on write and parsed back on read. bindValues and
 * readEntity must agree on column positions, and each Gson call here runs inside a block
 * synchronized on gsonLock.
 */
package com.veltarex.wallpaper.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class AppConfigDao extends AbstractDao<AppConfig, String> {

    public static final String TABLENAME = "config";

    /**
     * The ordinal sets each column's position, so images at ordinal 6 binds to slot 7 and is read
     * from cursor index offset + 6.
     */
    public static class Properties {
        public final static Property AdsId = new Property(0, String.class, "adsId", true, "ADS_ID");
        public final static Property BannerId = new Property(1, String.class, "bannerId", false, "banner_id");
        public final static Property NativeId = new Property(2, String.class, "nativeId", false, "native_id");
        public final static Property NativeWallId = new Property(3, String.class, "nativeWallId", false, "native_wall_id");
        public final static Property VideoId = new Property(4, String.class, "videoId", false, "video_id");
        public final static Property InterstitialId = new Property(5, String.class, "interstitialId", false, "interstitial_id");
        public final static Property Image = new Property(6, String.class, "image", false, "images");
    }



    /**
     * Serves here only as the monitor for the Gson blocks, each of which builds a fresh Gson; no
     * converter method is called in this class.
     */
    public final Anime.TagsConverter gsonLock = new Anime.TagsConverter();

    public AppConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public void bindValues(SQLiteStatement sqLiteStatement, AppConfig entity) {
        // Clearing first means each null field is bound as SQL NULL.
        sqLiteStatement.clearBindings();
        String adsId = entity.adsId;
        if (adsId != null) {
            sqLiteStatement.bindString(1, adsId);
        }

        String bannerId = entity.bannerId;
        if (bannerId != null) {
            sqLiteStatement.bindString(2, bannerId);
        }

        String nativeId = entity.nativeId;
        if (nativeId != null) {
            sqLiteStatement.bindString(3, nativeId);
        }

        String nativeWallId = entity.nativeWallId;
        if (nativeWallId != null) {
            sqLiteStatement.bindString(4, nativeWallId);
        }

        String videoId = entity.videoId;
        if (videoId != null) {
            sqLiteStatement.bindString(5, videoId);
        }

        String interstitialId = entity.interstitialId;
        if (interstitialId != null) {
            sqLiteStatement.bindString(6, interstitialId);
        }

        // A null list leaves images NULL. An empty list is written as [] and reads back as an
        // empty list, not null. For example, the list a.png, b.png is stored as the text
        // ["a.png","b.png"].
        List<String> image = entity.image;
        if (image != null) {
            String json;
            synchronized (gsonLock) {
                json = new Gson().toJson(image);
            }
            sqLiteStatement.bindString(7, json);
        }

    }

    @Override
    public void bindValues(DatabaseStatement statement, AppConfig entity) {
        // Must bind the same slots as the SQLiteStatement overload above.
        statement.clearBindings();
        String adsId = entity.adsId;
        if (adsId != null) {
            statement.bindString(1, adsId);
        }

        String bannerId = entity.bannerId;
        if (bannerId != null) {
            statement.bindString(2, bannerId);
        }

        String nativeId = entity.nativeId;
        if (nativeId != null) {
            statement.bindString(3, nativeId);
        }

        String nativeWallId = entity.nativeWallId;
        if (nativeWallId != null) {
            statement.bindString(4, nativeWallId);
        }

        String videoId = entity.videoId;
        if (videoId != null) {
            statement.bindString(5, videoId);
        }

        String interstitialId = entity.interstitialId;
        if (interstitialId != null) {
            statement.bindString(6, interstitialId);
        }

        List<String> image = entity.image;
        if (image != null) {
            String json;
            synchronized (gsonLock) {
                json = new Gson().toJson(image);
            }
            statement.bindString(7, json);
        }
    }

    @Override
    public AppConfig readEntity(Cursor cursor, int offset) {
        // Stays null when the column is NULL, which keeps a missing list distinct from an empty
        // one.
        ArrayList<String> image = null;

        if (!cursor.isNull(offset + 6)) {
            synchronized (gsonLock) {
                // The JSON is parsed as a raw List and copied element by element as Strings, so
                // the stored array must hold only strings; ["a.png","b.png"] becomes a new
                // ArrayList of two.
                List<String> data = new Gson().fromJson(cursor.getString(offset + 6), List.class);
                image = new ArrayList<>();
                for (String imageItem : data) {
                    image.add(imageItem);
                }
            }
        }

        // The first six arguments come from cursor indexes offset to offset + 5. The argument
        // before image is null because no column feeds it.
        AppConfig entity = new AppConfig(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                null,
                image
        );
        return entity;
    }

    @Override
    public String readKey(Cursor cursor, int offset){
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }
    @Override
    public String updateKeyAfterInsert(AppConfig entity, long rowId) {
        // The key is the adsId set by the caller before the insert, so the SQLite row id is
        // ignored and the entity is left unchanged.
        return entity.adsId;
    }

    @Override
    public void readEntity(Cursor cursor, AppConfig entity, int offset) {
        // Copies freshly read values into an existing object, so references already held to it are
        // refreshed in place.
        AppConfig read = readEntity(cursor, offset);
        entity.adsId = read.adsId;
        entity.bannerId = read.bannerId;
        entity.nativeId = read.nativeId;
        entity.nativeWallId = read.nativeWallId;
        entity.videoId = read.videoId;
        entity.interstitialId = read.interstitialId;
        entity.image = read.image;
    }

    @Override
    public String getKey(AppConfig entity) {
        return entity != null ? entity.adsId : null;
    }

    @Override
    public boolean hasKey(AppConfig entity) {
        return entity.adsId != null;
    }

    @Override
    public boolean isEntityUpdateable() {
        return true;
    }
}
