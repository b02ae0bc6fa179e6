package androidx.databinding;

/**
 * What the data binding compiler generates for the app: no binding adapters need a component.
 */
public interface DataBindingComponent {
}
