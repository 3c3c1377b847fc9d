/* Stand-in for AndEngine, which no registry serves here: keeps its string; its width is what its font's Paint measures. */
package org.andengine.entity.text;

import org.andengine.entity.Entity;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends Entity {
    private final CharSequence mText;
    private final TextOptions mTextOptions;

    public Text(float pX, float pY, Font pFont, CharSequence pText, TextOptions pTextOptions,
                VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY);
        mText = pText;
        mTextOptions = pTextOptions;
        // mHeight stays 0 here, while AndEngine's Text is as tall as its lines in the font.
        mWidth = pFont.measureText(pText);
    }
}
