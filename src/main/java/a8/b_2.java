/*
 * Records exception as suppressed on cause, using the inherited handling instead when a_2.a is set
 * and below 19.
 */
package a8;

public class b_2 extends z7.b_2 {
    @Override // z7.b_2
    public final void a(Throwable cause, Throwable exception) {
        c8.a_2.u(cause, "cause");
        c8.a_2.u(exception, "exception");
        Integer num = a_2.a;
        if (num != null && num.intValue() < 19) {
            super.a(cause, exception);
        } else {
            cause.addSuppressed(exception);
        }
    }
}
