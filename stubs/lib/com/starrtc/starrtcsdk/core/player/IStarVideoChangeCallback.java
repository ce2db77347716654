// Stand-in for the StarRTC SDK (not served): told when a video view's surface changes.
package com.starrtc.starrtcsdk.core.player;

public interface IStarVideoChangeCallback {
    void onVideoViewChanged();
}
