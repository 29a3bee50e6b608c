/*
 * Wraps the list of ad slots read from the JSON "ads" key and carries it across a Parcel as a
 * typed list of AdSlot.
 */
package app.ads5;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class AdSlotList implements Parcelable {

    @SerializedName("ads")
    private List<AdSlot> ads;

    public AdSlotList() {
    }

    public List<AdSlot> getAds() {
        return ads;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each slot is written through its own writeToParcel and rebuilt with AdSlot.CREATOR; a
        // null list comes back as null.
        dest.writeTypedList(this.ads);
    }

    protected AdSlotList(Parcel in) {
        this.ads = in.createTypedArrayList(AdSlot.CREATOR);
    }

    public static final Parcelable.Creator<AdSlotList> CREATOR = new Parcelable.Creator<AdSlotList>() {
        @Override
        public AdSlotList createFromParcel(Parcel source) {
            return new AdSlotList(source);
        }

        @Override
        public AdSlotList[] newArray(int size) {
            return new AdSlotList[size];
        }
    };
}
