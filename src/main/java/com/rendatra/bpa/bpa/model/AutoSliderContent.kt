/*
 * An immutable slider item of seven strings that can be passed between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must use the same field order, because a
 * Parcel has no field names. CREATOR is the hook Android uses to rebuild items.
 */
package com.rendatra.bpa.bpa.model;

import android.os.Parcel;
import android.os.Parcelable;

data class AutoSliderContent(val heading: String,
                             val content: String,
                             val action: String,
                             val imgUrl: String,
                             private val id: String,
                             val date: String,
                             val actionUrl: String): Parcelable {
    /**
     * Reads the seven strings in exactly the order writeToParcel writes them; swapping two reads
     * would silently swap those fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(heading)
        parcel.writeString(content)
        parcel.writeString(action)
        parcel.writeString(imgUrl)
        // The private id is still written, so it survives the round trip even though callers
        // cannot read it.
        parcel.writeString(id)
        parcel.writeString(date)
        parcel.writeString(actionUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this static CREATOR to rebuild single items and arrays from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<AutoSliderContent> {
        override fun createFromParcel(parcel: Parcel): AutoSliderContent {
            return AutoSliderContent(parcel)
        }

        override fun newArray(size: Int): Array<AutoSliderContent?> {
            return arrayOfNulls(size)
        }
    }
}
