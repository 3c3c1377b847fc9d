/*
 * Stand-in for AndEngine's live wallpaper extension, which no registry serves here. Nothing is
 * drawn: onCreate makes the Engine from onCreateEngineOptions(); the wallpaper engine's first
 * surface runs onCreateResources, onCreateScene and onPopulateScene through their callbacks; it
 * forwards surface size, offsets and touches to the service; becoming visible calls onResume()
 * and posts frames on the main looper (each runs Engine.onUpdate), becoming hidden calls onPause()
 * and stops them.
 */
package org.andengine.extension.ui.livewallpaper;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

public abstract class BaseLiveWallpaperService extends WallpaperService implements IGameInterface {
    /**
     * Updates run on the main looper about every 16 ms here. AndEngine's Engine instead runs
     * updates on its own update thread and draws on the GL thread.
     */
    private static final long FRAME_MILLIS = 16;

    protected org.andengine.engine.Engine mEngine;
    private final GLState mGLState = new GLState();
    private boolean mGameCreated;

    @Override
    public void onCreate() {
        super.onCreate();
        mEngine = new org.andengine.engine.Engine(onCreateEngineOptions());
    }

    @Override
    public WallpaperService.Engine onCreateEngine() {
        return new LiveWallpaperEngine();
    }

    public org.andengine.engine.Engine getEngine() {
        return mEngine;
    }

    public TextureManager getTextureManager() {
        return mEngine.getTextureManager();
    }

    public FontManager getFontManager() {
        return mEngine.getFontManager();
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return mEngine.getVertexBufferObjectManager();
    }

    public void onSurfaceChanged(GLState pGLState, int pWidth, int pHeight) {
    }

    protected void onOffsetsChanged(float pXOffset, float pYOffset, float pXOffsetStep, float pYOffsetStep,
                                    int pXPixelOffset, int pYPixelOffset) {
    }

    public void onTouchEvent(MotionEvent pEvent) {
    }

    protected void onResume() {
    }

    protected void onPause() {
    }

    public abstract boolean onAreaTouched(TouchEvent pSceneTouchEvent, ITouchArea pTouchArea,
                                          float pTouchAreaLocalX, float pTouchAreaLocalY);

    private interface Step {
        void run() throws Exception;
    }

    private static void call(Step pStep) {
        try {
            pStep.run();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private class LiveWallpaperEngine extends WallpaperService.Engine
            implements OnCreateResourcesCallback, OnCreateSceneCallback, OnPopulateSceneCallback {
        private final Handler mHandler = new Handler(Looper.getMainLooper());
        private long mLastFrameMillis;
        private final Runnable mFrame = new Runnable() {
            @Override
            public void run() {
                long now = SystemClock.uptimeMillis();
                mEngine.onUpdate((now - mLastFrameMillis) / 1000f);
                mLastFrameMillis = now;
                mHandler.postDelayed(this, FRAME_MILLIS);
            }
        };

        @Override
        public void onCreate(SurfaceHolder pSurfaceHolder) {
            super.onCreate(pSurfaceHolder);
            setTouchEventsEnabled(true);
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder pSurfaceHolder) {
            super.onSurfaceCreated(pSurfaceHolder);
            // Only the first surface builds the game; later surfaces do nothing here. AndEngine's
            // service calls onReloadResources when a surface is created after the game exists.
            if (!mGameCreated) {
                mGameCreated = true;
                call(() -> onCreateResources(this));
            }
        }

        @Override
        public void onCreateResourcesFinished() {
            call(() -> onCreateScene(this));
        }

        @Override
        public void onCreateSceneFinished(Scene pScene) {
            mEngine.setScene(pScene);
            call(() -> onPopulateScene(pScene, this));
        }

        @Override
        public void onPopulateSceneFinished() {
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder pSurfaceHolder, int pFormat, int pWidth, int pHeight) {
            super.onSurfaceChanged(pSurfaceHolder, pFormat, pWidth, pHeight);
            BaseLiveWallpaperService.this.onSurfaceChanged(mGLState, pWidth, pHeight);
        }

        @Override
        public void onOffsetsChanged(float pXOffset, float pYOffset, float pXOffsetStep, float pYOffsetStep,
                                     int pXPixelOffset, int pYPixelOffset) {
            BaseLiveWallpaperService.this.onOffsetsChanged(pXOffset, pYOffset, pXOffsetStep, pYOffsetStep,
                    pXPixelOffset, pYPixelOffset);
        }

        @Override
        public void onTouchEvent(MotionEvent pEvent) {
            // Touches reach only onTouchEvent, as raw MotionEvents, so onAreaTouched is never
            // called in this stub. AndEngine turns touches into TouchEvents for the scene's touch
            // areas.
            BaseLiveWallpaperService.this.onTouchEvent(pEvent);
        }

        @Override
        public void onVisibilityChanged(boolean pVisible) {
            mHandler.removeCallbacks(mFrame);
            if (pVisible) {
                onResume();
                mLastFrameMillis = SystemClock.uptimeMillis();
                mHandler.post(mFrame);
            } else {
                onPause();
            }
        }
    }
}
