/* Stand-in for AndEngine, which no registry serves here: an atlas of a given size, loaded through its TextureManager. */
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas implements ITexture {
    private final TextureManager mTextureManager;
    /**
     * Only stored; no region is checked against this size. AndEngine rejects sources that fall
     * outside the atlas.
     */
    private final int mWidth, mHeight;
    private final TextureOptions mTextureOptions;

    public BitmapTextureAtlas(TextureManager pTextureManager, int pWidth, int pHeight,
                              TextureOptions pTextureOptions) {
        mTextureManager = pTextureManager;
        mWidth = pWidth;
        mHeight = pHeight;
        mTextureOptions = pTextureOptions;
    }

    public int getHeight() {
        return mHeight;
    }

    @Override
    public void load() {
        mTextureManager.loadTexture(this);
    }

    @Override
    public void unload() {
        mTextureManager.unloadTexture(this);
    }
}
