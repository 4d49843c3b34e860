package androidx.databinding;

/**
 * Stand-in for the interface the DataBinding compiler generates (here by hand: no compiler runs).
 * It would give the binding classes the instances of non-static binding adapters; the app's adapters
 * are all static, so it has no members. It is handed through inflation to included bindings.
 */
public interface DataBindingComponent {
}
