// Stand-in for AndroidX data binding's ViewDataBinding: a binding of a layout's root view.
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding {
    /**
     * Keeps neither argument, unlike AndroidX.
     */
    protected ViewDataBinding(DataBindingComponent bindingComponent, View root) {
    }
}
