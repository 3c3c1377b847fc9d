/* Stand-in for AndEngine, which no registry serves here: fonts need no managing when nothing is drawn. */
package org.andengine.opengl.font;

public class FontManager {
}
