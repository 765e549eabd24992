/*
 * Shares one lazily created ViewModelStore among several lifecycle owners. register adds each host
 * once and watches its lifecycle, dropping the host when it is destroyed. Once no hosts remain,
 * the store is cleared and this VMStore's entry is removed from the VMStoreRegistry map. The entry
 * to remove is found by value, since the key is not held here.
 */
package com.selledex.specialmagic.ui.base;

import viewmodel.VMStoreRegistry;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class VMStore implements ViewModelStoreOwner {

    /**
     * Null until getViewModelStore is first called.
     */
    private ViewModelStore viewModelStore;
    public final ArrayList<LifecycleOwner> hosts = new ArrayList<>();

    public static final ViewModelStore viewModelStoreOf(VMStore vmStore) {
        return vmStore.viewModelStore;
    }

    public static final ArrayList hostsOf(VMStore vmStore) {
        return vmStore.hosts;
    }

    public final void register(final LifecycleOwner host) {
        // A duplicate registration is ignored, so each host gets only one observer.
        if (!hosts.contains(host)) {
            hosts.add(host);
            host.getLifecycle().addObserver(new LifecycleEventObserver() {

                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        // The observer removes itself so it acts only once per host.
                        host.getLifecycle().removeObserver(this);
                        final VMStore vmStore = VMStore.this;
                        VMStore.hostsOf(vmStore).remove(host);
                        // 最后一个宿主销毁后，清空并移除共享的 ViewModelStore
                        if (VMStore.hostsOf(vmStore).isEmpty()) {
                            Set vMStores = VMStoreRegistry.getVMStores().entrySet();
                            Iterator iterator = vMStores.iterator();

                            Map.Entry entry = null;
                            while (iterator.hasNext()) {
                                Map.Entry candidate = (Map.Entry) iterator.next();
                                // Linear search by value; only the first matching entry is
                                // removed.
                                if (Objects.equals(candidate.getValue(), vmStore)) {
                                    entry = candidate;
                                    break;
                                }
                            }

                            // If no registry entry holds this store, the ViewModelStore is left
                            // uncleared.
                            if (entry != null) {
                                ViewModelStore store = VMStore.viewModelStoreOf(vmStore);
                                // Null when nothing ever asked for the store, as viewModelStoreOf
                                // reads the field without creating it.
                                if (store != null) {
                                    store.clear();
                                }
                                VMStoreRegistry.getVMStores().remove(entry.getKey());
                            }
                        }
                    }
                }

            });
        }
    }


    @Override
    public ViewModelStore getViewModelStore() {
        if (this.viewModelStore == null) {
            this.viewModelStore = new ViewModelStore();
        }
        return this.viewModelStore;
    }

}
