/*
 * No views or variables are bound here; the constructor passes the binding component and the root
 * view up unchanged.
 */
package de.obtavia.barmer.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/fragment_assistant.
 */
public class FragmentAssistantBindingImpl extends ViewDataBinding {
    public FragmentAssistantBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
