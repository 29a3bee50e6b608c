/*
 * Holds a slot's start, end and lastModified values as longs, read from JSON keys or from a
 * Parcel; only end has a getter.
 */
package app.ads5;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AdTime implements Parcelable {

    @SerializedName("start")
    private long start;
    @SerializedName("end")
    private long end;
    @SerializedName("lastModified")
    private long lastModified;

    public AdTime() {
    }

    public long getEnd() {
        return end;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The three longs go out as start, end, lastModified, and the Parcel constructor reads
        // that same order. A key missing from the JSON leaves its field at 0.
        dest.writeLong(this.start);
        dest.writeLong(this.end);
        dest.writeLong(this.lastModified);
    }

    protected AdTime(Parcel in) {
        this.start = in.readLong();
        this.end = in.readLong();
        this.lastModified = in.readLong();
    }

    public static final Parcelable.Creator<AdTime> CREATOR = new Parcelable.Creator<AdTime>() {
        @Override
        public AdTime createFromParcel(Parcel source) {
            return new AdTime(source);
        }

        @Override
        public AdTime[] newArray(int size) {
            return new AdTime[size];
        }
    };
}
