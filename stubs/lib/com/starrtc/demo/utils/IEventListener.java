// Stand-in for the StarRTC demo's event listener (not served): receives AEvent events.
package com.starrtc.demo.utils;

public interface IEventListener {
    void dispatchEvent(String eventId, boolean success, Object obj);
}
