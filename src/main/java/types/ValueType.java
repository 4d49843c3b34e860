package types;

/**
 * The "param_type" codes of a card parameter: how the host reads its "param_value".
 */
public final class ValueType {
    /**
     * Codes read from param_type, so each value must stay as it is.
     */
    public static final int STRING = 1;
    public static final int TEXT = 2;
    public static final int FLOAT = 3;
    public static final int INT = 4;

    private ValueType() {
    }
}
