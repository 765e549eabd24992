// Stand-in for com.dylanc:viewbinding-base's FragmentBindingDelegate (not served by the
// registry): inflates the fragment's ViewBinding and returns its root as the fragment's view.
package com.dylanc.viewbinding.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

public class FragmentBindingDelegate<VB extends ViewBinding> {
    private VB binding;

    public View createViewWithBinding(Fragment fragment, LayoutInflater inflater, ViewGroup container) {
        binding = BindingTypes.inflate(fragment, inflater, container);
        return binding.getRoot();
    }

    public VB getBinding() {
        return binding;
    }
}
