/*
 * Lets Java code read vmStores through VmStoresKt; the getter returns that same mutable map, not a
 * copy.
 */
package viewmodel;

import com.selledex.specialmagic.ui.base.VMStore;

import java.util.Map;

import vmscope.VmStoresKt;

public final class VMStoreRegistry {

    private VMStoreRegistry() {
    }

    public static Map<String, VMStore> getVMStores() {
        return VmStoresKt.getVmStores();
    }
}
