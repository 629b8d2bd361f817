/*
 * A minimal ViewDataBinding subclass with no fields; its constructor passes the data binding
 * component and the inflated root view on.
 */
package de.obtavia.barmer.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/fragment_remote_treatment.
 */
public class FragmentRemoteTreatmentBindingImpl extends ViewDataBinding {
    public FragmentRemoteTreatmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
