/*
 * Base for fragments bound through a ViewBinding of type VB. onCreate caches the host activity,
 * and onCreateView returns the view from the binding delegate. onViewCreated then calls initView,
 * initData and initListener in that order.
 */
package com.selledex.specialmagic.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleObserver;

import com.dylanc.viewbinding.base.FragmentBindingDelegate;

import androidx.viewbinding.ViewBinding;

public abstract class BaseFragment<VB extends ViewBinding>
    extends Fragment
    implements LifecycleObserver {

    public final FragmentBindingDelegate<VB> binding = new FragmentBindingDelegate<>();
    /**
     * Both context and activity hold the same host activity, set in onCreate; they are null before
     * then.
     */
    public Context context;
    public FragmentActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLifecycle().addObserver(this);
        // requireActivity throws IllegalStateException if the fragment is not attached.
        context = requireActivity();
        activity = requireActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The result of super.onCreateView is discarded; the delegate inflates VB into container,
        // and its root becomes the fragment view.
        return inflateBinding(BaseFragment.this, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        initListener();
    }

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();

    public View inflateBinding(Fragment fragment, LayoutInflater inflater, ViewGroup container) {
        return binding.createViewWithBinding(fragment, inflater, container);
    }
}
