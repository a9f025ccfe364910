package app.ads;

import ads.mediation.VideoControllerHandle;

/** Provides a video controller. */
public interface VideoControllerProvider {
    /** Returns the video controller. */
    VideoControllerHandle getVideoController();
}
