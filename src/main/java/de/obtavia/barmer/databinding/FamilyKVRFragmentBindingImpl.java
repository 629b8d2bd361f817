/*
 * An empty ViewDataBinding subclass: its constructor passes the component and the inflated root
 * view on, and nothing else is declared.
 */
package de.obtavia.barmer.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/family_k_v_r_fragment.
 */
public class FamilyKVRFragmentBindingImpl extends ViewDataBinding {
    public FamilyKVRFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
