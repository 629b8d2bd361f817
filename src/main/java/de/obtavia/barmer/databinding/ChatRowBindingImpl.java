/*
 * Only forwards the binding component and the root view to ViewDataBinding; no row fields are
 * bound here.
 */
package de.obtavia.barmer.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/chat_row.
 */
public class ChatRowBindingImpl extends ViewDataBinding {
    public ChatRowBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
