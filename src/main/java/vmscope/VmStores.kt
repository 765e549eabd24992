package vmscope

import com.selledex.specialmagic.ui.base.VMStore

/**
 * The shared view-model stores, by view-model class name (VMStoreRegistry reads the same map).
 */
val vmStores: MutableMap<String, VMStore> = HashMap()
