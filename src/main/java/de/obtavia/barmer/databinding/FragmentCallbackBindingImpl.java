/*
 * A minimal ViewDataBinding subclass whose constructor forwards the binding component and the
 * inflated root view to the superclass.
 */
package de.obtavia.barmer.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/fragment_callback.
 */
public class FragmentCallbackBindingImpl extends ViewDataBinding {
    public FragmentCallbackBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
