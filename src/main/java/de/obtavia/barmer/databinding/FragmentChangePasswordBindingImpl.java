/*
 * Holds no fields or bound variables; its single constructor hands the data binding component and
 * the root view to ViewDataBinding.
 */
package de.obtavia.barmer.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/fragment_change_password.
 */
public class FragmentChangePasswordBindingImpl extends ViewDataBinding {
    public FragmentChangePasswordBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
