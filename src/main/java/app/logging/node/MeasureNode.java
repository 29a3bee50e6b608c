/*
 * Log node of type "measure" whose payload is the given metadata map converted to JSON by
 * AdvertisingUtils.
 */
package app.logging.node;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.webview.AdvertisingUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.logging.BaseConfig;

public class MeasureNode extends LogNode {

    @Nullable
    private JSONObject data;

    public MeasureNode(@NonNull Map<String, Object> metadata) {

        try {

            JSONObject jsonObject = AdvertisingUtils.mapToJson(metadata);
            // An empty JSON result leaves data null rather than holding an empty object.
            if (jsonObject.length() > 0) {
                data = jsonObject;
            }

        } catch (JSONException e) {
            // A conversion failure is only logged: the constructor does not throw, and data stays
            // null.
            BaseConfig.getInstance().logError("SCSLogMeasureNode", "Error while creating the SCSLogMeasureNode");
        }
    }

    @Nullable
    @Override
    public JSONObject getData() {
        return data;
    }

    @NonNull
    @Override
    public String getType() {
        return "measure";
    }
}
