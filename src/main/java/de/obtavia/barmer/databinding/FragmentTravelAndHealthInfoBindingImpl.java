/*
 * A bare binding with no bound variables or listeners; its constructor hands the binding component
 * and the root view up unchanged.
 */
package de.obtavia.barmer.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/fragment_travel_and_health_info.
 */
public class FragmentTravelAndHealthInfoBindingImpl extends ViewDataBinding {
    public FragmentTravelAndHealthInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
