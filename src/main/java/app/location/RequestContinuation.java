/*
 * Continuation frame for LocationProvider.requestLocation. On resume it saves the value, flags
 * re-entry in label's sign bit and calls requestLocation(false, this).
 */
package app.location;

public final class RequestContinuation extends x7.c_2 {
    public Object result;
    public LocationProvider unusedProvider;
    public int label;
    public final LocationProvider owner;

    public RequestContinuation(LocationProvider owner, v7.d_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.requestLocation(false, this);
    }
}
