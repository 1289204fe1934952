package androidx.databinding;

/**
 * The data binding component, which the data binding compiler would generate. The app's bindings
 * use no binding adapters that need an instance, so it has no members.
 */
public interface DataBindingComponent {
}
