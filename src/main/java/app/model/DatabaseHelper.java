/*
 * Upgrades the schema by dropping the anime, config and Wallpaper tables and running onCreate
 * again, so every stored row is lost on a version change.
 */
package app.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.database.Database;

public class DatabaseHelper extends SchemaOpenHelper {
  public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
    super(context, name, null);
  }

  @Override
  public void onUpgrade(Database db, int oldVersion, int newVersion) {
    Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
    db.execSQL("DROP TABLE IF EXISTS \"anime\"");
    db.execSQL("DROP TABLE IF EXISTS \"config\"");
    db.execSQL("DROP TABLE IF EXISTS \"Wallpaper\"");
    // The drops must come first, since onCreate uses plain CREATE TABLE.
    onCreate(db);
  }
}
