/* Stand-in for AndEngine, which no registry serves here: regions take the bounds of their asset image; a tiled region's size is one tile. */
package org.andengine.opengl.texture.atlas.bitmap;

import java.io.IOException;
import java.io.InputStream;

import android.content.Context;
import android.graphics.BitmapFactory;

import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {

    public static TextureRegion createFromAsset(BitmapTextureAtlas pBitmapTextureAtlas, Context pContext,
                                                String pAssetPath, int pTextureX, int pTextureY) {
        // Only the image bounds are read, and the image is never added to the atlas. AndEngine
        // places the image at the given position and rejects it if it does not fit.
        BitmapFactory.Options bounds = decodeBounds(pContext, pAssetPath);
        return new TextureRegion(pBitmapTextureAtlas, pTextureX, pTextureY, bounds.outWidth, bounds.outHeight);
    }

    public static TiledTextureRegion createTiledFromAsset(BuildableBitmapTextureAtlas pBuildableBitmapTextureAtlas,
                                                          Context pContext, String pAssetPath,
                                                          int pTileColumns, int pTileRows) {
        BitmapFactory.Options bounds = decodeBounds(pContext, pAssetPath);
        return new TiledTextureRegion(pBuildableBitmapTextureAtlas, bounds.outWidth / pTileColumns,
                bounds.outHeight / pTileRows, pTileColumns, pTileRows);
    }

    private static BitmapFactory.Options decodeBounds(Context pContext, String pAssetPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = pContext.getAssets().open(pAssetPath)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed loading asset " + pAssetPath, e);
        }
        return options;
    }
}
