/*
 * Empty interface that the data binding library passes to generated bindings; it declares no
 * adapter methods.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
