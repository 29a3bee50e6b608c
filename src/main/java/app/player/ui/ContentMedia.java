/*
 * Describes one playable item: an id, a title, optional preroll and postroll VAST URLs, and a list
 * of sources that differ by quality. Lookups by quality scan the source list in order and fall
 * back to the last source, whose URL also serves as the default. The object travels between
 * components as a Parcelable, and isValid decides whether it has enough to play.
 */
package app.player.ui;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

import app.util.collect.EmptyCollections;

/**
 * Holds info regarding a media content to be played.
 */
public class ContentMedia implements Parcelable {
	private String contentId;
	private String prerollVastUrl;
	private String postrollVastUrl;
	private String posterUrl;
	private List<MediaSource> mediaList;
	private String title;
	/** Address of the page the video belongs to; none is given by this app. */
	private String pageUrl;

	/**
	 * Field order here must match writeToParcel exactly: id, source list, title, preroll,
	 * postroll.
	 */
	protected ContentMedia(Parcel in) {
		this.contentId = in.readString();
		this.mediaList = in.createTypedArrayList(MediaSource.CREATOR);
		this.title = in.readString();
		this.prerollVastUrl = in.readString();
		this.postrollVastUrl = in.readString();
	}

	public static final Creator<ContentMedia> CREATOR = new Creator<ContentMedia>() {
		@Override
		public ContentMedia createFromParcel(Parcel in) {
			return new ContentMedia(in);
		}

		@Override
		public ContentMedia[] newArray(int size) {
			return new ContentMedia[size];
		}
	};

	public String getContentId() {
		return contentId;
	}

	public String getLastMediaUrl() {
		String url = null;
		MediaSource source = getLastMedia();

		if (source != null) {
			url = source.getUrl();
		}

		return url;
	}

	public String getPosterUrl() {
		return this.posterUrl;
	}

	public String getPageUrl() {
		return pageUrl;
	}

	public String getTitle() {
		return this.title == null ? "" : this.title;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Returns the URL of the first source whose quality equals the argument, else the default URL.
	 * With sources ("sd", a) and ("hd", b), "hd" gives b, and "4k" or an empty string also gives
	 * b, the last source.
	 */
	public String getUrlForQuality(String quality) {
		if (!TextUtils.isEmpty(quality)) {
			for (MediaSource media : mediaList) {
				if (quality.equals(media.getQuality())) {
					return media.getUrl();
				}
			}
		}

		return getDefaultUrl();
	}

	/**
	 * Returns null for a null or empty list; otherwise returns the final element, which the class
	 * treats as the default source.
	 */
	public MediaSource getLastMedia() {
		MediaSource mediaSource = null;

		if (!EmptyCollections.isEmpty(mediaList)) {
			mediaSource = mediaList.get(mediaList.size() - 1);
		}

		return mediaSource;
	}

	public String getPostrollVastUrl() {
		return postrollVastUrl;
	}

	public String getPrerollVastUrl() {
		return prerollVastUrl;
	}

	/**
	 * Holds one entry per source in list order; an entry is null when that source has no quality.
	 */
	public String[] getQualities() {
		String[] qualities = new String[mediaList.size()];

		for (int i = 0; i < mediaList.size(); i++) {
			qualities[i] = mediaList.get(i).getQuality();
		}

		return qualities;
	}

	public String getDefaultUrl() {
		String url = null;
		MediaSource source = getLastMedia();

		if (source != null) {
			url = source.getUrl();
		}

		return url;
	}

	/**
	 * True only with two or more sources; a null or single-element list gives false.
	 */
	public boolean hasMultipleMedia() {
		return !EmptyCollections.isEmpty(mediaList) && mediaList.size() > 1;
	}

	public ContentMedia(String contentId, List<MediaSource> contentURL, String contentTitle) {
		this.contentId = contentId;
		this.mediaList = contentURL;
		this.title = contentTitle;
	}

	public boolean hasQuality(String quality) {
		if (!TextUtils.isEmpty(quality)) {
			for (MediaSource source : mediaList) {
				if (quality.equals(source.getQuality())) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Playable needs a non-empty id and a non-empty URL on the last source; an item with id "x"
	 * but an empty source list fails.
	 */
	public boolean isValid() {
		return getContentId() != null
				&& !getContentId().isEmpty()
				&& (!TextUtils.isEmpty(getDefaultUrl()) || !TextUtils.isEmpty(getLastMediaUrl()));
	}

	@Override
	public String toString() {
		return "ContentMedia{" +
				"contentTitle='" + title + '\'' +
				", mContentId='" + contentId + '\'' +
				", contentURL='" + mediaList + '\'' +
				", mPrerollVastUrl='" + prerollVastUrl + '\'' +
				", mPostrollVastUrl='" + postrollVastUrl + '\'' +
				", mContentPoster='" + posterUrl + '\'' +
				'}';
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.contentId);
		dest.writeTypedList(this.mediaList);
		dest.writeString(this.title);
		dest.writeString(this.prerollVastUrl);
		dest.writeString(this.postrollVastUrl);
	}
}
