/* Stand-in for AndEngine, which no registry serves here: a Paint with typeface, size and colour, and the texture it would draw into. */
package org.andengine.opengl.font;

import android.graphics.Paint;

import org.andengine.opengl.texture.ITexture;

public class Font {
    private final ITexture mTexture;
    private final Paint mPaint;

    public Font(ITexture pTexture, Paint pPaint) {
        mTexture = pTexture;
        mPaint = pPaint;
    }

    public float measureText(CharSequence pText) {
        return mPaint.measureText(pText, 0, pText.length());
    }

    public void load() {
        mTexture.load();
    }
}
