/*
 * Holds no fields of its own; the single constructor passes the component and the inflated root
 * view to ViewDataBinding.
 */
package de.obtavia.barmer.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/fragment_user_settings.
 */
public class FragmentUserSettingsBindingImpl extends ViewDataBinding {
    public FragmentUserSettingsBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
