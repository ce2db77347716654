// Stand-in for the StarRTC demo's colour helper (not served): a steady colour for each name.
package com.starrtc.demo.utils;

import android.content.Context;
import android.graphics.Color;

public class ColorUtils {
    public static int getColor(Context context, String name) {
        float hue = ((name == null ? 0 : name.hashCode()) & 0x7fffffff) % 360;
        return Color.HSVToColor(new float[]{hue, 0.5f, 0.85f});
    }
}
