// Stand-in for the StarRTC SDK constants (not served).
package com.selrobex.starrtcsdk.api;

public class XHConstants {
    public enum XHLiveType {
        XHLiveTypeGlobalPublic
    }
}
