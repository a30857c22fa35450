package com.elnevik.manphotosuit.stubs;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import jp.co.cyberagent.android.gpuimage.PixelBuffer;

/**
 * Stand-in for the GL renderer, which this host lacks: a Robolectric shadow of GPUImage's
 * off-screen EGL surface. The filter and renderer code runs unchanged, each frame is drawn into
 * nothing, and the read-back is a blank (transparent) bitmap of the surface's size.
 * Registered in src/test/resources/robolectric.properties.
 */
@Implements(PixelBuffer.class)
public class ShadowPixelBuffer {

    private int width;
    private int height;
    private GLSurfaceView.Renderer renderer;

    @Implementation
    protected void __constructor__(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Implementation
    protected void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, width, height);
    }

    @Implementation
    protected Bitmap getBitmap() {
        renderer.onDrawFrame(null);
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    @Implementation
    protected void destroy() {
        renderer.onDrawFrame(null);
    }
}
