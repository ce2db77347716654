// Stand-in for JiaoZiVideoPlayer (cn.jzvd, not served in the form the app calls): the player's media control.
package cn.jzvd;

public abstract class JZMediaInterface {
    /** Moves playback to time, in milliseconds. */
    public abstract void seekTo(long time);
}
