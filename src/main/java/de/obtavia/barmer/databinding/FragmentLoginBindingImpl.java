/*
 * Adds no fields to ViewDataBinding and only passes the component and the root view up.
 */
package de.obtavia.barmer.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/fragment_login.
 */
public class FragmentLoginBindingImpl extends ViewDataBinding {
    public FragmentLoginBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
