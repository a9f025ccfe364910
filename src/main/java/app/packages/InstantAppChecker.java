/*
 * Reports whether the app runs as an instant app and caches one answer together with the
 * application context it was computed for. On platforms with instant-app support it asks the
 * PackageManager; on older ones it looks for a runtime class through the caller's class loader and
 * answers true only if that class loads.
 */
package app.packages;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.RecentlyNonNull;

import commonutil.SdkCheck;

/**
 *  Utility method to check if current app is running as an instant app. The result is cached
 * per application context.
 */
public class InstantAppChecker {

    public static Context appContext;
    public static Boolean cachedResult;

    public static synchronized boolean isInstantApp2(@RecentlyNonNull Context context) {
        boolean result;
        Context ctx = context.getApplicationContext();
        // A hit needs the very same context object, compared by identity; any other context
        // recomputes and replaces the cache.
        if (appContext != null && cachedResult != null && appContext == ctx) {
            return cachedResult;
        }
        // Cleared before recomputing, so a throwing check leaves no stale answer behind.
        cachedResult = null;
        if (SdkCheck.supportsInstantApps()) {
            PackageManager packageManager = ctx.getPackageManager();
            result = packageManager.isInstantApp();
        } else {
            try {
                context.getClassLoader().loadClass(
                        "com.google.android.instantapps.supervisor.InstantAppsRuntime");
                result = true;
            } catch (ClassNotFoundException cnfe) {
                result = false;
            }
        }
        cachedResult = result;
        appContext = ctx;
        return cachedResult;
    }
}
