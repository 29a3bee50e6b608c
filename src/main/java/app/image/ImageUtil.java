/*
 * Picks or captures photos and prepares them for upload-style use. getAvailableImageSources
 * reports which sources to offer, createCameraIntent builds a capture intent that writes into a
 * cache file exposed through a FileProvider URI, and resolveAndCompressImage turns a picked URI
 * into a readable file before handing it to compressImageFile. compressImageFile checks that file
 * against optional pixel, byte and format limits from a Bundle and, when any limit fails, writes a
 * re-encoded copy into the cache through successive resize, shrink-to-byte-limit and format-change
 * passes. EXIF orientation is either applied to the pixels for non-JPEG output or written back
 * into JPEG output. On processing errors compressImageFile returns the untouched input file, while
 * resolveAndCompressImage returns null when it cannot obtain a file.
 */
package app.image;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.os.EnvironmentCompat;
import androidx.exifinterface.media.ExifInterface;

import app.device.AppUtils;
import app.ext.UiExtensionsKt;
import io.FileCopyUtil;
import com.google.common.primitives.Ints;
import log.Logger;
import uri.UriUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class ImageUtil {

    /**
     * Orientations that shouldRotateForFormat applies to the pixels; the mirrored and transposed
     * orientations are absent, so they are never applied.
     */
    private static final int[] ROTATION_ORIENTATIONS = new int[]{ExifInterface.ORIENTATION_ROTATE_90,
            ExifInterface.ORIENTATION_ROTATE_180,
            ExifInterface.ORIENTATION_ROTATE_270};

    /**
     * Both spellings count as JPEG when comparing the decoded source MIME type in
     * isMimeTypeSupported.
     */
    private static final String[] JPEG_MIME_TYPES = new String[]{"image/jpeg", "image/jpg"};

    /**
     * Values returned by getAvailableImageSources, in the order GALLERY then CAMERA.
     */
    public enum ImageSource {
        GALLERY, CAMERA
    }

    /**
     * ROTATE_90 maps to 90 degrees and ROTATE_270 to 270; any other value, including the mirrored
     * ones, yields an identity matrix.
     */
    private static Matrix getRotationMatrix(int orientationStatus) {
        // Rotation is posted onto a fresh identity matrix, so the result is a pure rotation;
        // createTransformedBitmap later prepends a scale to it with preScale.
        Matrix rotationMatrix = new Matrix();
        switch (orientationStatus) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotationMatrix.postRotate(90);
                break;
            // ROTATE_180 also produces a rotation, by 180 degrees.
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotationMatrix.postRotate(180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotationMatrix.postRotate(270);
                break;
        }
        return rotationMatrix;
    }

    public static List<ImageSource> getAvailableImageSources(Context context) {
        Logger.log("====> getAvailableImageSources");

        List<ImageSource> images = new ArrayList<>();
        // On Android 13 or later with the system photo picker present, the gallery is offered
        // through it.
        if (UiExtensionsKt.isAndroid13OrLater() && ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable()) {
            images.add(ImageSource.GALLERY);
        }
        // Otherwise GALLERY is added unconditionally, so the returned list contains GALLERY first
        // in every case.
        if (images.isEmpty()) {
            Intent openDocumentIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            openDocumentIntent.setType("image/*");
            openDocumentIntent.resolveActivity(context.getPackageManager());
            images.add(ImageSource.GALLERY);
        }

        Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (pictureIntent.resolveActivity(context.getPackageManager()) != null) {
            // Only logged; the decision below relies on the runtime grant and the camera feature.
            boolean hasDeclaredPermissionCamera = AppUtils.hasPermission(context, Manifest.permission.CAMERA);
            //means the user has accepted the Manifest.permission.CAMERA
            boolean cameraPermissionGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
            boolean hasACamera = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
            Logger.log("====> hasDeclaredPermissionCamera: %s", hasDeclaredPermissionCamera);
            Logger.log("====> cameraPermissionGranted: %s", cameraPermissionGranted);
            Logger.log("====> hasACamera: %s", hasACamera);

            // Without a camera or a granted CAMERA permission the list is returned holding GALLERY
            // alone.
            if (!hasACamera || !cameraPermissionGranted) {
                Logger.log("====> No camera permission");
                return images;
            }
        } else {
            Logger.log("====> ACTION_IMAGE_CAPTURE intent not resolved");
        }

        // The result therefore holds one or two entries, GALLERY always first.
        images.add(ImageSource.CAMERA);
        return images;
    }

    @Nullable
    public static Intent createCameraIntent(Context context) {

        // Prefers the external cache when it exists and its storage is mounted, falling back to
        // internal cache otherwise.
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null || !cacheDir.exists() || !Environment.MEDIA_MOUNTED.equals(EnvironmentCompat.getStorageState(cacheDir))) {
            cacheDir = context.getCacheDir();
        }
        // Null is returned when neither cache directory exists or the images subfolder cannot be
        // created.
        if (cacheDir != null && cacheDir.exists()) {
            File outputFolder = new File(cacheDir, "images");
            if (outputFolder.exists() || outputFolder.mkdirs()) {
                // A random UUID name keeps separate captures from overwriting one another; the
                // file itself is only created by the camera app.
                File outputFile = new File(outputFolder, "camera_" + UUID.randomUUID().toString());
                // The authority is the package name plus ".fileprovider"; the file must lie under
                // a path that provider is configured for, or getUriForFile throws
                // IllegalArgumentException.
                Uri outputUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", outputFile);

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Each activity that can handle the capture intent is granted read and write
                // access to the URI, so whichever camera the user picks can write the image.
                List<ResolveInfo> cameras = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo camera : cameras) {
                    context.grantUriPermission(camera.activityInfo.packageName, outputUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                // EXTRA_OUTPUT makes the camera write the full-size image to this URI; callers
                // read the result from the file behind it.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
                return intent;
            }
        }

        return null;
    }

    /**
     * Matches the source MIME type against the requested output format. A null type gives false,
     * as do formats other than WEBP, PNG and JPEG, so for example a "image/png" source with JPEG
     * requested forces a re-encode.
     */
    private static boolean isMimeTypeSupported(String mimeType, Bitmap.CompressFormat expectedMimeType) {
        boolean mimeTypeOK = false;
        switch (expectedMimeType) {
            case WEBP:
                mimeTypeOK = "image/webp".equals(mimeType);
                break;
            case PNG:
                mimeTypeOK = "image/png".equals(mimeType);
                break;
            case JPEG:
                for (String supportedMimeType : JPEG_MIME_TYPES) {
                    if (supportedMimeType.equals(mimeType)) {
                        mimeTypeOK = true;
                        break;
                    }
                }
                break;
        }
        return mimeTypeOK;
    }

    /**
     * Only JPEG output gets its orientation written back as EXIF, so for other formats a 90, 180
     * or 270 orientation has to be applied to the pixels instead.
     */
    private static boolean shouldRotateForFormat(Bitmap.CompressFormat format, int orientation) {
        return format != Bitmap.CompressFormat.JPEG && Ints.contains(ROTATION_ORIENTATIONS, orientation);
    }

    @Nullable
    @WorkerThread
    public static File resolveAndCompressImage(Context context, Uri imageUri, @Nullable Bundle options) {
        // Tries a direct filesystem path first; when it resolves to a readable file, that file is
        // processed without copying.
        String filePath = UriUtil.getPath(context, imageUri);
        File fileToProcess = null;
        if (filePath != null) {
            fileToProcess = new File(filePath);
        }
        if (fileToProcess != null && fileToProcess.exists() && fileToProcess.canRead()) {
            fileToProcess = compressImageFile(context, fileToProcess, options);
        } else {
            // Otherwise the content is streamed through the ContentResolver into a "result_" cache
            // file; null is returned when the stream cannot be opened, no cache directory is
            // usable or the copy fails.
            fileToProcess = null;
            // Copy the content into the cache before processing it
            try {
                InputStream inputStream = context.getContentResolver().openInputStream(imageUri);
                File cacheDir = AppUtils.getExternalCacheDir(context, false);
                if (cacheDir != null && (cacheDir.exists() || cacheDir.mkdirs())) {
                    File outputFile = new File(cacheDir, "result_" + UUID.randomUUID().toString());
                    FileOutputStream fileOutputStream = new FileOutputStream(outputFile);
                    if (FileCopyUtil.copyStream(inputStream, fileOutputStream)) {
                        fileToProcess = compressImageFile(context, outputFile, options);
                    }
                }
            } catch (FileNotFoundException e) {
                Log.w("ImageUtil", "Unable to open gallery file for uri " + imageUri, e);
                fileToProcess = null;
            }
        }

        return fileToProcess;
    }

    /**
     * Returns the input file when options are null or empty or every limit holds; otherwise writes
     * a "postprocess_" copy in the cache and returns it. The input file is only read, never
     * written. Option keys are "maxSize" (longest side in pixels), "maxFileSize" (bytes) and
     * "compressFormat" (a CompressFormat name); an unknown format name makes valueOf throw
     * IllegalArgumentException, which is not caught here.
     */
    @Nullable
    @WorkerThread
    public static File compressImageFile(Context context, File file, Bundle options) {
        File processedFile = file;
        Bitmap bmp = null;
        // Every decoded or scaled bitmap is recorded here so the finally block can recycle any
        // left alive by an early return or exception.
        List<Bitmap> bitmaps = new ArrayList<>();
        try {
            if (file.exists() && file.canRead()) {
                long originalSizeInBytes = file.length();
                // Bounds-only decoding reads width, height and MIME type without allocating
                // pixels; the same Options object is reused for full decodes once
                // inJustDecodeBounds is cleared.
                BitmapFactory.Options tmpOptionsToDetectSize = new BitmapFactory.Options();
                tmpOptionsToDetectSize.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(processedFile.getCanonicalPath(), tmpOptionsToDetectSize);
                int height = tmpOptionsToDetectSize.outHeight;
                int width = tmpOptionsToDetectSize.outWidth;
                String srcMimeType = tmpOptionsToDetectSize.outMimeType;
                // Unreadable EXIF data is treated as a normal orientation.
                int orientationStatus = ExifInterface.ORIENTATION_NORMAL;
                try {
                    orientationStatus = new ExifInterface(processedFile.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_NORMAL);
                } catch (IOException ignored) {
                }

                if (options != null && !options.isEmpty()) {
                    int maxSize = options.getInt("maxSize", Integer.MAX_VALUE);
                    long maxSizeInBytes = options.getLong("maxFileSize", Long.MAX_VALUE);
                    // Missing keys default to the largest values, so an absent limit always
                    // passes; for example only "maxSize" 1000 on a 4000x3000 image fails only the
                    // resolution check.
                    boolean isSizeOK = originalSizeInBytes <= maxSizeInBytes;
                    boolean isResolutionOK = height <= maxSize && width <= maxSize;

                    boolean isMimeTypeOK = true;
                    if (options.containsKey("compressFormat")) {
                        isMimeTypeOK = isMimeTypeSupported(srcMimeType, Bitmap.CompressFormat.valueOf(options.getString("compressFormat")));
                    }

                    // Nothing is written unless at least one limit fails.
                    if (!isSizeOK || !isResolutionOK || !isMimeTypeOK) {
                        File cacheDir = AppUtils.getExternalCacheDir(context, false);
                        // Without a usable cache directory the original file is returned
                        // unprocessed.
                        if (cacheDir == null || (!cacheDir.exists() && !cacheDir.mkdirs())) {
                            return processedFile;
                        }

                        // The original is copied first so later passes can decode from and
                        // overwrite this copy; a failed copy returns the original.
                        File outputFile = new File(cacheDir, "postprocess_" + UUID.randomUUID().toString());
                        if (!FileCopyUtil.copyFile(processedFile, outputFile)) {
                            return processedFile;
                        }

                        tmpOptionsToDetectSize.inJustDecodeBounds = false;

                        FileOutputStream fileOutputStream;
                        // Output defaults to JPEG when no "compressFormat" is given.
                        Bitmap.CompressFormat outputMimeType = Bitmap.CompressFormat.JPEG;
                        if (options.containsKey("compressFormat")) {
                            outputMimeType = Bitmap.CompressFormat.valueOf(options.getString("compressFormat"));
                        }
                        if (!isResolutionOK) {
                            bmp = BitmapFactory.decodeFile(processedFile.getCanonicalPath(), tmpOptionsToDetectSize);
                            if (bmp != null) {
                                bitmaps.add(bmp);
                                // Scales so the longer side equals maxSize: 4000x3000 with maxSize
                                // 1000 gives ratio 0.25 and 1000x750, truncated toward zero by the
                                // int casts.
                                double ratio = (double) maxSize / (double) Math.max(width, height);
                                width = (int) ((double) width * 1.0D * ratio);
                                height = (int) ((double) height * 1.0D * ratio);
                                Bitmap resultWithRotation;
                                if (shouldRotateForFormat(outputMimeType, orientationStatus)) {
                                    resultWithRotation = createTransformedBitmap(bmp, outputMimeType, orientationStatus, width, height);
                                    // Resetting after applying the rotation stops the size pass
                                    // below from rotating again and makes any EXIF write record a
                                    // normal orientation.
                                    orientationStatus = ExifInterface.ORIENTATION_NORMAL;
                                } else {
                                    resultWithRotation = Bitmap.createScaledBitmap(bmp, width, height, false);
                                }

                                bitmaps.add(resultWithRotation);
                                // Scaling can return the source instance itself when nothing
                                // changes, so bmp is only recycled when a new bitmap was made.
                                if (resultWithRotation != bmp) {
                                    bmp.recycle();
                                }

                                fileOutputStream = new FileOutputStream(outputFile);
                                resultWithRotation.compress(outputMimeType, 90, fileOutputStream);
                                resultWithRotation.recycle();
                                fileOutputStream.close();
                                writeExifOrientation(outputFile, outputMimeType, orientationStatus);
                                // The resized file's length now drives the size check and the
                                // byte-limit ratio of the pass below.
                                originalSizeInBytes = outputFile.length();
                                isSizeOK = originalSizeInBytes <= maxSizeInBytes;
                                // When still too large, control falls into the size pass with
                                // width and height already reduced and outputFile holding the
                                // resized image.
                                if (isSizeOK) {
                                    processedFile = outputFile;
                                    return processedFile;
                                }
                            }
                        }

                        if (!isSizeOK) {
                            // When no resize ran, a format change is tried first at full resolution
                            // from the original file; if that alone fits, no resize is needed.
                            if (!isMimeTypeOK && isResolutionOK) {
                                // Decodes from the original file, so this attempt re-encodes at
                                // full resolution without scaling.
                                bmp = BitmapFactory.decodeFile(processedFile.getCanonicalPath(), tmpOptionsToDetectSize);
                                if (bmp != null) {
                                    bitmaps.add(bmp);
                                    fileOutputStream = new FileOutputStream(outputFile);
                                    bmp.compress(outputMimeType, 90, fileOutputStream);
                                    bmp.recycle();
                                    fileOutputStream.close();
                                    writeExifOrientation(outputFile, outputMimeType, orientationStatus);
                                    originalSizeInBytes = outputFile.length();
                                    isSizeOK = originalSizeInBytes <= maxSizeInBytes;
                                    if (isSizeOK) {
                                        processedFile = outputFile;
                                        return processedFile;
                                    }
                                }
                            }

                            // Scales each side by the byte ratio with a ten percent margin: limit
                            // 1,000,000 against 4,000,000 bytes gives 0.25 / 1.1 ≈ 0.227, turning
                            // 3000x2000 into 681x454.
                            double ratio = (double) maxSizeInBytes * 1.0D / (double) originalSizeInBytes * 1.0D / 1.1D;
                            width = (int) ((double) width * 1.0D * ratio);
                            height = (int) ((double) height * 1.0D * ratio);
                            // Decodes outputFile, which holds the plain copy, the resized image or
                            // the full-resolution re-encode, depending on which earlier steps ran.
                            bmp = BitmapFactory.decodeFile(outputFile.getCanonicalPath(), tmpOptionsToDetectSize);
                            if (bmp != null) {
                                bitmaps.add(bmp);
                                Bitmap resultWithRotation;
                                if (shouldRotateForFormat(outputMimeType, orientationStatus)) {
                                    resultWithRotation = createTransformedBitmap(bmp, outputMimeType, orientationStatus, width, height);
                                    orientationStatus = ExifInterface.ORIENTATION_NORMAL;
                                } else {
                                    resultWithRotation = Bitmap.createScaledBitmap(bmp, width, height, false);
                                }

                                bitmaps.add(resultWithRotation);
                                if (resultWithRotation != bmp) {
                                    bmp.recycle();
                                }

                                fileOutputStream = new FileOutputStream(outputFile);
                                resultWithRotation.compress(outputMimeType, 90, fileOutputStream);
                                resultWithRotation.recycle();
                                fileOutputStream.close();
                                writeExifOrientation(outputFile, outputMimeType, orientationStatus);
                                // The result is returned without rechecking its size against the
                                // limit.
                                processedFile = outputFile;
                                return processedFile;
                            }
                        }
                        // Reached with the size within limit, or when a decode above returned
                        // null; re-encodes the copy in the target format without scaling.
                        if (!isMimeTypeOK) {
                            bmp = BitmapFactory.decodeFile(outputFile.getCanonicalPath(), tmpOptionsToDetectSize);
                            if (bmp != null) {
                                bitmaps.add(bmp);
                                fileOutputStream = new FileOutputStream(outputFile);
                                bmp.compress(outputMimeType, 90, fileOutputStream);
                                bmp.recycle();
                                fileOutputStream.close();
                                writeExifOrientation(outputFile, outputMimeType, orientationStatus);
                                processedFile = outputFile;
                            }
                        }
                    }
                }
            }
        } catch (IOException | OutOfMemoryError e) {
            Log.w("ImageUtil", "Error while processing file " + file.getName(), e);
            processedFile = file;
        } finally {
            for (Bitmap resource : bitmaps) {
                if (resource != null && !resource.isRecycled()) {
                    resource.recycle();
                }
            }
        }

        return processedFile;
    }

    /**
     * preScale applies the scale before the rotation, so targets are in unrotated source terms:
     * 4000x3000 with ROTATE_90 and target 1000x750 scales both axes by 0.25, then rotates into a
     * 750x1000 bitmap. Filtering is off.
     */
    private static Bitmap createTransformedBitmap(Bitmap source, Bitmap.CompressFormat outputMimeType, int orientationStatus, int targetWidth, int targetHeight) {
        Matrix rotationMatrix = getRotationMatrix(orientationStatus);
        int width = source.getWidth();
        int height = source.getHeight();
        rotationMatrix.preScale((float) targetWidth / width, (float) targetHeight / height);
        return Bitmap.createBitmap(source, 0, 0, width, height, rotationMatrix, false);
    }

    /**
     * Only JPEG output gets the orientation written; failures are logged and leave the file as
     * encoded.
     */
    private static void writeExifOrientation(File file, Bitmap.CompressFormat outputMimeType, int orientationStatus) {
        if (outputMimeType == Bitmap.CompressFormat.JPEG) {
            // Store the orientation in the Exif data of the file
            try {
                ExifInterface exifData = new ExifInterface(file.getPath());
                exifData.setAttribute(ExifInterface.TAG_ORIENTATION, Integer.toString(orientationStatus));
                exifData.saveAttributes();
            } catch (IOException e) {
                Log.w("ImageUtil", "Unable to set exif orientation", e);
            }
        }
    }

}
