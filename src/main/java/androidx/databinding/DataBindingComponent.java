package androidx.databinding;

/**
 * The binding component the data-binding build generates in the app: it would carry the instance
 * binding adapters of the app's modules, and they have none, so it is empty.
 */
public interface DataBindingComponent {
}
