/*
 * Wraps the context's PackageManager for lookups of application info, labels and package info,
 * each throwing NameNotFoundException for an unknown package, and decides whether the current
 * binder caller is an instant app.
 */
package app.packages;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;

import androidx.annotation.RecentlyNonNull;

import commonutil.SdkCheck;

/**
 *  Utility methods to query some Package Manager info.
 */
public class PackageHelper {

    @RecentlyNonNull public final Context context;

    /**
     *  Creates an instance of the {@link PackageHelper} using the given {@link Context}.
     */
    public PackageHelper(@RecentlyNonNull Context context) {
        this.context = context;
    }

    @RecentlyNonNull
    public ApplicationInfo getApplicationInfo2(@RecentlyNonNull String packageName, int flags)
            throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(packageName, flags);
    }

    @RecentlyNonNull
    public CharSequence getApplicationLabel2(@RecentlyNonNull String packageName)
            throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        // The label lookup always uses flags 0.
        ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
        return pm.getApplicationLabel(ai);
    }

    @RecentlyNonNull
    public PackageInfo getPackageInfo2(@RecentlyNonNull String pkgName, int flags)
            throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(pkgName, flags);
    }

    public boolean isCallerInstantApp() {
        // Outside a binder call the calling uid equals this process's uid, so the check falls back
        // to the cached self-check in InstantAppChecker.
        if (Binder.getCallingUid() == android.os.Process.myUid()) {
            return InstantAppChecker.isInstantApp2(context);
        }
        if (SdkCheck.supportsInstantApps()) {
            final String name;
            // A uid with no known name counts as not an instant app, and so does every caller on
            // platforms without instant-app support.
            if ((name = context.getPackageManager().getNameForUid(Binder.getCallingUid())) != null) {
                return context.getPackageManager().isInstantApp(name);
            }
            else return false;
        }
        return false;
    }
}
