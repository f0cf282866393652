/*
 * The app's data-binding component, which the data-binding compiler writes for each app: the
 * app's binding adapters are all static, so it declares no getters.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
