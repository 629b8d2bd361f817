/*
 * An empty ViewDataBinding subclass whose constructor passes the data binding component and the
 * root view straight on.
 */
package de.obtavia.barmer.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/later_concent_fragment.
 */
public class LaterConcentFragmentBindingImpl extends ViewDataBinding {
    public LaterConcentFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
