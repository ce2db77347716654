// Stand-in for the StarRTC SDK core (not served): the frame counter that TextureVideoView feeds.
package com.selrobex.starrtcsdk.core;

public class SelroBexCore {
    /** Id of the video view whose frames are counted. */
    public static int keepWatchId = -1;
    public static int keepWatchFrameCount;
}
