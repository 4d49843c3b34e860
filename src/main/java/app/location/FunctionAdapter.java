/*
 * Adapts an e8.l_2 function to r0.b_2 by forwarding a(input) to function.i.
 */
package app.location;

public final class FunctionAdapter implements r0.b_2 {
    public final e8.l_2 function;

    public FunctionAdapter(e8.l_2 function) {
        this.function = function;
    }

    @Override
    public Object a(r0.a_2 input) {
        return function.i(input);
    }
}
