/*
 * A video rendering view built on TextureView that registers itself as its own
 * SurfaceTextureListener. When the texture becomes available it notifies the video callback and
 * change callback, and getSurface lazily wraps the texture in a Surface that is reused until the
 * texture is destroyed or release is called. Each frame update bumps a frame counter in
 * StarRtcCore when this view's watch id matches the core's. setScaleType turns the video and view
 * sizes into a transform matrix that crops, letterboxes or stretches the picture.
 */
package com.starrtc.starrtcsdk.core.player.texture_video;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.starrtc.starrtcsdk.core.StarRtcCore;
import com.starrtc.starrtcsdk.core.player.IStarVideoCallback;
import com.starrtc.starrtcsdk.core.player.IStarVideoChangeCallback;
import com.starrtc.starrtcsdk.core.player.IStarVideoView;
import com.starrtc.starrtcsdk.core.player.StarPlayerScaleType;
import com.starrtc.starrtcsdk.core.utils.StarLog;

import java.util.concurrent.atomic.AtomicInteger;

public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener, IStarVideoView  {
    private String tag = "IStarVideoView_TextureVideoView";
    private Context context;
    private Matrix matrix;
    private Surface surface;
    public IStarVideoCallback videoCallback;
    public IStarVideoChangeCallback videoChangeCallback;
    /**
     * Set by the texture-available and texture-destroyed callbacks, so a callback registered later
     * can still learn that the surface is ready.
     */
    private Boolean surfaceAvailable =false;
    /**
     * Defaults to -1 and is compared with StarRtcCore.keepWatchId on every frame.
     */
    private int keepWatchId =-1;
    private StarPlayerScaleType scaleType = StarPlayerScaleType.DRAW_TYPE_CENTER;
    private AtomicInteger videoWidth = new AtomicInteger(0);
    private AtomicInteger videoHeight = new AtomicInteger(0);

    @Override
    public void removeCallback() {
        videoCallback = null;
    }

    public TextureVideoView(Context context) {
        this(context, null);
    }


    public TextureVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public TextureVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        this.context = context;
        setSurfaceTextureListener(this);
    }

    @Override
    public void setVideoCallback(IStarVideoCallback videoCallback) {
        this.videoCallback = videoCallback;
        // If the texture is already available, the callback fires at once because
        // onSurfaceTextureAvailable will not run again for it.
        if(surfaceAvailable){
            this.videoCallback.onSurfaceAvailable();
        }
    }

    @Override
    public void setVideoChangeCallback(IStarVideoChangeCallback videoChangeCallback) {
        this.videoChangeCallback = videoChangeCallback;
    }

    @Override
    public int getScaleTypeValue() {
        // The value depends on the declaration order of StarPlayerScaleType, so reordering the
        // enum changes what callers receive.
        return scaleType.ordinal();
    }

    @Override
    public void release() {
        // After this call, the scale type and video size return to their defaults.
        videoCallback = null;
        videoChangeCallback = null;
        context = null;
        matrix = null;
        if(surface!=null){
            surface.release();
        }
        surface = null;
        scaleType = StarPlayerScaleType.DRAW_TYPE_CENTER;
        videoWidth = new AtomicInteger(0);
        videoHeight = new AtomicInteger(0);
    }

    public Surface getSurface() {
        if(surface==null) {
            // The wrapper is built once and cached; the destroy callback and release clear it, so
            // the next call wraps whatever texture is current then.
            surface = new Surface(getSurfaceTexture());
        }
        return surface;
    }


    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        StarLog.d("","TextureView sonSurfaceTextureAvailable");
        surfaceAvailable = true;
        if(videoCallback!=null){
            videoCallback.onSurfaceAvailable();
        }
        if(videoChangeCallback!=null){
            videoChangeCallback.onVideoViewChanged();
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        StarLog.d("","TextureView onSurfaceTextureDestroyed");
        surfaceAvailable = false;
        if(this.surface!=null){
            this.surface.release();
        }
        this.surface = null;
        // Returning true lets TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        StarLog.d("","TextureView onSurfaceTextureSizeChanged"+width+"|"+height);
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        StarLog.d("","TextureView onSurfaceTextureUpdated");
        // Only the view whose id matches the core's watch id counts frames, so the shared counter
        // reflects a single view.
        if(keepWatchId==StarRtcCore.keepWatchId) {
            StarRtcCore.keepWatchFrameCount++;
        }
    }

    @Override
    public void setZOrderMediaOverlay(boolean isMediaOverlay) {

    }

    @Override
    public void setZOrderOnTop(boolean onTop) {

    }

    @Override
    public void setKeepWatchId(int keepWatchId) {
        this.keepWatchId = keepWatchId;
    }

    @Override
    public void setScaleType(int w, int h, StarPlayerScaleType drawType) {
        //如果View还未初始化好，不执行
        if (getHeight() == 0 || getWidth() == 0) {
            return;
        }
        StarLog.d("=====starRenderResize=====",w+"/"+h);

        videoWidth.set(w);
        videoHeight.set(h);
        int renderViewWidth = getWidth();
        int renderViewHeight = getHeight();
        scaleType = drawType;
        //计算出视频和View当前的宽高比
        float videoViewRatio = (float) videoWidth.get() / (float) videoHeight.get();
        float surfaceViewRatio = (float) renderViewWidth / (float) renderViewHeight;
        //计算出View相对于视频所需的缩放比例
        float sx = 1;
        float sy = 1;
        // TextureView first stretches the frame to fill the view, so scaling one axis restores the
        // video's aspect ratio and crops the overflow. For a 1080x1920 view (0.5625) and 640x480
        // video (1.333), sx ≈ 2.37 and sy = 1, cropping the sides.
        if(surfaceViewRatio > videoViewRatio){
            sy = surfaceViewRatio/videoViewRatio;
        }else {
            sx = videoViewRatio/surfaceViewRatio;
        }
        //默认以View中心为缩放中心
        float px = renderViewWidth/2;
        float py = renderViewHeight/2;
        switch (drawType){
            case DRAW_TYPE_CENTER:
                break;
            case DRAW_TYPE_TOP:
                py = 0;
                break;
            case DRAW_TYPE_BOTTOM:
                py = renderViewHeight;
                break;
            case DRAW_TYPE_STRETCH:
                py = 0;
                px = 0;
                sy = 1;
                sx = 1;
                break;
            case DRAW_TYPE_TOTAL_GRAPH:
                // Inverts the cropping scale to fit the whole frame inside the view: with the same
                // sizes, sx = 1 and sy ≈ 0.42, giving a band about 810 pixels tall with empty
                // space above and below.
                if(surfaceViewRatio > videoViewRatio){
                    sx = videoViewRatio/surfaceViewRatio;
                    sy = 1;
                }else {
                    sx = 1;
                    sy = surfaceViewRatio/videoViewRatio;
                }
                break;
        }
        //设置View的transformation
        Matrix m = new Matrix();
        // postScale is applied around the pivot, so a pivot of 0 or the view height anchors the
        // cropped image to the top or bottom edge.
        m.postScale(sx,sy,px, py);
        setTransform(m);
        postInvalidate();
    }
}
