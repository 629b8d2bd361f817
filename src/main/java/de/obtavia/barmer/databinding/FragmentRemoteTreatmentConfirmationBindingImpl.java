/*
 * Declares nothing beyond a constructor that forwards the data binding component and the root view
 * to the ViewDataBinding superclass.
 */
package de.obtavia.barmer.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/fragment_remote_treatment_confirmation.
 */
public class FragmentRemoteTreatmentConfirmationBindingImpl extends ViewDataBinding {
    public FragmentRemoteTreatmentConfirmationBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
