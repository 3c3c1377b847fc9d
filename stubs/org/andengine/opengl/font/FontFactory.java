/* Stand-in for AndEngine, which no registry serves here: makes fonts from a typeface or a font asset. */
package org.andengine.opengl.font;

import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class FontFactory {

    public static Font create(FontManager pFontManager, TextureManager pTextureManager, int pTextureWidth,
                              int pTextureHeight, Typeface pTypeface, float pSize) {
        // pFontManager is ignored in both methods here. AndEngine's Font keeps it, and loading the
        // font registers it there.
        return new Font(new BitmapTextureAtlas(pTextureManager, pTextureWidth, pTextureHeight, TextureOptions.BILINEAR),
                paint(pTypeface, pSize, true, Color.BLACK));
    }

    public static Font createFromAsset(FontManager pFontManager, ITexture pTexture, AssetManager pAssetManager,
                                       String pAssetPath, float pSize, boolean pAntiAlias, int pColor) {
        return new Font(pTexture, paint(Typeface.createFromAsset(pAssetManager, pAssetPath), pSize, pAntiAlias, pColor));
    }

    private static Paint paint(Typeface pTypeface, float pSize, boolean pAntiAlias, int pColor) {
        Paint paint = new Paint();
        paint.setTypeface(pTypeface);
        paint.setTextSize(pSize);
        paint.setAntiAlias(pAntiAlias);
        paint.setColor(pColor);
        return paint;
    }
}
