/*
 * Keeps one shared record of cached ad campaigns, the downloaded files behind their URLs, and
 * whether each campaign is ready to show. getInstance builds the single instance. Its constructor
 * queues loadCachedCampaigns on a one-thread executor and registers a receiver for download and
 * delete broadcasts. Both paths update the URL-to-asset map, the cached path through loadAssets
 * reading the content provider, and each then recomputes a campaign's visibility with
 * updateVisibility. The public getters turn that shared state into files, scaled image sizes,
 * tracking dimensions and the list of visible campaign keys.
 */
package app.ads.factory;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.talrania.R;
import com.gardenor.core.ads.immersive.providers.EasyImmersiveContentProvider;
import com.gardenor.core.ads.immersive.services.EasyImmersiveDownloadService;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import app.ads5.AdBase;
import app.ads5.AdContent;
import app.ads5.AdPanel;
import app.ads5.AdSize;
import app.ads5.AdSlot;
import app.ads5.AdSlotList;
import app.ads5.AdUrl;
import app.core.TagManager;
import app.util.collect.EmptyCollections;

import container.ContainerBuilder;
import okhttp3.OkHttpClient;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

public final class ImmersiveManager {

    @SuppressLint("StaticFieldLeak")
    private static ImmersiveManager instance;

    private static final Object instanceLock = new Object();
    /**
     * campaignLock guards the asset map and visibilityLock the visibility array; updateVisibility
     * holds visibilityLock and then takes campaignLock inside allAssetsReady, so code holding
     * campaignLock must not wait for visibilityLock.
     */
    private static final Object campaignLock = new Object();
    private static final Object visibilityLock = new Object();
    private static final Object assetLock = new Object();

