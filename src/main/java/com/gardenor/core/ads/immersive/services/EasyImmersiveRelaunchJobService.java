/*
 * Turns a scheduled job back into a download request. The download service puts the ad id, url and
 * asset type into each job's extras, and this job service copies them into an intent that starts
 * the download service under a wake lock.
 */
package com.gardenor.core.ads.immersive.services;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;
import android.os.PersistableBundle;

import androidx.legacy.content.WakefulBroadcastReceiver;

import static com.gardenor.core.ads.immersive.services.EasyImmersiveDownloadService.KEY_ADID;
import static com.gardenor.core.ads.immersive.services.EasyImmersiveDownloadService.KEY_ASSETTYPE;
import static com.gardenor.core.ads.immersive.services.EasyImmersiveDownloadService.KEY_FROM_CONNECTION_RETRY;
import static com.gardenor.core.ads.immersive.services.EasyImmersiveDownloadService.KEY_FROM_RETRY;
import static com.gardenor.core.ads.immersive.services.EasyImmersiveDownloadService.KEY_TYPE;
import static com.gardenor.core.ads.immersive.services.EasyImmersiveDownloadService.KEY_URL;
import static com.gardenor.core.ads.immersive.services.EasyImmersiveDownloadService.TYPE_DOWNLOAD;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class EasyImmersiveRelaunchJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        final PersistableBundle persistableBundle = params.getExtras();

        final Intent serviceIntent = new Intent(this, EasyImmersiveDownloadService.class);
        serviceIntent.putExtra(KEY_TYPE, TYPE_DOWNLOAD);
        serviceIntent.putExtra(KEY_ADID, persistableBundle.getInt(KEY_ADID));
        serviceIntent.putExtra(KEY_URL, persistableBundle.getString(KEY_URL));
        serviceIntent.putExtra(KEY_ASSETTYPE, persistableBundle.getInt(KEY_ASSETTYPE));
        serviceIntent.putExtra(KEY_FROM_CONNECTION_RETRY, true);
        // The retry marker is stored as an int, and only 1 becomes true. Jobs scheduled because
        // there was no connection leave it out, so the service starts their tries again at 1.
        serviceIntent.putExtra(KEY_FROM_RETRY, persistableBundle.getInt(KEY_FROM_RETRY, 0) == 1);
        // The job ends as soon as the service is started; returning false below tells the
        // scheduler there is no more work to wait for.
        WakefulBroadcastReceiver.startWakefulService(this, serviceIntent);

        // Work is done
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // No work is still running inside the job, so there is nothing to stop, and no reschedule
        // is asked for.
        return false;
    }
}
