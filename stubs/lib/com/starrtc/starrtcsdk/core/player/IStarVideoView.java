// Stand-in for the StarRTC SDK (not served): a view the SDK renders a video stream into.
package com.starrtc.starrtcsdk.core.player;

public interface IStarVideoView {
    void removeCallback();

    void setVideoCallback(IStarVideoCallback callback);

    void setVideoChangeCallback(IStarVideoChangeCallback callback);

    int getScaleTypeValue();

    void release();

    void setZOrderMediaOverlay(boolean isMediaOverlay);

    void setZOrderOnTop(boolean onTop);

    void setKeepWatchId(int keepWatchId);

    void setScaleType(int width, int height, StarPlayerScaleType drawType);
}
