/*
 * Holds one analytics event's fields and converts them to an org.json object. Each list of
 * CustomDimension is turned into a JSON array by calling its toJson. Null scalar fields are left
 * out, but the three arrays are always written, even when they are empty.
 */
package app.analytics2;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsEvent {
    public String type;
    public String screen;
    public String category;
    public String action;
    public String label; // nullable
    public List<CustomDimension> customDimensions;
    public List<CustomDimension> customMetrics;
    public List<CustomDimension> attributes;

    /**
     * putOpt skips any key whose value is null, so a null label or screen is omitted rather than
     * written as JSON null. If a JSONException is thrown, it is swallowed and the partly filled
     * object is still returned.
     */
    public JSONObject toJson() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.putOpt("type", type);
            jsonObj.putOpt("screen", screen);
            jsonObj.putOpt("category", category);
            jsonObj.putOpt("action", action);
            jsonObj.putOpt("label", label);

            // A null list gives an empty array rather than no key. For example, customDimensions
            // == null yields "customDim": [].
            JSONArray jsonArrayCustomDim = new JSONArray();
            if (customDimensions != null) {
                for (CustomDimension customDimension : customDimensions) {
                    jsonArrayCustomDim.put(customDimension.toJson());
                }
            }
            jsonObj.putOpt("customDim", jsonArrayCustomDim);

            // Metrics reuse the CustomDimension index/value shape and go under the key
            // "customMetric".
            JSONArray jsonArrayCustomMetric = new JSONArray();
            if (customMetrics != null) {
                for (CustomDimension customDimension : customMetrics) {
                    jsonArrayCustomMetric.put(customDimension.toJson());
                }
            }
            jsonObj.putOpt("customMetric", jsonArrayCustomMetric);

            JSONArray jsonArrayAttributes = new JSONArray();
            if (attributes != null) {
                for (CustomDimension attribute : attributes) {
                    jsonArrayAttributes.put(attribute.toJson());
                }
            }
            jsonObj.putOpt("attributes", jsonArrayAttributes);

        } catch (JSONException e) {
        }
        return jsonObj;
    }
}
