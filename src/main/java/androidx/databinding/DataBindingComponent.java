package androidx.databinding;

/**
 * The binding component type that the data-binding runtime names (normally generated): no layout
 * of this app uses binding adapters that need one.
 */
public interface DataBindingComponent {
}
