/*
 * Keeps no bindings, fields or listeners of its own; it only passes the data binding component and
 * the root view up to ViewDataBinding.
 */
package de.obtavia.barmer.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/assistant_screen_menu_not_logged_dialog.
 */
public class AssistantScreenMenuNotLoggedDialogBindingImpl extends ViewDataBinding {
    public AssistantScreenMenuNotLoggedDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
