// Stand-in for the StarRTC SDK constants (not served).
package com.starrtc.starrtcsdk.api;

public class XHConstants {
    public enum XHLiveType {
        XHLiveTypeGlobalPublic
    }
}
