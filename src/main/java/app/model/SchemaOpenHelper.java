/*
 * Opens the database at schema version 1 and, when the database is first created, makes the anime,
 * config and Wallpaper tables. A subclass supplies onUpgrade.
 */
package app.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

/**
 * OpenHelper for the schema 1
 */
public abstract class SchemaOpenHelper extends DatabaseOpenHelper {
    public SchemaOpenHelper(Context context, String name,
                                     SQLiteDatabase.CursorFactory factory) {
        // Raising this version number makes the platform call the subclass's onUpgrade on existing
        // databases.
        super(context, name, factory, 1);
    }

    @Override
    public void onCreate(Database db) {
        Log.i("greenDAO", "Creating tables for schema version 1");
        // Plain CREATE TABLE fails if the table already exists, which is why DatabaseHelper drops
        // all three tables before calling this again.
        db.execSQL("CREATE TABLE " +
                "\"anime\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                        "\"category_name\" TEXT,\"image\" TEXT," +
                        "\"category_id\" TEXT," +
                        "\"is_last\" INTEGER NOT NULL );");
        db.execSQL("CREATE TABLE " +
                "\"config\" (" +
                        "\"ADS_ID\" TEXT PRIMARY KEY NOT NULL ," +
                        "\"banner_id\" TEXT,\"native_id\" TEXT,\"native_wall_id\" TEXT," +
                        "\"video_id\" TEXT,\"interstitial_id\" TEXT," +
                        "\"images\" TEXT);");
        db.execSQL("CREATE TABLE " +
                "\"Wallpaper\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                        "\"image\" TEXT,\"image_thumb\" TEXT,\"is_last\" INTEGER NOT NULL );");
    }
}
