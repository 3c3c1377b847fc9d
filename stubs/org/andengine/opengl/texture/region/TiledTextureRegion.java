/* Stand-in for AndEngine, which no registry serves here: a region cut into equal tiles; its size is one tile's. */
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

/**
 * Tiles always start at the texture origin in this stub, while AndEngine places tiled regions
 * anywhere in an atlas.
 */
public class TiledTextureRegion extends TextureRegion {
    private final int mTileColumns, mTileRows;

    public TiledTextureRegion(ITexture pTexture, float pTileWidth, float pTileHeight, int pTileColumns,
                              int pTileRows) {
        super(pTexture, 0, 0, pTileWidth, pTileHeight);
        mTileColumns = pTileColumns;
        mTileRows = pTileRows;
    }
}
