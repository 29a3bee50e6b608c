/*
 * Holds the segment, ad id and position string of a played layer, filled in through the setters
 * and passed across a Parcel. The three fields are written and read in the same order: segment, ad
 * id, position.
 */
package krux;

import android.os.Parcel;
import android.os.Parcelable;

import app.player.ui.VideoSegment;

/**
 * Summary of one played layer (segment, ad id and ad position), sent to the host when the layer
 * stops.
 */
public class KruxSummary implements Parcelable {
    private VideoSegment segment;
    private String adId;
    private String position;

    public KruxSummary() {
    }

    protected KruxSummary(Parcel in) {
        int s = in.readInt();
        // The segment travels as its ordinal, with -1 for null, so a written 2 reads back as
        // VideoSegment.values()[2]; both ends need the same enum order.
        segment = s < 0 ? null : VideoSegment.values()[s];
        adId = in.readString();
        position = in.readString();
    }

    public static final Creator<KruxSummary> CREATOR = new Creator<KruxSummary>() {
        @Override
        public KruxSummary createFromParcel(Parcel in) {
            return new KruxSummary(in);
        }

        @Override
        public KruxSummary[] newArray(int size) {
            return new KruxSummary[size];
        }
    };

    public void setSegment(VideoSegment segment) {
        this.segment = segment;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(segment == null ? -1 : segment.ordinal());
        dest.writeString(adId);
        dest.writeString(position);
    }
}
