package androidx.databinding;

/**
 * Stand-in for the DataBinding runtime (androidx.databinding:databinding-runtime is not served):
 * a boolean that tells its observers (a binding that registered it) when it changes.
 */
public class ObservableBoolean extends BaseObservable {
    private boolean mValue;

    public ObservableBoolean(boolean value) {
        mValue = value;
    }

    public ObservableBoolean() {
    }

    public boolean get() {
        return mValue;
    }

    public void set(boolean value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
