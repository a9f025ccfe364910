/*
 * Holds an ad request with the calling package's info and version info, and on each call submits a
 * LoadTaskCallable built around this task to the executor, returning the future for that
 * submission.
 */
package ads.mediation;

import android.content.pm.PackageInfo;

import tasks.LoadTaskCallable;
import tasks.VersionInfo;

public final class AdLoadTask implements AsyncProvider<Object> {
    public final FutureExecutor loaderFactory;
    public final RequestInfo adRequest;
    public final PackageInfo packageInfo;
    public final VersionInfo versionInfo;

    public AdLoadTask(FutureExecutor loaderFactory, RequestInfo adRequest, PackageInfo packageInfo, VersionInfo versionInfo) {
        this.loaderFactory = loaderFactory;
        this.adRequest = adRequest;
        this.packageInfo = packageInfo;
        this.versionInfo = versionInfo;
    }

    @Override
    public final FutureResult<Object> call() {
        // Each call builds and submits a new callable, so calling twice submits two loads.
        return loaderFactory.submit(new LoadTaskCallable(this));
    }
}
