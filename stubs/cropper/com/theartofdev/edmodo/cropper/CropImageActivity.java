// Stand-in for Android-Image-Cropper 2.8 (com.theartofdev.edmodo:android-image-cropper): CropImageActivity.
// Shows nothing and crops nothing: copies the source to the output Uri (when one is given) and
// finishes with RESULT_OK and the resulting Uri as the Intent data; RESULT_CANCELED if the copy fails.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = getIntent().getParcelableExtra(CropImage.EXTRA_SOURCE);
        Uri output = getIntent().getParcelableExtra(CropImage.EXTRA_OUTPUT);
        Uri result = source;
        if (source != null && output != null) {
            try (InputStream in = getContentResolver().openInputStream(source);
                 OutputStream out = getContentResolver().openOutputStream(output)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                result = output;
            } catch (Exception e) {
                setResult(RESULT_CANCELED);
                finish();
                return;
            }
        }
        setResult(result != null ? RESULT_OK : RESULT_CANCELED, new Intent().setData(result));
        finish();
    }
}
