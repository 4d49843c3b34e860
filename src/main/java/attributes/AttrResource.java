package attributes;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads view attributes by name, so the card views work in a layout of another package: an
 * attribute is matched by the id its name has in the inflating context, and read from the
 * attribute set directly.
 */
public final class AttrResource {
    private static final Pattern DIMENSION = Pattern.compile("([-+]?[0-9]*\\.?[0-9]+)(px|dip|dp|sp|pt|in|mm)?");

    private AttrResource() {
    }

    /** The id of attribute {@code name} in the context's package, 0 if it has none. */
    public static int findAttrId(Context context, String name) {
        return context.getResources().getIdentifier(name, "attr", context.getPackageName());
    }

    /**
     * For each attribute of the set whose id is a key of {@code ids}: the value of that key
     * (the view's own attribute) mapped to the attribute's index in the set.
     */
    public static Map<Integer, Integer> resolveAttrs(AttributeSet attrs, Map<Integer, Integer> ids) {
        Map<Integer, Integer> indexes = new HashMap<>();
        if (attrs == null) {
            return indexes;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            Integer own = ids.get(attrs.getAttributeNameResource(i));
            if (own != null) {
                indexes.put(own, i);
            }
        }
        return indexes;
    }

    public static float getDimension(Context context, AttributeSet attrs, int index) {
        int ref = attrs.getAttributeResourceValue(index, 0);
        if (ref != 0) {
            return context.getResources().getDimension(ref);
        }
        Matcher m = DIMENSION.matcher(String.valueOf(attrs.getAttributeValue(index)).trim());
        if (!m.matches()) {
            return 0f;
        }
        String unit = m.group(2) == null ? "px" : m.group(2);
        int type = switch (unit) {
            case "dip", "dp" -> TypedValue.COMPLEX_UNIT_DIP;
            case "sp" -> TypedValue.COMPLEX_UNIT_SP;
            case "pt" -> TypedValue.COMPLEX_UNIT_PT;
            case "in" -> TypedValue.COMPLEX_UNIT_IN;
            case "mm" -> TypedValue.COMPLEX_UNIT_MM;
            default -> TypedValue.COMPLEX_UNIT_PX;
        };
        return TypedValue.applyDimension(type, Float.parseFloat(m.group(1)), context.getResources().getDisplayMetrics());
    }

    public static boolean getBoolean(Context context, AttributeSet attrs, int index, boolean defaultValue) {
        int ref = attrs.getAttributeResourceValue(index, 0);
        return ref != 0 ? context.getResources().getBoolean(ref) : attrs.getAttributeBooleanValue(index, defaultValue);
    }

    public static int getInt(Context context, AttributeSet attrs, int index) {
        int ref = attrs.getAttributeResourceValue(index, 0);
        return ref != 0 ? context.getResources().getInteger(ref) : attrs.getAttributeIntValue(index, 0);
    }

    public static int getColor(Context context, AttributeSet attrs, int index) {
        int ref = attrs.getAttributeResourceValue(index, 0);
        return ref != 0 ? context.getColor(ref) : attrs.getAttributeUnsignedIntValue(index, 0);
    }
}
