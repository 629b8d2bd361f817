/*
 * Declares no bindings of its own; the constructor forwards the data binding component and the
 * inflated root view to ViewDataBinding.
 */
package de.obtavia.barmer.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/fragment_forgot_password.
 */
public class FragmentForgotPasswordBindingImpl extends ViewDataBinding {
    public FragmentForgotPasswordBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
