/*
 * Loads an ad through a custom render step. loadAd builds a completion holder and a RenderTask
 * linked to this loader, then starts a task chain whose first stage runs on requestSource under
 * CUSTOM_RENDER_SYN and whose next stage is tagged CUSTOM_RENDER_ACK. The chain finishes through
 * the completion holder, and its built result is the returned future. canLoad decides whether this
 * loader applies.
 */
package ads.mediation;

import render.RenderTask;

public final class AdRenderLoader<AdT> implements AdLoader<AdT> {
    public final TaskGraph executor;
    public final FutureExecutor requestSource;
    public final SignalHandler signalHandler;
    public final AdRenderer renderer;

    public AdRenderLoader(TaskGraph executor, FutureExecutor requestSource, SignalHandler signalHandler, AdRenderer renderer) {
        this.executor = executor;
        this.requestSource = requestSource;
        this.signalHandler = signalHandler;
        this.renderer = renderer;
    }

    @Override
    public final FutureResult<AdT> loadAd(RequestContext adRequest, AdParams adParams) {
        com.google.android.gms.internal.ads.z1_2<AdT> complete = new com.google.android.gms.internal.ads.z1_2<>();

        com.google.android.gms.internal.ads.d4_2 done = new com.google.android.gms.internal.ads.d4_2();
        RenderTask task = new RenderTask(this, complete, adRequest, adParams, done);
        // The task is stored while holding done's monitor, so other code that locks done sees it
        // once it is set.
        synchronized (done) {
            done.o = task;
        }

        // Render the ad.
        RenderConfig renderConfig = adParams.renderConfig;
        com.google.android.gms.internal.ads.p0_2 config = new com.google.android.gms.internal.ads.p0_2(done, renderConfig.format, renderConfig.payload);
        TaskChain chain = TaskChains.start(new com.google.android.gms.internal.ads.n0_2(this, config), requestSource, com.google.android.gms.internal.ads.n5_2.CUSTOM_RENDER_SYN, executor);
        ChainStage stage = chain.result();
        return chain.builder
                .then(com.google.android.gms.internal.ads.n5_2.CUSTOM_RENDER_ACK, stage)
                .via(complete)
                .build();
    }

    @Override
    public final boolean canLoad(RequestContext adRequest, AdParams adParams) {
        // renderConfig is checked before its payload, so a missing config returns false instead of
        // throwing.
        return signalHandler != null && adParams.renderConfig != null && adParams.renderConfig.payload != null;
    }
}
