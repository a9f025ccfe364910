/*
 * Builds a reporting record that holds a label, an empty sorted map of values and a packageVersion
 * string made of the package name, a dash and the version name. For package "a.b" at version "1.2"
 * it gives "a.b-1.2"; if the lookup fails, it logs the error and gives "a.b-missing". A null
 * versionName yields "a.b-null" through string concatenation.
 */
package app.services;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Map;
import java.util.TreeMap;

import adutil.AdLogger;
import app.packages.PackageHelperProvider;

/**
 *  Gathers the app's package version for reporting.
 */
public final class AppVersionInfo {
    public final String label;

    public final Map<String, String> values;

    /** The package name and its version name, joined by a dash. */
    public final String packageVersion;

    /** The application context. */
    public final Context appContext;

    /**
     * Starts null; the constructor never sets it or lastReason.
     */
    public String lastError;

    public String lastReason;

    public AppVersionInfo(Context context, String label) {
        this.appContext = context.getApplicationContext();
        this.label = label;
        // A TreeMap keeps its keys in sorted order; the constructor leaves it empty.
        this.values = new TreeMap<>();

        // Package version from package manager.
        String packageVersion;
        String packageName = context.getPackageName();
        String versionNamePrefix = packageName + "-";
        try {
            PackageInfo packageInfo = PackageHelperProvider.of(context)
                            .getPackageInfo2(context.getPackageName(), 0);
            String versionName = packageInfo.versionName;
            packageVersion = versionNamePrefix + versionName;

        } catch (PackageManager.NameNotFoundException e) {
            AdLogger.log("Unable to get package version name for reporting", e);
            packageVersion = versionNamePrefix + "missing";
        }

        this.packageVersion = packageVersion;
    }
}
