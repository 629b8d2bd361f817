/*
 * A bare ViewDataBinding subclass: no variables, views or listeners, just a constructor passing
 * the component and the root view on.
 */
package de.obtavia.barmer.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/fragment_data_protection.
 */
public class FragmentDataProtectionBindingImpl extends ViewDataBinding {
    public FragmentDataProtectionBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
