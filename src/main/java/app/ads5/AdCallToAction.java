/*
 * Holds a call-to-action label and image address read from JSON by their SerializedName keys, and
 * turns the image into at most one AdUrl of kind 0 for AdPanel to collect. Parceling writes label
 * then image, and the Parcel constructor reads them back in that same order.
 */
package app.ads5;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Set;

import com.google.gson.annotations.SerializedName;

public class AdCallToAction implements Parcelable {

    @SerializedName("label")
    private String label;
    @SerializedName("image")
    private String image;

    public AdCallToAction() {
    }

    /**
     * Returns an immutable empty set when image is null or empty, otherwise an immutable
     * one-element set, so callers copy it rather than add to it, as AdPanel.getUrls does with
     * addAll.
     */
    @NonNull
    public Set<AdUrl> getImageUrls() {
        return TextUtils.isEmpty(image) ?
               Collections.emptySet() :
               Collections.singleton(new AdUrl(image, 0));
    }

    public String getImage() {
        return image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.label);
        dest.writeString(this.image);
    }

    protected AdCallToAction(Parcel in) {
        this.label = in.readString();
        this.image = in.readString();
    }

    public static final Parcelable.Creator<AdCallToAction> CREATOR = new Parcelable.Creator<AdCallToAction>() {
        @Override
        public AdCallToAction createFromParcel(Parcel source) {
            return new AdCallToAction(source);
        }

        @Override
        public AdCallToAction[] newArray(int size) {
            return new AdCallToAction[size];
        }
    };
}
