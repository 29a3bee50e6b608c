/*
 * Pairs a color, handed to AdBase, with a text string, and carries both across a Parcel.
 */
package app.ads5;

import android.os.Parcel;
import android.os.Parcelable;

public class AdContent extends AdBase {

    private String text;

    public AdContent(String color, String text) {
        super(color);
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes its part first, and the Parcel constructor calls super(in) before
        // reading text, so both sides consume fields in the same order; swapping either side would
        // misread text.
        super.writeToParcel(dest, flags);
        dest.writeString(this.text);
    }

    protected AdContent(Parcel in) {
        super(in);
        this.text = in.readString();
    }

    public static final Parcelable.Creator<AdContent> CREATOR = new Parcelable.Creator<AdContent>() {
        @Override
        public AdContent createFromParcel(Parcel source) {
            return new AdContent(source);
        }

        @Override
        public AdContent[] newArray(int size) {
            return new AdContent[size];
        }
    };
}
