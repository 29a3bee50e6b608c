/*
 * Describes one player button by its view id, icon, text resource and enabled flag, and carries it
 * across a Parcel; two configs count as equal whenever their ids match, whatever their other
 * fields.
 */
package app.player.ui;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;

public class ButtonConfig implements Parcelable {
	@IdRes
	private int buttonId;
	@DrawableRes
	private int icon;
	private int textRes;
	private boolean enabled = true;

	/**
	 * Reads the fields in the same order writeToParcel writes them; enabled is stored as one byte,
	 * where any nonzero value means true.
	 */
	protected ButtonConfig(Parcel in) {
		this.buttonId = in.readInt();
		this.icon = in.readInt();
		this.textRes = in.readInt();
		this.enabled = in.readByte() != 0;
	}

	public static final Creator<ButtonConfig> CREATOR = new Creator<ButtonConfig>() {
		@Override
		public ButtonConfig createFromParcel(Parcel in) {
			return new ButtonConfig(in);
		}

		@Override
		public ButtonConfig[] newArray(int size) {
			return new ButtonConfig[size];
		}
	};

	public boolean isEnabled() {
		return enabled;
	}

	public int getIcon() {
		return icon;
	}

	public int getTextRes() {
		return textRes;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		ButtonConfig config = (ButtonConfig) o;

		// Only the id is compared, so configs that differ just in icon or text are equal; hashCode
		// returns the same id to stay consistent with this.
		return buttonId == config.buttonId;
	}

	public int getId() {
		return buttonId;
	}

	@Override
	public int hashCode() {
		return buttonId;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.buttonId);
		dest.writeInt(this.icon);
		dest.writeInt(this.textRes);
		dest.writeByte((byte) (this.enabled ? 1 : 0));
	}
}
