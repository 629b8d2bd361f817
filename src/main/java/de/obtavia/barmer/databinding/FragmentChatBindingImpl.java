/*
 * Only forwards the binding component and the root view to ViewDataBinding, with no fields of its
 * own.
 */
package de.obtavia.barmer.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/fragment_chat.
 */
public class FragmentChatBindingImpl extends ViewDataBinding {
    public FragmentChatBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
