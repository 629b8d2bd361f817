/*
 * No variables or views are bound here; its constructor forwards the component and the root view
 * unchanged.
 */
package de.obtavia.barmer.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/fragment_message.
 */
public class FragmentMessageBindingImpl extends ViewDataBinding {
    public FragmentMessageBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
