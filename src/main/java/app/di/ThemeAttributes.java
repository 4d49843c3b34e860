/*
 * Static attribute-ID arrays held as int constants: three hold one ID each, and attrsTheme holds
 * four.
 */
package app.di;

public abstract class ThemeAttributes {

    public static final int[] attrsSurface = new int[]{2130968578};
    public static final int[] attrsAccent = new int[]{2130969221};
    public static final int[] attrsCard = new int[]{2130969656};
    public static final int[] attrsTheme = new int[]{2130968726, 2130968771, 2130969007, 2130969971};
}
