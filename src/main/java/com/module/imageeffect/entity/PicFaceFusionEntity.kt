/*
 * Parcelable record of nine fields: writeToParcel flattens them, and CREATOR rebuilds an instance
 * through the Parcel constructor, which reads them back in the same order.
 */
package com.module.imageeffect.entity

import android.os.Parcel
import android.os.Parcelable

data class PicFaceFusionEntity(
    var id: Int,
    var name: String?,
    var cover: String?,
    var template_id: String?,
    var image: String?,
    var is_vip: Int,
    var sr_rate: Int,
    var category_id: Int,
    var last_updated: Long
) : Parcelable {
    /**
     * Reads in the same order writeToParcel writes: Int, four nullable strings, three Ints, then a
     * Long; changing one side alone shifts every later value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readLong()
    ) {
    }

    /**
     * Field order must match the Parcel constructor; null strings survive the round trip.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(cover)
        parcel.writeString(template_id)
        parcel.writeString(image)
        parcel.writeInt(is_vip)
        parcel.writeInt(sr_rate)
        parcel.writeInt(category_id)
        parcel.writeLong(last_updated)
    }

    /**
     * Zero, because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PicFaceFusionEntity> {
        override fun createFromParcel(parcel: Parcel): PicFaceFusionEntity {
            return PicFaceFusionEntity(parcel)
        }

        override fun newArray(size: Int): Array<PicFaceFusionEntity?> {
            return arrayOfNulls(size)
        }
    }

}