    private static final Gson gson = new Gson();
    /**
     * Deserializes each AdSlot and then sets every panel's position to its index in the list, so a
     * slot with three panels gets positions 0, 1 and 2.
     */
    private static final Gson campaignGson = new GsonBuilder().registerTypeAdapter(
            AdSlot.class, new JsonDeserializer<AdSlot>() {
                @Override
                public AdSlot deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                    // Uses the plain gson instance, because asking campaignGson here would
                    // re-enter this same deserializer.
                    final AdSlot campaign = gson.fromJson(json, typeOfT);
                    if (campaign != null && !EmptyCollections.isEmpty(campaign.getPanels())) {
                        for (int i = 0; i < campaign.getPanels().size(); i++) {
                            campaign.getPanels().get(i).setPosition(i);
                        }
                    }
                    return campaign;
                }
            }).create();

    /**
     * Held weakly; deleteCampaign does nothing and loadCachedCampaigns skips its final broadcast
     * once the context has been collected.
     */
    private WeakReference<Context> appContext;
    private Resources resources;
    private ContentResolver contentResolver;
    private OkHttpClient httpClient;
    private ExecutorService executor;
    private SharedPreferences prefs;
    private float density;
    private Uri contentUri;
    /**
     * Prefix for the keys built in getVisibleCampaigns, giving entries such as immersive_5.
     */
    private String keyPrefix = "immersive";

    /**
     * loading starts true and is cleared only once both constructed and cacheLoaded are true; the
     * constructor and loadCachedCampaigns each set their own flag first and then check the
     * other's, so whichever finishes last clears it.
     */
    private AtomicBoolean loading = new AtomicBoolean(true);
    private AtomicBoolean constructed = new AtomicBoolean(false);
    private AtomicBoolean cacheLoaded = new AtomicBoolean(false);

    // Mapping between campaign ID and campaign
    private SparseArray<AdSlot> campaigns;
    // Mapping between URL and asset object
    private Map<String, AdBase> assets;
    // Mapping between campaign ID and visibility state
    private SparseBooleanArray visibility;

    /**
     * Container ID read from resources in the constructor; getTracker opens the container for it.
     */
    private String gaId;

    /**
     * If any step throws, the exception leaves getInstance before an instance is stored, yet the
     * finally block still marks construction as done.
     */
    private ImmersiveManager(@NonNull Context context) throws IllegalStateException {
        try {
            // Only the application context is kept, and weakly, while resources and the content
            // resolver come straight from the context passed in.
            appContext = new WeakReference<>(context.getApplicationContext());
            resources = context.getResources();
            contentResolver = context.getContentResolver();
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(60L, TimeUnit.SECONDS)
                    .readTimeout(60L, TimeUnit.SECONDS)
                    .build();

            // One thread runs queued work in submission order; here it runs only the cache load.
            executor = Executors.newSingleThreadExecutor();
            prefs = context.getSharedPreferences("easy_immersive", Context.MODE_PRIVATE);

            // Scale relative to a screen density of 3
            density = context.getResources().getDisplayMetrics().density / 3;

            contentUri = EasyImmersiveContentProvider.getBaseUri(context);

            campaigns = new SparseArray<>();
            assets = new ArrayMap<>();
            visibility = new SparseBooleanArray();

            // The cache load is queued before the receiver is registered, so it can run while
            // construction continues, and both touch the same asset and visibility maps.
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    loadCachedCampaigns();
                }
            });

            // 监听广告资源下载情况
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.gardenor.core.ACTION_DOWNLOADED");
            intentFilter.addAction("com.gardenor.core.ACTION_DELETED");
            BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // A broadcast without adId yields -1, and the visibility update at the end
                    // still runs for that key.
                    int adId = intent.getIntExtra("adId", -1);
                    if ("com.gardenor.core.ACTION_DOWNLOADED".equals(intent.getAction())) {
                        synchronized (campaignLock) {
                            String path = intent.getStringExtra("path");
                            int assetType = intent.getIntExtra("assetType", 0);
                            String url = intent.getStringExtra("url");
                            AdBase asset;
                            // assetType 0 becomes an AdSize with width and height, read later by
                            // getImageSize; any other value becomes an AdContent with a thumbnail
                            // path, read later by getThumbFile.
                            if (assetType == 0) {
                                int width = intent.getIntExtra("width", 0);
                                int height = intent.getIntExtra("height", 0);
                                asset = new AdSize(path, width, height);
                            } else {
                                String thumbPath = intent.getStringExtra("thumb_path");
                                asset = new AdContent(path, thumbPath);
                            }

                            // Keyed by URL, so a second download of the same URL replaces the
                            // earlier record.
                            assets.put(url, asset);
                        }
                    } else {
                        synchronized (campaignLock) {
                            String url = intent.getStringExtra("url");
                            assets.remove(url);
                        }
                    }

                    // Runs outside campaignLock; the campaign found for adId is checked against
                    // the asset map just changed.
                    updateVisibility(adId, campaigns.get(adId));
                }
            };

            // From API 33 the receiver is registered as not exported, and before that it requires
            // the app's own signature permission, so only the app's own broadcasts reach it.
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(broadcastReceiver, intentFilter, "com.talrania.permission.IMMERSIVE_DOWNLOADS", null);
            }

            TagManager.ensureInitialized();
            gaId = context.getString(R.string.easy_immersive_ga_id);

            TagManager.getInstance().setContainerId(gaId);
            // Compares by reference; if the default container is the same object as the one for
            // gaId, an error is logged and construction carries on.
            if (TagManager.getInstance().getDefaultContainer() == TagManager.getInstance().getContainer(gaId)) {
                Log.e("EasyImmersiveManager", "Immersive tracker should not be the main tracker");
            }

        } finally {
            // Runs even when a step above threw; loading is cleared here only if the cache load
            // has already finished.
            constructed.set(true);

            if (cacheLoaded.get()) {
                loading.set(false);
            }
        }
    }

    /**
     * Stores true only for a known campaign whose every URL has an asset record; a null campaign
     * stores false.
     */
    private void updateVisibility(int adId, AdSlot campaign) {
        synchronized (visibilityLock) {
            visibility.put(adId, campaign != null && allAssetsReady(campaign));
        }
    }

    /**
     * Lazily creates the single instance under instanceLock; the context matters only on the first
     * successful call, and later calls get the same instance whatever context they pass. If the
     * constructor throws, instance stays null and the next call tries again.
     */
    public static ImmersiveManager getInstance(Context context) throws IllegalStateException {
        synchronized (instanceLock) {
            if (instance == null) {
                instance = new ImmersiveManager(context);
            }

            return instance;
        }
    }

    /**
     * Looks up each URL from getAllUrls in the asset map and stops at the first miss: with URLs a
     * and b and only a downloaded, the result is false. A campaign with no URLs counts as ready,
     * and null never does.
     */
    private boolean allAssetsReady(AdSlot campaign) {
        synchronized (campaignLock) {
            if (campaign != null) {
                for (AdUrl adUrl : campaign.getAllUrls()) {
                    AdBase ad = assets.get(adUrl.getUrl());
                    if (ad == null) {
                        return false;
                    }
                }

                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Copies this campaign's provider rows with status 1 into the asset map, using the same AdSize
     * and AdContent split as the receiver; rows sharing a URL overwrite each other, and the cursor
     * is closed even if reading fails.
     */
    private void loadAssets(int adId) {
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(contentUri,
                    new String[]{"url", "path", "thumb_path", "assetType", "width", "height"},
                    "status = ? AND adId = ?",
                    new String[]{Integer.toString(1), Integer.toString(adId)},
                    null);
            if (cursor != null) {
                int urlColumn = cursor.getColumnIndex("url");
                int pathColumn = cursor.getColumnIndex("path");
                int thumbPathColumn = cursor.getColumnIndex("thumb_path");
                int typeColumn = cursor.getColumnIndex("assetType");
                int widthColumn = cursor.getColumnIndex("width");
                int heightColumn = cursor.getColumnIndex("height");

                // Holding the lock keeps these writes from interleaving with the receiver's put
                // and remove calls.
                synchronized (campaignLock) {
                    while (cursor.moveToNext()) {
                        String path = cursor.getString(pathColumn);
                        AdBase ad;
                        if (cursor.getInt(typeColumn) == 0) {
                            ad = new AdSize(path, cursor.getInt(widthColumn), cursor.getInt(heightColumn));
                        } else {
                            ad = new AdContent(path, cursor.getString(thumbPathColumn));
                        }

                        assets.put(cursor.getString(urlColumn), ad);
                    }
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Does nothing once the application context is gone; otherwise starts the download service
     * with type 1 and this adId, then broadcasts the delete action with the same adId.
     */
    private void deleteCampaign(int adId) {
        if (appContext.get() != null) {
            Context context = appContext.get();
            Intent intent = new Intent(context, EasyImmersiveDownloadService.class);
            intent.putExtra("type", 1);
            intent.putExtra("adId", adId);
            context.startService(intent);

            intent = new Intent("com.gardenor.core.ACTION_DELETE");
            intent.putExtra("adId", adId);
            context.sendBroadcast(intent);
        }
    }

    /**
     * Runs on the executor; restores unexpired campaigns from preferences and deletes expired ones.
     */
    @WorkerThread
    private void loadCachedCampaigns() {
        try {
            // Seconds since the epoch, compared with each campaign's end time; only a strictly
            // later end survives, so end 1000 at now 1000 is deleted while end 1001 is kept.
            long now = System.currentTimeMillis() / 1000;
            final String json = prefs.getString("json", null);

            if (!TextUtils.isEmpty(json)) {
                try {
                    // Parsed through campaignGson, so every panel already carries its index as its
                    // position.
                    AdSlotList campaignList = campaignGson.fromJson(json, AdSlotList.class);
                    if (campaignList != null && !EmptyCollections.isEmpty(campaignList.getAds())) {
                        synchronized (campaignLock) {
                            // Emptied before reloading, so the provider refills assets only for
                            // campaigns still in date.
                            assets.clear();
                        }
                        for (final AdSlot campaign : campaignList.getAds()) {
                            final int adId = campaign.getId();
                            // A campaign with no time block is treated as expired and deleted.
                            if (campaign.getTime() != null && campaign.getTime().getEnd() > now) {
                                campaigns.put(adId, campaign);
                                loadAssets(adId);
                                updateVisibility(adId, campaign);
                            } else {
                                deleteCampaign(adId);
                            }
                        }
                    }
                } catch (JsonSyntaxException | IncompatibleClassChangeError e) {
                    Log.w("EasyImmersiveManager", "Unable to retrieve saved campaigns", e);
                }
            }
        } finally {
            // Set whether parsing succeeded or not; the broadcast below is sent even when nothing
            // was restored.
            cacheLoaded.set(true);

            if (constructed.get()) {
                loading.set(false);
            }

            if (appContext.get() != null) {
                appContext.get().sendBroadcast(new Intent("com.gardenor.core.ACTION_RETRIEVED_CACHED"));
            }
        }
    }

    public ContainerBuilder getTracker() {
        return TagManager.openContainer(gaId);
    }

    /**
     * Starts from getCampaignParams and adds key 4, the panel child's type, only for an in-range
     * position: with three panels, positions 0 to 2 can add it, while 3 or -1 leave keys 1 to 3
     * only.
     */
    public SparseArray<String> getAssetParams(int adId, int position) {
        SparseArray<String> customDimension = getCampaignParams(adId);

        AdSlot campaign = campaigns.get(adId);
        if (campaign != null && campaign.getPanels() != null && position >= 0 && position < campaign.getPanels().size()) {
            final AdPanel panel = campaign.getPanels().get(position);
            if (panel.getChild() != null) {
                customDimension.put(4, panel.getChild().getType());
            }
        }
        return customDimension;
    }

    /**
     * Key 1 is always Android; keys 2 and 3, the ID and name, are added only for a known campaign,
     * so an unknown ID yields a single entry.
     */
    public SparseArray<String> getCampaignParams(int adId) {
        SparseArray<String> customDimension = new SparseArray<>(3);
        customDimension.put(1, "Android");

        AdSlot campaign = campaigns.get(adId);
        if (campaign != null) {
            customDimension.put(2, Integer.toString(adId));
            customDimension.put(3, campaign.getName());
        }

        return customDimension;
    }

    /**
     * Gives a file only when the URL's record has a non-empty path to an existing, readable file;
     * an empty URL, unknown URL or missing file gives null.
     */
    public File getVideoFile(String url) {
        if (!TextUtils.isEmpty(url)) {
            AdBase asset = assets.get(url);
            if (asset != null && !TextUtils.isEmpty(asset.getPath())) {
                File file = new File(asset.getPath());
                if (file.exists() && file.canRead()) {
                    return file;
                }
            }
        }

        return null;
    }

    /**
     * Only AdSize records with positive width and height give a size; AdContent records and
     * unknown URLs give null.
     */
    public Point getImageSize(String url) {
        AdBase asset = assets.get(url);

        if (asset instanceof AdSize) {
            AdSize size = (AdSize) asset;
            if (size.getWidth() > 0 && size.getHeight() > 0) {
                // Scaled by density / 3 and truncated: on a density-2 screen a 900 by 600 asset
                // gives 600 by 400.
                int width = (int) (density * size.getWidth());
                int height = (int) (density * size.getHeight());

                return new Point(width, height);
            }
        }

        return null;
    }

    /**
     * Uses the AdContent record's getText value as the file path and returns the file only if it
     * exists and is readable; AdSize records and unknown URLs give null.
     */
    public File getThumbFile(String url) {
        AdBase asset = assets.get(url);

        if (asset instanceof AdContent) {
            AdContent content = (AdContent) asset;
            if (!TextUtils.isEmpty(content.getText())) {
                File file = new File(content.getText());
                if (file.exists() && file.canRead()) {
                    return file;
                }
            }
        }

        return null;

    }

    /**
     * Builds a new list with a prefixed key for each entry marked true, in ascending ID order;
     * with 5 visible and 7 hidden the result is just immersive_5.
     */
    @NonNull
    public List<String> getVisibleCampaigns() {
        synchronized (visibilityLock) {
            List<String> visibleCampaigns = new ArrayList<>();
            for (int i = 0; i < visibility.size(); i++) {
                if (visibility.valueAt(i)) {
                    visibleCampaigns.add(keyPrefix + "_" + visibility.keyAt(i));
                }
            }

            return visibleCampaigns;
        }
    }
}
