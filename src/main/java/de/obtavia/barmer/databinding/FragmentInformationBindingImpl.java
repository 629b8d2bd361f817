/*
 * An empty binding whose constructor hands the binding component and the root view straight to
 * ViewDataBinding.
 */
package de.obtavia.barmer.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/fragment_information.
 */
public class FragmentInformationBindingImpl extends ViewDataBinding {
    public FragmentInformationBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
