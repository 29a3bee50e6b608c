/*
 * Describes a loading screen by a background address and a url, and reports the non-empty ones as
 * AdUrl entries that AdSlot.getAllUrls gathers. Values come from JSON keys or from a Parcel,
 * written background first, then url.
 */
package app.ads5;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Set;

import androidx.collection.ArraySet;
import com.google.gson.annotations.SerializedName;

public class AdLoading implements Parcelable {

    @SerializedName("background")
    private String background;
    @SerializedName("url")
    private String url;

    public AdLoading() {
    }

    /**
     * Adds each non-empty address with kind 0 to a set sized for two. Because AdUrl equality
     * compares only the url, equal background and url, e.g. both "a.png", yield one entry; both
     * null or empty yield an empty set.
     */
    @NonNull
    public Set<AdUrl> getUrls() {
        Set<AdUrl> set = new ArraySet<>(2);
        if (!TextUtils.isEmpty(background)) {
            set.add(new AdUrl(background, 0));
        }
        if (!TextUtils.isEmpty(url)) {
            set.add(new AdUrl(url, 0));
        }
        return set;
    }

    public String getBackground() {
        return background;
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
        dest.writeString(this.background);
        dest.writeString(this.url);
    }

    protected AdLoading(Parcel in) {
        this.background = in.readString();
        this.url = in.readString();
    }

    public static final Parcelable.Creator<AdLoading> CREATOR = new Parcelable.Creator<AdLoading>() {
        @Override
        public AdLoading createFromParcel(Parcel source) {
            return new AdLoading(source);
        }

        @Override
        public AdLoading[] newArray(int size) {
            return new AdLoading[size];
        }
    };
}
