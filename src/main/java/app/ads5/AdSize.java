/*
 * Pairs a color, handed to AdBase, with an integer width and height, and carries them across a
 * Parcel.
 */
package app.ads5;

import android.os.Parcel;
import android.os.Parcelable;

public class AdSize extends AdBase {

    private int width;
    private int height;

    public AdSize(String color, int width, int height) {
        super(color);
        this.width = width;
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Layout is superclass fields, then width, then height; the Parcel constructor reads in
        // the same order, so reordering either side swaps width and height or corrupts the
        // superclass read.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    protected AdSize(Parcel in) {
        super(in);
        this.width = in.readInt();
        this.height = in.readInt();
    }

    public static final Parcelable.Creator<AdSize> CREATOR = new Parcelable.Creator<AdSize>() {
        @Override
        public AdSize createFromParcel(Parcel source) {
            return new AdSize(source);
        }

        @Override
        public AdSize[] newArray(int size) {
            return new AdSize[size];
        }
    };
}
