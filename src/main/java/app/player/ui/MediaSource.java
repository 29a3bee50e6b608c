/*
 * One stream variant of a media item: its URL, format and quality label, carried across a Parcel
 * in that field order.
 */
package app.player.ui;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaSource implements Parcelable {
	private String url;
	private String format;
	private String quality;

	public MediaSource() {
	}

	/**
	 * Must read url, format and quality in the same order writeToParcel writes them.
	 */
	protected MediaSource(Parcel in) {
		this.url = in.readString();
		this.format = in.readString();
		this.quality = in.readString();
	}

	public static final Creator<MediaSource> CREATOR = new Creator<MediaSource>() {
		@Override
		public MediaSource createFromParcel(Parcel in) {
			return new MediaSource(in);
		}

		@Override
		public MediaSource[] newArray(int size) {
			return new MediaSource[size];
		}
	};

	/**
	 * Leaves format null; the quality label is what ContentMedia matches when picking a URL.
	 */
	public MediaSource(String quality, String url) {
		this.quality = quality;
		this.url = url;
	}

	public String getFormat() {
		return format;
	}

	public String getQuality() {
		return quality;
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
		dest.writeString(this.url);
		dest.writeString(this.format);
		dest.writeString(this.quality);
	}
}
