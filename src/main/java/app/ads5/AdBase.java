package app.ads5;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A downloaded asset of an immersive campaign: the path of its file. AdSize adds the image size,
 * AdContent the thumbnail path of a video.
 */
public abstract class AdBase implements Parcelable {

    private String path;

    public AdBase(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
    }

    protected AdBase(Parcel in) {
        this.path = in.readString();
    }
}
