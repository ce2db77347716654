// Stand-in for the StarRTC SDK core (not served): the frame counter that TextureVideoView feeds.
package com.starrtc.starrtcsdk.core;

public class StarRtcCore {
    /** Id of the video view whose frames are counted. */
    public static int keepWatchId = -1;
    public static int keepWatchFrameCount;
}
