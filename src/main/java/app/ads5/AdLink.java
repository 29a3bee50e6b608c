/*
 * Holds a link's type and url, filled from JSON by key or from a Parcel. Both strings are written
 * type first, then url, and the Parcel constructor must read them in that order or the two values
 * swap.
 */
package app.ads5;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AdLink implements Parcelable {

    @SerializedName("type")
    private String type;
    @SerializedName("url")
    private String url;

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.url);
    }

    /**
     * Leaves both fields null; the JSON mapper fills them afterwards.
     */
    public AdLink() {
    }

    protected AdLink(Parcel in) {
        this.type = in.readString();
        this.url = in.readString();
    }

    public static final Parcelable.Creator<AdLink> CREATOR = new Parcelable.Creator<AdLink>() {
        @Override
        public AdLink createFromParcel(Parcel source) {
            return new AdLink(source);
        }

        @Override
        public AdLink[] newArray(int size) {
            return new AdLink[size];
        }
    };
}
