/*
 * Defines no bound variables; the constructor simply forwards the binding component and the root
 * view to ViewDataBinding.
 */
package de.obtavia.barmer.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/fragment_app_info.
 */
public class FragmentAppInfoBindingImpl extends ViewDataBinding {
    public FragmentAppInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
