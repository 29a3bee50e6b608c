/*
 * Opens a named file from the app's assets and wraps it in an AssetStream. It then closes the raw
 * stream and passes the AssetStream to DialogViewModel.load when execute runs.
 */
package assets.loader;

import android.content.Context;

import registry.AssetStream;
import registry.DialogHelper;
import registry.DialogViewModel;

import java.io.IOException;
import java.io.InputStream;

final class AssetLoadTask extends DialogHelper {
    private final Context context;
    private final String assetName;

    AssetLoadTask(Context context, String assetName) {
        this.context = context;
        this.assetName = assetName;
    }

    @Override
    protected void execute() {
        InputStream stream = null;
        AssetStream assetStream;

        try {
            stream = this.context.getAssets().open(assetName);
            assetStream = new AssetStream(stream);
        } catch (IOException e) {
            // A missing or unreadable asset fails as an IllegalStateException that names the asset
            // and keeps the IOException as its cause.
            throw new IllegalStateException(assetName + " missing from assets", e);
        } finally {
            // Closes the stream on both paths; a close failure is swallowed so it cannot replace
            // an exception already being thrown.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }

        }
        DialogViewModel.load(assetStream);
    }
}
