/*
 * Reports the outcome of a native ad load. On success it updates the response's render tracker,
 * tells the listener, runs an AdLoadedNotifier on an executor obtained from loaderConfig, and
 * submits a success report. On failure it turns the throwable into an AdErrorInfo, emits a failure
 * event, runs an AdFailedNotifier, reports the error, tells the listener, and submits a failure
 * report. A report is built only when a LoadReport was supplied.
 */
package ads.mediation;

import logging.ErrorReporter;
import tasks.AdFailedNotifier;

/**
 * The NativeAdLoader callback.
 */
public final class NativeAdLoaderCallback implements ResultCallback {
    public final com.google.android.gms.internal.ads.m4_2 loaderConfig;
    public final NativeAdListener listener;
    public final LoadReport responseHolder;
    public final AdLoadContext tracker;

    public NativeAdLoaderCallback(
            com.google.android.gms.internal.ads.m4_2 loaderConfig,
            NativeAdListener listener,
            LoadReport responseHolder,
            AdLoadContext tracker) {
        this.loaderConfig = loaderConfig;
        this.listener = listener;
        this.responseHolder = responseHolder;
        this.tracker = tracker;
    }

    @Override
    public final void onSuccess(Object result) {
        // Any result that is not a NativeAdResponse throws ClassCastException here.
        NativeAdResponse response = (NativeAdResponse) result;
        // The whole success path holds loaderConfig's lock, so it cannot interleave with other
        // code locking that object; onFailure takes no lock.
        synchronized (loaderConfig) {
            response.render.tracker.setState(loaderConfig.d.b);
            listener.onAdLoaded(response);
            loaderConfig.b.c().execute(new AdLoadedNotifier(this));
            // A null responseHolder means no report is submitted.
            if (responseHolder != null) {
                LoadReportSink sink = loaderConfig.e_4;
                responseHolder.setResponseInfo(response.metadata.responseId);
                responseHolder.setSource(response.source.name);
                responseHolder.setSuccess(true);
                sink.submit(responseHolder.build());
            }
        }
    }

    @Override
    public final void onFailure(Throwable failure) {
        // The error is derived from the throwable together with the error metadata of the
        // tracker's request config.
        AdErrorInfo error = com.google.android.gms.internal.ads.l_2.h(failure, tracker.requestConfig().errorMetadata);
        tracker.events().onEvent(new AdFailedEvent(error, 0));
        loaderConfig.b.c().execute(new AdFailedNotifier(this, error));
        ErrorReporter.report(error.code, failure, "NativeAdLoader.onFailure");
        listener.onAdFailed();
        if (responseHolder != null) {
            LoadReportSink sink = loaderConfig.e_4;
            responseHolder.setError(error);
            responseHolder.setSuccess(false);
            sink.submit(responseHolder.build());
        }
    }
}
