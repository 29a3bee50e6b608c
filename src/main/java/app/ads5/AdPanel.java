/*
 * Models one panel of an ad slot: a display string, a url, an optional call to action and an
 * optional child link, plus a position assigned in code. getUrls merges the panel's own url with
 * the call-to-action image for AdSlot.getAllUrls. The parcel layout is position, display, url,
 * callToAction, child, and the Parcel constructor reads them in exactly that order.
 */
package app.ads5;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Set;

import androidx.collection.ArraySet;
import com.google.gson.annotations.SerializedName;

public class AdPanel implements Parcelable {

    /**
     * Has no SerializedName key and is transient. It is set only through setPosition. It is still written
     * first in the parcel, so it survives being passed between components.
     */
    private transient int position;

    @SerializedName("display")
    private String display;
    @SerializedName("url")
    private String url;
    @SerializedName("callToAction")
    private AdCallToAction callToAction;
    @SerializedName("child")
    private AdLink child;

    public AdPanel() {
    }

    @NonNull
    public Set<AdUrl> getUrls() {
        // Order of adds matters: ArraySet keeps an existing equal element and AdUrl equality
        // ignores kind, so if url and the call-to-action image are both "x.png", the result holds
        // one entry with kind 1 from the panel url.
        Set<AdUrl> set = new ArraySet<>();

        if (!TextUtils.isEmpty(url)) {
            set.add(new AdUrl(url, 1));
        }

        if (callToAction != null) {
            set.addAll(callToAction.getImageUrls());
        }

        return set;
    }

    public AdLink getChild() {
        return child;
    }

    public AdCallToAction getCallToAction() {
        return callToAction;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.position);
        dest.writeString(this.display);
        dest.writeString(this.url);
        // writeParcelable also accepts null, and readParcelable in the Parcel constructor then
        // returns null for a missing call to action or child.
        dest.writeParcelable(this.callToAction, flags);
        dest.writeParcelable(this.child, flags);
    }

    protected AdPanel(Parcel in) {
        this.position = in.readInt();
        this.display = in.readString();
        this.url = in.readString();
        this.callToAction = in.readParcelable(AdCallToAction.class.getClassLoader());
        this.child = in.readParcelable(AdLink.class.getClassLoader());
    }

    public static final Parcelable.Creator<AdPanel> CREATOR = new Parcelable.Creator<AdPanel>() {
        @Override
        public AdPanel createFromParcel(Parcel source) {
            return new AdPanel(source);
        }

        @Override
        public AdPanel[] newArray(int size) {
            return new AdPanel[size];
        }
    };
}
