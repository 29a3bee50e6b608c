/*
 * Downloads and deletes ad assets on a single background thread, keeping one content provider row
 * per ad id and url in step with files in an external cache folder. onStartCommand turns each
 * start intent into a message for ServiceHandler, which runs downloadAd or deleteAdFiles and then
 * always calls finishRequest to stop that start id and release any wake lock. A download sets its
 * row to status 0, then to 1 with the file path on success, or to 2 with a higher tries count on
 * failure. Failures are retried through JobScheduler jobs run by EasyImmersiveRelaunchJobService,
 * which starts this service again. Results are announced with the ACTION_DOWNLOADED and
 * ACTION_DELETED broadcasts.
 */
package com.gardenor.core.ads.immersive.services;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.PersistableBundle;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.legacy.content.WakefulBroadcastReceiver;

import com.gardenor.core.ads.immersive.providers.EasyImmersiveContentProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import util.FileCopyUtil;

import app.device.AppUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class EasyImmersiveDownloadService extends Service {

    private static final String TAG = "ImmersiveDLService";

    /**
     * Sent once for each asset file removed by deleteAdFiles, with the ad id and url.
     */
    public static final String ACTION_DELETED = "com.gardenor.core.ACTION_DELETED";

    /**
     * Sent after a successful download, with the path, the optional thumbnail path, the asset type
     * and the image size.
     */
    public static final String ACTION_DOWNLOADED = "com.gardenor.core.ACTION_DOWNLOADED";

    /**
     * The TYPE values are copied into msg.what; an intent without KEY_TYPE is handled as a
     * download.
     */
    public static final int TYPE_DOWNLOAD = 0;

    public static final int TYPE_DELETE = 1;

    public static final String KEY_TYPE = "type";

    public static final String KEY_ADID = "adId";

    public static final String KEY_URL = "url";

    public static final String KEY_ASSETTYPE = "assetType";

    public static final String KEY_WIDTH = "width";

    public static final String KEY_HEIGHT = "height";

    public static final String KEY_PATH = "path";

    public static final String KEY_THUMB_PATH = "thumb_path";

    public static final String KEY_EXTRAS = "extras";

    /**
     * Read as a boolean from intents, but stored as the int 1 in job extras and converted back by
     * the relaunch job service.
     */
    public static final String KEY_FROM_RETRY = "fromRetry";

    /**
     * When true, finishRequest releases the wake lock that came with the intent.
     */
    public static final String KEY_FROM_CONNECTION_RETRY = "fromConnectionRetry";

    /**
     * Job ids count up from 0, skipping any id still held by a pending job.
     */
    private static final AtomicInteger jobIdCounter = new AtomicInteger(0);

    /**
     * Maximum number of tries to download an ad
     */
    private static final int MAX_TRIES = 3;

    /**
     * Bound to the HandlerThread looper created in onCreate, so every request runs on that one
     * thread in the order it arrived.
     */
    private ServiceHandler handler;

    private ConnectivityManager connectivityManager;

    private AlarmManager alarmManager;

    private JobScheduler jobScheduler;

    private ComponentName jobComponent;

    private ContentResolver contentResolver;

    private Uri contentUri;

    private OkHttpClient httpClient;

    /**
     * Stays null when no external cache dir is available or it can't be created; onStartCommand
     * then finishes every request without doing any work.
     */
    private File cacheDir;

    @Override
    public void onCreate() {
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        contentResolver = getContentResolver();
        // With 60 second connect and read timeouts, a stalled transfer ends in an IOException and
        // goes down downloadAd's failure path.
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
        contentUri = EasyImmersiveContentProvider.getBaseUri(this);
        jobComponent = new ComponentName(this, EasyImmersiveRelaunchJobService.class);
        jobScheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);

        // Assets will be downloaded in the external storage
        final File baseExternalStorageCacheDir = AppUtils.getExternalCacheDir(this, true);
        // A null result leaves cacheDir null, which turns off all request handling.
        if (baseExternalStorageCacheDir != null) {
            cacheDir = new File(baseExternalStorageCacheDir, "easyImmersive");
            if (!cacheDir.exists()) {
                if (!cacheDir.mkdirs()) {
                    // if directory can't be created, abort
                    cacheDir = null;
                }
            }
        }

        // A single background-priority thread means a long download delays every request queued
        // behind it, including deletes.
        final HandlerThread thread = new HandlerThread("DownloadService", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        final Looper looper = thread.getLooper();
        handler = new ServiceHandler(looper);
    }

    @Override
    public void onDestroy() {
        // quitSafely lets messages that are already due finish, then ends the worker thread.
        handler.getLooper().quitSafely();
        super.onDestroy();
    }

    /**
     * JobScheduler replaces a pending job that has the same id, and the counter starts again at 0
     * in every new process, so ids still held by pending jobs are skipped. For example, with
     * pending ids {0, 1} and the counter at 0, ids 0 and 1 are rejected and 2 is returned, leaving
     * the counter at 3. The pending list is read only once, before the loop.
     */
    private int nextJobId() {
        final List<JobInfo> pending = jobScheduler.getAllPendingJobs();
        int id;
        boolean used;
        do {
            id = jobIdCounter.getAndIncrement();
            used = false;
            for (JobInfo job : pending) {
                if (job.getId() == id) {
                    used = true;
                    break;
                }
            }
        } while (used);
        return id;
    }

    /**
     * The retry job waits at least 5 minutes and needs some network. KEY_FROM_RETRY is set to 1 so
     * that the next run reads the stored tries count instead of starting again at 1.
     */
    private void scheduleRetry(Message msg, int adId, String url, int assetType) {
        Log.v(TAG, "Scheduling " + url + " to be downloaded in 5 minutes");

        final PersistableBundle persistableBundle = new PersistableBundle(3);
        persistableBundle.putInt(KEY_ADID, adId);
        persistableBundle.putString(KEY_URL, url);
        persistableBundle.putInt(KEY_ASSETTYPE, assetType);
        persistableBundle.putInt(KEY_FROM_RETRY, 1);
        jobScheduler.schedule(new JobInfo.Builder(nextJobId(), jobComponent)
                .setExtras(persistableBundle)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setMinimumLatency(TimeUnit.MINUTES.toMillis(5))
                .build());
    }

    /**
     * An update matches the row on the adId and url already in cv, so cv must hold both. An insert
     * is used only when downloadAd found no existing row.
     */
    private void saveAdRecord(ContentValues cv, boolean update) {
        if (update) {
            contentResolver.update(contentUri, cv, "adId = ? AND url = ?", new String[]{cv.getAsString("adId"), cv.getAsString("url")});
        } else {
            contentResolver.insert(contentUri, cv);
        }
    }

    @SuppressLint("Range")
    private void downloadAd(Message msg) {
        final int adId = msg.getData().getInt(KEY_ADID);
        final String url = msg.getData().getString(KEY_URL);
        // Asset type 0 is an image, anything else a video
        final int assetType = msg.getData().getInt(KEY_ASSETTYPE, 0);
        // Only true when the request came through scheduleRetry's job or the retry receiver.
        final boolean fromRetry = msg.getData().getBoolean(KEY_FROM_RETRY);

        final ContentValues cv = new ContentValues();
        cv.put("adId", adId);
        cv.put("url", url);
        cv.put("assetType", assetType);
        // These defaults are what a first save writes. Width and height stay 0 for videos and for
        // any download that doesn't succeed.
        cv.put("tries", 1);
        cv.put("width", 0);
        cv.put("height", 0);

        // A null or empty url skips the whole download, and no row is written.
        boolean shouldDownload = !TextUtils.isEmpty(url);
        int tries = 1;
        boolean retry = false;

        Cursor c = null;
        try {
            // If a row already exists for this ad id and url, retry is set to true, so every later
            // save updates that row instead of inserting another one.
            c = contentResolver.query(contentUri, new String[] { "status", "path", "tries" }, "adId = ? AND url = ?", new String[]{Integer.toString(adId), url}, null);
            if (c != null && c.moveToFirst()) {
                retry = true;
                // A previous download for this url already exists
                final int status = c.getInt(c.getColumnIndex("status"));
                // A finished row is skipped only while its file is still readable. If the file is
                // gone, the asset is downloaded again into the same row.
                if (status == 1) {
                    // Just check that the file is still present on the filesystem
                    final File f = new File(c.getString(c.getColumnIndex("path")));
                    if (f.exists() && f.canRead()) {
                        Log.v(TAG, "No need to download " + url);
                        shouldDownload = false;
                    }
                } else if (fromRetry && status == 2) {
                    // Retrying a failed download, keep its number of tries
                    tries = c.getInt(c.getColumnIndex("tries"));
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        if (shouldDownload) {

            final NetworkInfo ni = connectivityManager.getActiveNetworkInfo();
            // Without a connection, a job is scheduled that has no delay and no retry flag, and
            // the row is left as it was. When that job runs, tries therefore start again at 1.
            if (ni == null || !ni.isConnectedOrConnecting()) {
                Log.i(TAG, "No connection, scheduled " + url + " to later");
                // No connection now, use the jobscheduler to retry later
                final PersistableBundle persistableBundle = new PersistableBundle(3);
                persistableBundle.putInt(KEY_ADID, adId);
                persistableBundle.putString(KEY_URL, url);
                persistableBundle.putInt(KEY_ASSETTYPE, assetType);
                jobScheduler.schedule(new JobInfo.Builder(nextJobId(), jobComponent)
                        .setExtras(persistableBundle)
                        .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                        .build());
                shouldDownload = false;
            }

            if (shouldDownload) {
                String path = null;
                boolean success = false;

                // Tell the provider that we're downloading
                cv.put("status", 0);
                // For a new asset this is the insert that creates the row, which the later saves
                // update. cv still holds tries 1 here, so the row shows 1 until a failure writes
                // the count carried by the local tries variable.
                saveAdRecord(cv, retry);

                Response response = null;
                try {
                    final Request request = new Request.Builder()
                            .url(url)
                            .build();
                    response = httpClient.newCall(request).execute();
                    if (response.isSuccessful()) {
                        // Create cache directory for this ad
                        final File adCacheDir = new File(cacheDir, Integer.toString(adId));
                        // Each ad gets its own folder under cacheDir, for example
                        // easyImmersive/42/<random uuid> for ad 42. mkdir is enough because
                        // onCreate already created cacheDir. If the folder can't be made, success
                        // stays false and the failure path runs.
                        if (adCacheDir.exists() || adCacheDir.mkdir()) {
                            // Because the file name is a random UUID, each download writes a new
                            // file and never overwrites an earlier one.
                            final File f = new File(adCacheDir, UUID.randomUUID().toString());
                            path = f.getPath();

                            BufferedSink fileOut = null;
                            BufferedSource bodyIn = null;
                            try {
                                bodyIn = response.body().source();
                                fileOut = Okio.buffer(Okio.sink(f));
                                //noinspection ConstantConditions
                                fileOut.writeAll(bodyIn);
                                Log.v(TAG, "Downloaded " + url + " to " + f + ", size " + FileCopyUtil.formatSize(response.body().contentLength(), true));
                                success = true;
                            } finally {
                                // Both streams are closed even when writeAll throws; the
                                // IOException is then caught below and counted as a failed
                                // download.
                                FileCopyUtil.closeQuietly(fileOut);
                                FileCopyUtil.closeQuietly(bodyIn);
                            }
                        }
                    } else {
                        // A response that is not successful leaves success false, so the row is
                        // marked failed and a retry may be scheduled.
                        Log.w(TAG, "Unable to download " + url + ", error " + response.code() + " " + response.message());
                    }
                } catch (IOException e) {
                    Log.w(TAG, "Unable to download " + url, e);
                }

                // Download can fail because of a connection error or an IO error (for instance, the sdcard
                // was full and we weren't able to write the file)
                // We need to notify the content provider
                if (success) {

                    String thumbPath = null;
                    int width = 0;
                    int height = 0;

                    if (assetType == 0) {

                        // get image size
                        final BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
                        // Only the image header is decoded, so no pixel memory is allocated just
                        // to read the size.
                        boundsOptions.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(path, boundsOptions);
                        width = boundsOptions.outWidth;
                        height = boundsOptions.outHeight;
                        cv.put("width", width);
                        cv.put("height", height);
                        Log.v(TAG, "Image size for " + url + " was " + width + "x" + height);
                    } else {
                        // compute a first frame for video
                        Bitmap thumb = null;
                        FileOutputStream out = null;
                        try {
                            // Thumbnail errors are only logged. The download still counts as a
                            // success, and thumb_path is simply left unset in the row.
                            final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                            retriever.setDataSource(path);
                            thumb = retriever.getFrameAtTime(0);
                            if(thumb != null) {
                                thumbPath = path + ".thumb";
                                out = new FileOutputStream(thumbPath);
                                // The first frame is saved as WEBP at quality 90 next to the
                                // asset, at the asset path plus ".thumb".
                                thumb.compress(Bitmap.CompressFormat.WEBP, 90, out);
                                cv.put("thumb_path", thumbPath);
                                Log.v(TAG, "Created thumbnail for " + url + " at " + thumbPath);
                            }
                        } catch (Exception e) {
                            Log.w(TAG, "Unable to compute thumbnail", e);
                        } finally {
                            FileCopyUtil.closeQuietly(out);
                            // The bitmap's pixel memory is freed whether or not compression
                            // succeeded.
                            if(thumb != null && !thumb.isRecycled()) {
                                thumb.recycle();
                            }
                        }
                    }

                    // Notify the provider
                    cv.put("status", 1);
                    cv.put("path", path);

                    // This always updates, because the row was already created or updated by the
                    // status 0 save above.
                    saveAdRecord(cv, true);

                    // Broadcast that the download for this asset succeeded
                    final Intent intent = new Intent(ACTION_DOWNLOADED);
                    intent.putExtra(KEY_ADID, adId);
                    intent.putExtra(KEY_URL, url);
                    intent.putExtra(KEY_PATH, path);
                    intent.putExtra(KEY_THUMB_PATH, thumbPath);
                    intent.putExtra(KEY_ASSETTYPE, assetType);
                    intent.putExtra(KEY_WIDTH, width);
                    intent.putExtra(KEY_HEIGHT, height);
                    sendBroadcast(intent);

                } else {

                    // Trace of the tries count: a first attempt fails with tries going from 1 to
                    // 2, and a retry is scheduled. The second attempt reads 2, fails with 3, and
                    // is retried again. The third attempt reads 3, fails with 4, and stops. So
                    // each url gets at most MAX_TRIES attempts per chain of retries.
                    ++tries;

                    // Download failed, save the failure for later retry
                    cv.put("tries", tries);
                    cv.put("status", 2);

                    saveAdRecord(cv, true);

                    if (tries <= MAX_TRIES) {
                        // Use the job scheduler to schedule a retry
                        scheduleRetry(msg, adId, url, assetType);
                    }
                }
            }
        }
    }

    /**
     * Deletes every file recorded for the ad id and then removes all of its rows, whether or not
     * each file could be deleted.
     */
    private void deleteAdFiles(Message msg) {
        final int adId = msg.getData().getInt(KEY_ADID);

        Cursor c = null;
        try {
            c = contentResolver.query(contentUri, new String[] { "url", "path" }, "adId = ?", new String[]{Integer.toString(adId)}, null);
            if (c != null) {
                final int urlIndex = c.getColumnIndex("url");
                final int pathIndex = c.getColumnIndex("path");
                while (c.moveToNext()) {
                    final String path = c.getString(pathIndex);
                    // A broadcast is sent only when a file was actually removed. A null or empty
                    // path, or a failed delete, is only logged.
                    if (!TextUtils.isEmpty(path) && new File(path).delete()) {
                        Log.v(TAG, "Deleted " + path);
                        // broadcast deletion
                        final Intent intent = new Intent(ACTION_DELETED);
                        intent.putExtra(KEY_ADID, adId);
                        intent.putExtra(KEY_URL, c.getString(urlIndex));
                        sendBroadcast(intent);
                    } else {
                        Log.w(TAG, "Unable to delete file " + path);
                    }
                }
            }
        } finally {
            // The cursor is closed before the rows it reads from are deleted.
            if (c != null) {
                c.close();
            }
        }

        // delete all records
        contentResolver.delete(contentUri, "adId = ?", new String[]{Integer.toString(adId)});

        Log.v(TAG, "Deleted files for " + adId);
    }

    /**
     * stopSelf(startId) stops the service only when startId is the latest start, so requests still
     * queued keep it running.
     */
    private void finishRequest(Intent intent, int startId) {
        stopSelf(startId);
        if (intent.getBooleanExtra(KEY_FROM_CONNECTION_RETRY, false)) {
            // For specific retry intents, from the connection receiver, as a wakeful broadcast
            // complete them
            WakefulBroadcastReceiver.completeWakefulIntent(intent);
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service can only be started, not bound.
        return null;
    }

    private final class ServiceHandler extends Handler {

        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                // An unknown what value does nothing, but the request is still finished below.
                switch(msg.what) {
                    case TYPE_DOWNLOAD:
                        downloadAd(msg);
                        break;

                    case TYPE_DELETE:
                        deleteAdFiles(msg);
                        break;
                }
            } catch (Exception e) {
                // Catch exception to prevent a crash
                Log.w(TAG, "Error while processing message", e);
            } finally {
                // Running this in finally pairs every start with one stop and one wake lock
                // release, even when the work throws.
                finishRequest((Intent) msg.obj, msg.arg1);
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Requests are finished at once, so wake locks from the receivers are still released.
        if (cacheDir == null) {
            // Don't handle intents if there's no cache dir
            finishRequest(intent, startId);
        } else {
            // Hand the incoming request over to the handler thread
            final Message msg = handler.obtainMessage();
            // The intent extras become the message data that downloadAd and deleteAdFiles read.
            // The intent itself and the start id travel along for finishRequest.
            msg.what = intent.getIntExtra(KEY_TYPE, TYPE_DOWNLOAD);
            msg.arg1 = startId;
            msg.obj = intent;
            msg.setData(intent.getExtras());
            handler.sendMessage(msg);
        }

        // If we get killed, after returning from here, restart
        return START_REDELIVER_INTENT;
    }
}
