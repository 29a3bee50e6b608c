/*
 * Models one ad slot read from JSON: an id, name, time window, skin, loading screen and panel
 * list. getAllUrls gathers the AdUrl entries of the loading screen and panels into one set with no
 * repeated address. Identity rests on id alone, and parceling writes the fields in declaration
 * order, with nested objects and the panel list allowed to be null.
 */
package app.ads5;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Set;

import androidx.collection.ArraySet;
import app.util.collect.EmptyCollections;
import com.google.gson.annotations.SerializedName;

public class AdSlot implements Parcelable {

    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("time")
    private AdTime time;
    @SerializedName("skin")
    private AdSkin skin;
    @SerializedName("loading")
    private AdLoading loading;
    @SerializedName("panels")
    private List<AdPanel> panels;

    public AdSlot() {
    }

    @NonNull
    public Set<AdUrl> getAllUrls() {
        // Loading urls go in before panel urls; since ArraySet keeps the first equal element and
        // AdUrl equality ignores kind, an address used by both keeps the loading entry's kind 0. A
        // null loading or a null or empty panel list adds nothing.
        Set<AdUrl> set = new ArraySet<>();

        if (loading != null) {
            set.addAll(loading.getUrls());
        }

        if (!EmptyCollections.isEmpty(panels)) {
            for (AdPanel panel : panels) {
                set.addAll(panel.getUrls());
            }
        }

        return set;
    }

    public AdLoading getLoading() {
        return loading;
    }

    public List<AdPanel> getPanels() {
        return panels;
    }

    public AdTime getTime() {
        return time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public AdSkin getSkin() {
        return skin;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AdSlot adSlot = (AdSlot) o;

        // Slots with the same id are equal whatever their other fields hold, and hashCode returns
        // the id itself, so sets and maps treat them as one.
        return id == adSlot.id;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeParcelable(this.time, flags);
        dest.writeParcelable(this.skin, flags);
        dest.writeParcelable(this.loading, flags);
        // writeTypedList writes -1 for a null list, which createTypedArrayList in the Parcel
        // constructor turns back into null rather than an empty list.
        dest.writeTypedList(this.panels);
    }

    protected AdSlot(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.time = in.readParcelable(AdTime.class.getClassLoader());
        this.skin = in.readParcelable(AdSkin.class.getClassLoader());
        this.loading = in.readParcelable(AdLoading.class.getClassLoader());
        this.panels = in.createTypedArrayList(AdPanel.CREATOR);
    }

    public static final Parcelable.Creator<AdSlot> CREATOR = new Parcelable.Creator<AdSlot>() {
        @Override
        public AdSlot createFromParcel(Parcel source) {
            return new AdSlot(source);
        }

        @Override
        public AdSlot[] newArray(int size) {
            return new AdSlot[size];
        }
    };
}
