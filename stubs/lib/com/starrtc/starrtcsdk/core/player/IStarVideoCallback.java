// Stand-in for the StarRTC SDK (not served): told when a video view's surface can be drawn on.
package com.starrtc.starrtcsdk.core.player;

public interface IStarVideoCallback {
    void onSurfaceAvailable();
}
