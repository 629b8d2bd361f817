/*
 * A bare ViewDataBinding subclass whose single constructor forwards the binding component and the
 * root view unchanged.
 */
package de.obtavia.barmer.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/assistant_message_row.
 */
public class AssistantMessageRowBindingImpl extends ViewDataBinding {
    public AssistantMessageRowBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
