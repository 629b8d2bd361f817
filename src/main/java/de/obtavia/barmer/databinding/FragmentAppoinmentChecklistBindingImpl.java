/*
 * A bare binding with no fields, variables or listeners; its only code hands the component and the
 * root view to ViewDataBinding.
 */
package de.obtavia.barmer.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/fragment_appoinment_checklist.
 */
public class FragmentAppoinmentChecklistBindingImpl extends ViewDataBinding {
    public FragmentAppoinmentChecklistBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
