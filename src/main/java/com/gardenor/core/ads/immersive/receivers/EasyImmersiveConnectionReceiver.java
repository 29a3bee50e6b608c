/*
 * Requeues asset downloads whenever a broadcast arrives while the device has a network connection.
 * It reads every asset row with status 3 from the immersive content provider and starts the
 * download service once for each row, holding a wake lock. The service later releases each lock
 * because every intent carries the connection retry flag.
 */
package com.gardenor.core.ads.immersive.receivers;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import androidx.legacy.content.WakefulBroadcastReceiver;

import com.gardenor.core.ads.immersive.providers.EasyImmersiveContentProvider;
import com.gardenor.core.ads.immersive.services.EasyImmersiveDownloadService;

public class EasyImmersiveConnectionReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo ni = cm.getActiveNetworkInfo();

        // With no active or connecting network, nothing is queried and no service is started.
        if (ni != null && ni.isConnectedOrConnecting()) {
            final ContentResolver cr = context.getContentResolver();
            Cursor c = null;
            try {

                // Path for assets to retry
                final Uri adUri = EasyImmersiveContentProvider.getBaseUri(context);
                // Query for all assets with status 3
                c = cr.query(adUri, new String[]{
                        "adId",
                        "url",
                        "assetType"}, "status = ?", new String[]{Integer.toString(3)}, null);

                if (c != null) {
                    // Iterate over these assets and schedule them
                    // on the download service
                    final int adIdIndex = c.getColumnIndex("adId");
                    final int urlIndex = c.getColumnIndex("url");
                    final int assetTypeIndex = c.getColumnIndex("assetType");
                    // Each row gets its own service start, so 4 matching rows give 4 queued
                    // download messages that the service handles one after another on its worker
                    // thread.
                    while (c.moveToNext()) {
                        final int adId = c.getInt(adIdIndex);
                        final String url = c.getString(urlIndex);
                        final int assetType = c.getInt(assetTypeIndex);

                        final Intent serviceIntent = new Intent(context, EasyImmersiveDownloadService.class);
                        serviceIntent.putExtra(EasyImmersiveDownloadService.KEY_TYPE, EasyImmersiveDownloadService.TYPE_DOWNLOAD);
                        serviceIntent.putExtra(EasyImmersiveDownloadService.KEY_ADID, adId);
                        serviceIntent.putExtra(EasyImmersiveDownloadService.KEY_URL, url);
                        serviceIntent.putExtra(EasyImmersiveDownloadService.KEY_ASSETTYPE, assetType);
                        // This flag makes the service's finishRequest call completeWakefulIntent,
                        // which releases the wake lock taken by startWakefulService below.
                        serviceIntent.putExtra(EasyImmersiveDownloadService.KEY_FROM_CONNECTION_RETRY, true);
                        startWakefulService(context, serviceIntent);
                    }
                }
            } finally {
                // The cursor is closed even if the query or the loop throws.
                if (c != null) {
                    c.close();
                }
            }
        }
    }
}
