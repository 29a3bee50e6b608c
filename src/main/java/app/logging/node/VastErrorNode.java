/*
 * Log node of type "error" that merges a message, an optional VAST response, two integer codes and
 * extra metadata into one JSON payload.
 */
package app.logging.node;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.webview.AdvertisingUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.logging.BaseConfig;

public class VastErrorNode extends LogNode {

    @Nullable
    private JSONObject data;

    public VastErrorNode(@NonNull String message,
                         @Nullable String vastResponse,
                         int vastCode, int smartCode,
                         @Nullable Map<String, Object> metadata) {

        // The fields are gathered in one mutable map first, so the metadata can be merged in
        // before a single conversion.
        HashMap<String, Object> payload = new HashMap<>();

        payload.put("message", message);

        // A null response is left out instead of being stored under its key.
        if (vastResponse != null) {
            payload.put("VASTResponse", vastResponse);
        }

        payload.put("VASTCode", vastCode);
        payload.put("smartCode", smartCode);

        if (metadata != null) {
            // Metadata is copied after the fixed fields, so a metadata key named message,
            // VASTResponse, VASTCode or smartCode replaces the fixed value.
            for (String k : metadata.keySet())
                payload.put(k, metadata.get(k));
        }

        try {

            JSONObject jsonObject = AdvertisingUtils.mapToJson(payload);
            if (jsonObject.length() > 0) {
                data = jsonObject;
            }

        } catch (JSONException e) {
            // A JSONException is only logged; data stays null, so getData returns null for this
            // node.
            BaseConfig.getInstance().logError("SCSLogVastErrorNode", "Error while creating the SCSLogVastErrorNode");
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
        return "error";
    }
}
