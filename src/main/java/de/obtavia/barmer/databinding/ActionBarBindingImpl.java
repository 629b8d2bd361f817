/*
 * Adds nothing to ViewDataBinding: it passes the binding component and the inflated root view
 * straight to the superclass and declares no fields.
 */
package de.obtavia.barmer.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/action_bar.
 */
public class ActionBarBindingImpl extends ViewDataBinding {
    public ActionBarBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
