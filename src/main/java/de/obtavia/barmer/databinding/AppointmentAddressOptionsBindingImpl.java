/*
 * Declares no variables or views of its own; the constructor only hands the component and the root
 * view to ViewDataBinding.
 */
package de.obtavia.barmer.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/appointment_address_options.
 */
public class AppointmentAddressOptionsBindingImpl extends ViewDataBinding {
    public AppointmentAddressOptionsBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
