/* Stand-in for AndEngine, which no registry serves here: text alignment. */
package org.andengine.util;

/**
 * Only CENTER exists here, while AndEngine also has LEFT and RIGHT.
 */
public enum HorizontalAlign {
    CENTER
}
