/* Stand-in for AndEngine, which no registry serves here: keeps position, size, scale, visibility, z-index, children and update handlers; draws nothing. */
package org.andengine.entity;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.opengl.util.GLState;

public class Entity {
    protected float mX, mY, mWidth, mHeight;
    private float mScaleX = 1, mScaleY = 1;
    private boolean mVisible = true;
    private int mZIndex;
    private final List<Entity> mChildren = new ArrayList<>();
    private final List<IUpdateHandler> mUpdateHandlers = new ArrayList<>();

    public Entity(float pX, float pY) {
        setPosition(pX, pY);
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public void setX(float pX) {
        mX = pX;
    }

    public void setY(float pY) {
        mY = pY;
    }

    public void setPosition(float pX, float pY) {
        mX = pX;
        mY = pY;
    }

    public float getWidth() {
        return mWidth;
    }

    public void setScale(float pScaleX, float pScaleY) {
        mScaleX = pScaleX;
        mScaleY = pScaleY;
    }

    public void setVisible(boolean pVisible) {
        mVisible = pVisible;
    }

    public void setZIndex(int pZIndex) {
        mZIndex = pZIndex;
    }

    public void attachChild(Entity pEntity) {
        mChildren.add(pEntity);
    }

    public void detachChildren() {
        mChildren.clear();
    }

    public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
        mUpdateHandlers.add(pUpdateHandler);
    }

    public void clearUpdateHandlers() {
        mUpdateHandlers.clear();
    }

    /**
     * Only this entity's own handlers run. AndEngine's Entity also runs its entity modifiers and
     * then updates every child. So here a handler registered on a child, not on the scene, never
     * fires.
     */
    public void onUpdate(float pSecondsElapsed) {
        for (IUpdateHandler handler : new ArrayList<>(mUpdateHandlers)) {
            handler.onUpdate(pSecondsElapsed);
        }
    }

    /** Restores visibility and scale and resets, but keeps, the update handlers. */
    public void reset() {
        mVisible = true;
        setScale(1, 1);
        for (IUpdateHandler handler : mUpdateHandlers) {
            handler.reset();
        }
    }

    protected void draw(GLState pGLState, Camera pCamera) {
    }
}
