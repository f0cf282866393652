/*
 * Models the three outcomes a dialog can report (primary button, secondary button, or dismissal
 * from outside) as a sealed Parcelable type, each case carrying a string key. Every case writes
 * only its key to a parcel and rebuilds itself from that one string through its CREATOR companion,
 * so a value can travel inside a Bundle as a fragment result. Equality and hashing depend on both
 * the case and the key.
 */
package com.elvalia.facelib.ui.base

import android.os.Parcel
import android.os.Parcelable

public sealed class DefaultAction : Parcelable {
  public class Primary(public val key: String) : DefaultAction() {
    override fun describeContents(): Int {
      return 0
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      // The type check comes first, so Primary("a") never equals Secondary("a") even though the
      // keys match.
      if (other !is Primary) return false

      if (key != other.key) return false

      return true
    }

    override fun hashCode(): Int {
      return key.hashCode()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeString(key)
    }

    private class PrimaryCreator : Parcelable.Creator<Primary> {
      override fun createFromParcel(parcel: Parcel): Primary {
        // Reads back the single string written by writeToParcel; a null string makes the !! throw
        // NullPointerException instead of building a Primary without a key.
        return Primary(parcel.readString()!!)
      }

      override fun newArray(size: Int): Array<Primary?> {
        return arrayOfNulls(size)
      }
    }

    /**
     * The companion named CREATOR becomes the static CREATOR field that Parcelable unmarshalling
     * looks up, and it delegates all work to PrimaryCreator.
     */
    public companion object CREATOR : Parcelable.Creator<Primary> by PrimaryCreator()

    override fun toString(): String {
      return "Primary(key=$key)"
    }
  }

  public class Secondary(public val key: String) : DefaultAction() {
    override fun describeContents(): Int {
      return 0
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Secondary) return false

      if (key != other.key) return false

      return true
    }

    override fun hashCode(): Int {
      return key.hashCode()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeString(key)
    }

    private class SecondaryCreator : Parcelable.Creator<Secondary> {
      override fun createFromParcel(parcel: Parcel): Secondary {
        // Mirrors writeToParcel: one string in, one string out, and a null string throws.
        return Secondary(parcel.readString()!!)
      }

      override fun newArray(size: Int): Array<Secondary?> {
        return arrayOfNulls(size)
      }
    }

    public companion object CREATOR : Parcelable.Creator<Secondary> by SecondaryCreator()

    override fun toString(): String {
      return "Secondary(key=$key)"
    }
  }

  /**
   * Sent by DefaultBottomSheetFragment.onCancel when the sheet is dismissed without either button.
   */
  public class OutSide(public val key: String) : DefaultAction() {
    override fun describeContents(): Int {
      return 0
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is OutSide) return false

      if (key != other.key) return false

      return true
    }

    override fun hashCode(): Int {
      return key.hashCode()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeString(key)
    }

    private class OutSideCreator : Parcelable.Creator<OutSide> {
      override fun createFromParcel(parcel: Parcel): OutSide {
        // Same one-string format as the other cases, so the parcel itself does not record which
        // case was written; the creator used decides.
        return OutSide(parcel.readString()!!)
      }

      override fun newArray(size: Int): Array<OutSide?> {
        return arrayOfNulls(size)
      }
    }

    public companion object CREATOR : Parcelable.Creator<OutSide> by OutSideCreator()

    override fun toString(): String {
      return "OutSide(key=$key)"
    }
  }
}
