/*
 * Builds a feedback payload that wraps an AnalyticsEvent together with app and device details. The
 * constructor reads the app's version, label and ANDROID_ID through the context from
 * TagManager.getInstance(), so that context must be available before construction. toJson nests
 * the event's JSON under "message" and returns a one-element JSON array as a string.
 */
package app.analytics2;

import android.content.pm.PackageInfo;
import android.provider.Settings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.TagManager;
import app.device.AppUtils;

public class FeedbackReport {

    public String type;
    public String appVersion;
    public String appName;
    public String deviceId;
    public AnalyticsEvent event;

    public FeedbackReport(String type) {
        this.type = type;
        PackageInfo packageInfo = AppUtils.getPackageInfo2(TagManager.getInstance().getContext());
        // Version name and code are combined. For example, versionName "2.1" and versionCode 45
        // give "2.1 #45".
        this.appVersion = packageInfo.versionName + " #" + packageInfo.versionCode;
        this.appName = AppUtils.getAppLabel(TagManager.getInstance().getContext());

        // A SecurityException leaves deviceId null, and toJson then omits the key.
        try {
            this.deviceId = Settings.Secure.getString(TagManager.getInstance().getContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (SecurityException e) {
        }
    }

    /**
     * The single report object is wrapped in an array, so the output has the form [{...}]. The
     * event field must be set before calling this, because event.toJson() is called directly.
     */
    public String toJson() {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.putOpt("type", type);
            jsonObj.putOpt("version", appVersion);
            jsonObj.putOpt("appName", appName);
            jsonObj.putOpt("message", event.toJson());
            jsonObj.putOpt("os", "Android");
            if (this.deviceId != null)
                jsonObj.putOpt("deviceId", this.deviceId);
        } catch (JSONException e) {
        }

        jsonArray.put(jsonObj);

        return jsonArray.toString();
    }

}
