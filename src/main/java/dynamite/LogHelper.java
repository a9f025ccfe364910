package dynamite;

import android.util.Log;

// Appends three parts to the builder and logs the result as a warning under the given tag
public final class LogHelper {
  /**
   * The builder is not cleared first, so any text already in it is logged ahead of the three
   * parts.
   */
  public static void logParts(StringBuilder sb, String first, String second, String third, String tag) {
    sb.append(first);
    sb.append(second);
    sb.append(third);
    Log.w(tag, sb.toString());
  }

  public LogHelper() {}
}
