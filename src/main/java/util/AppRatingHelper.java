/*
 * Both methods first aim an ACTION_VIEW intent at one installed app by package name. When no
 * activity can handle it, they retry with a plain ACTION_VIEW intent that any handler may open.
 */
package util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.veltarex.wallpaper.R;

/**
 * Opens the store page of an app and the app's Instagram page.
 */
public final class AppRatingHelper {

    public static void openStore(Activity activity, String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            intent.setPackage("com.android.vending");
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The fallback URI is the url_store string with the package name appended, for a
            // browser rather than the market scheme.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.url_store) + packageName)));
        }
    }

    public static void openInstagram(Activity activity) {
        Uri page = Uri.parse(activity.getString(R.string.url_instagram));
        Intent intent = new Intent(Intent.ACTION_VIEW, page);
        intent.setPackage("com.instagram.android");
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The same page URI is reused, only without the package restriction.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, page));
        }
    }
}
