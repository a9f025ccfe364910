/*
 * A mutable box for a Cursor: callers set and read the public field, and both constructors leave
 * it null.
 */
package dynamite;

import android.database.Cursor;

// Holds a Cursor
public final class CursorHolder {
  public Cursor cursor;

  public CursorHolder() {}
  public CursorHolder(ConstructorMarker obj) {}
}
