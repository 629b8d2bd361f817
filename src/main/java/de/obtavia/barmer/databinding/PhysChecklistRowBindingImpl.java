/*
 * Declares no views or variables of its own; its constructor hands the binding component and the
 * root view to the superclass.
 */
package de.obtavia.barmer.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/phys_checklist_row.
 */
public class PhysChecklistRowBindingImpl extends ViewDataBinding {
    public PhysChecklistRowBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
