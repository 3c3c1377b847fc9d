/* Stand-in for AndEngine, which no registry serves here: a sprite that keeps the frames and durations it is told to animate. */
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends Sprite {
    private long[] mFrameDurations;
    private int mFirstTileIndex, mLastTileIndex;
    private boolean mLoop;

    public AnimatedSprite(float pX, float pY, TiledTextureRegion pTiledTextureRegion,
                          VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
    }

    /**
     * Only stored; the tile never advances. AndEngine's animate also checks that there is one
     * duration per tile.
     */
    public void animate(long[] pFrameDurations, int pFirstTileIndex, int pLastTileIndex, boolean pLoop) {
        mFrameDurations = pFrameDurations;
        mFirstTileIndex = pFirstTileIndex;
        mLastTileIndex = pLastTileIndex;
        mLoop = pLoop;
    }
}
