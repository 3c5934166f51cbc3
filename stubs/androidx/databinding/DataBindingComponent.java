// Stand-in for the androidx.databinding.DataBindingComponent interface that the data-binding
// compiler generates into every app (not shipped in databinding-runtime 9.0.0). No layout of
// either program declares a BindingAdapter that needs a component, so it has no methods.
package androidx.databinding;

public interface DataBindingComponent {
}
