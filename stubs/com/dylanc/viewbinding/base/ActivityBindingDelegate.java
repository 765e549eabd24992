// Stand-in for com.dylanc:viewbinding-base's ActivityBindingDelegate (not served by the
// registry): inflates the activity's ViewBinding and makes its root the content view.
package com.dylanc.viewbinding.base;

import android.app.Activity;
import android.view.View;

import androidx.viewbinding.ViewBinding;

public class ActivityBindingDelegate<VB extends ViewBinding> {
    private VB binding;

    public View setContentViewWithBinding(Activity activity) {
        binding = BindingTypes.inflate(activity, activity.getLayoutInflater(), null);
        activity.setContentView(binding.getRoot());
        return binding.getRoot();
    }

    public VB getBinding() {
        return binding;
    }
}
