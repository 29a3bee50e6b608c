/*
 * Base for log entries made of a type string and an optional JSON payload; subclasses supply both,
 * and equals and hashCode compare nodes by value, using the payload's serialized text because
 * JSONObject has no value equality of its own.
 */
package app.logging.node;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;

import org.json.JSONObject;

public abstract class LogNode {

    @Nullable
    public abstract JSONObject getData();

    @NonNull
    public abstract String getType();

    // Nodes are equal when their types match and their data serializes to the same text.
    @Override
    public boolean equals(@Nullable Object o) {

        if (this == o) {
            return true;
        }
        if (!(o instanceof LogNode)) {
            return false;
        }

        LogNode logNode = (LogNode) o;

        return getType().equals(logNode.getType())
                && (getData() != null
                ? (logNode.getData() != null && getData().toString().equals(logNode.getData().toString()))
                : logNode.getData() == null);
    }

    @Override
    public int hashCode() {
        JSONObject data = getData();
        // Hashes the same type and data text that equals compares, so equal nodes get equal
        // hashes; a null payload hashes as null.
        return Arrays.hashCode(new Object[]{getType(), data != null ? data.toString() : null});
    }
}
