/*
 * Restarts one asset download from a broadcast whose KEY_EXTRAS bundle holds the download's
 * extras, and marks the request as a retry.
 */
package com.gardenor.core.ads.immersive.receivers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.legacy.content.WakefulBroadcastReceiver;

import com.gardenor.core.ads.immersive.services.EasyImmersiveDownloadService;

public class EasyImmersiveRetryReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getBundleExtra(EasyImmersiveDownloadService.KEY_EXTRAS);

        // Schedule the download service for this asset
        final Intent serviceIntent = new Intent(context, EasyImmersiveDownloadService.class);
        serviceIntent.putExtras(bundle);
        // KEY_TYPE comes only from the copied bundle, and the service treats a missing type as
        // TYPE_DOWNLOAD. The connection retry flag lets the service release this wake lock, and
        // KEY_FROM_RETRY lets it keep the tries count of a failed row.
        serviceIntent.putExtra(EasyImmersiveDownloadService.KEY_FROM_CONNECTION_RETRY, true);
        serviceIntent.putExtra(EasyImmersiveDownloadService.KEY_FROM_RETRY, true);
        startWakefulService(context, serviceIntent);
    }
}
