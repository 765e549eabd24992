/*
 * Holds one video face-fusion template and writes it to an Android Parcel so it can pass between
 * components. The Parcel constructor and writeToParcel must list fields in the same order and with
 * the same types.
 */
package com.module.imageeffect.entity

import android.os.Parcel
import android.os.Parcelable

data class VideoFaceFusionEntity(
    var id: Int,
    var name: String?,
    var cover: String?,
    var preview: String?,
    var video: String?,
    var is_vip: Int,
    var sr_rate: Int,
    var category_id: Int,
    var last_updated:Long
) : Parcelable {
    /**
     * Reads an int, four nullable strings, three ints, then a long, matching writeToParcel
     * exactly. Reordering either side would shift every later field.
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

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(cover)
        parcel.writeString(preview)
        parcel.writeString(video)
        parcel.writeInt(is_vip)
        parcel.writeInt(sr_rate)
        parcel.writeInt(category_id)
        parcel.writeLong(last_updated)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the creator through the name CREATOR. newArray returns a null-filled array of
     * the requested size.
     */
    companion object CREATOR : Parcelable.Creator<VideoFaceFusionEntity> {
        override fun createFromParcel(parcel: Parcel): VideoFaceFusionEntity {
            return VideoFaceFusionEntity(parcel)
        }

        override fun newArray(size: Int): Array<VideoFaceFusionEntity?> {
            return arrayOfNulls(size)
        }
    }
}
