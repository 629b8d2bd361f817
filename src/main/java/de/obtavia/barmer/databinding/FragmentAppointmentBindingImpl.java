/*
 * Declares nothing beyond a constructor that forwards the data binding component and the root view
 * to ViewDataBinding.
 */
package de.obtavia.barmer.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/fragment_appointment.
 */
public class FragmentAppointmentBindingImpl extends ViewDataBinding {
    public FragmentAppointmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
