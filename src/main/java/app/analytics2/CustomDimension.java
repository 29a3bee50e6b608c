/*
 * Represents an index/value string pair as a small JSON object. AnalyticsEvent uses it for
 * dimensions, metrics and attributes alike.
 */
package app.analytics2;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomDimension {

    public String index;
    public String value;

    public CustomDimension(String index, String value) {
        this.index = index;
        this.value = value;
    }

    /**
     * A null index or value is dropped by putOpt, so the object can end up with one key or none.
     */
    public JSONObject toJson() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.putOpt("index", index);
            jsonObj.putOpt("value", value);
        } catch (JSONException e) {
        }
        return jsonObj;
    }
}
