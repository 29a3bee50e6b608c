/*
 * Pairs an address with an integer kind; the ad model classes build these with kind 0 or 1 and
 * collect them in sets. Equality and hash depend on url alone, so two entries differing only in
 * kind count as one element.
 */
package app.ads5;

import android.os.Parcel;
import android.os.Parcelable;

/** Сочетание {@link String url}, и целочисленного {@code kind}. */
public class AdUrl implements Parcelable {

    private String url;
    private int kind;

    public AdUrl(String url, int kind) {
        this.url = url;
        this.kind = kind;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AdUrl that = (AdUrl) o;

        // Two null urls are equal and a null url never equals a non-null one; kind is not
        // compared, so new AdUrl("a", 0) equals new AdUrl("a", 1).
        return url != null ? url.equals(that.url) : that.url == null;
    }

    @Override
    public int hashCode() {
        return url != null ? url.hashCode() : 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Kind is still parceled after the url, so it survives the round trip even though equality
        // ignores it.
        dest.writeString(this.url);
        dest.writeInt(this.kind);
    }

    protected AdUrl(Parcel in) {
        this.url = in.readString();
        this.kind = in.readInt();
    }

    public static final Parcelable.Creator<AdUrl> CREATOR = new Parcelable.Creator<AdUrl>() {
        @Override
        public AdUrl createFromParcel(Parcel source) {
            return new AdUrl(source);
        }

        @Override
        public AdUrl[] newArray(int size) {
            return new AdUrl[size];
        }
    };
}
