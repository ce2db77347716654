// Stand-in for the StarRTC SDK (not served): how a video frame is fitted into its view (the ordinal is exposed).
package com.starrtc.starrtcsdk.core.player;

public enum StarPlayerScaleType {
    DRAW_TYPE_CENTER, DRAW_TYPE_TOP, DRAW_TYPE_BOTTOM, DRAW_TYPE_STRETCH, DRAW_TYPE_TOTAL_GRAPH
}
