/*
 * Chooses a device identifier once at construction and reads privacy signals from the default
 * SharedPreferences. The constructor prefers a caller-supplied custom id, then the advertising id,
 * then a transient UUID, and records the winning source in both idType and legacyIdType. The
 * Context is held weakly, so once it has been collected every preference-backed method falls back
 * to a default: false, null, or a fresh UUID that is not stored. The consent methods read IAB TCF
 * and US privacy keys, and getTransientId shares one persisted UUID that is regenerated after 30
 * seconds.
 */
package app.identity;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.PreferenceManager;

import app.privacy.UspString;
import app.webview.AdvertisingUtils;

import consent.TcfConsent;

import java.lang.ref.WeakReference;
import java.util.UUID;

public class IdentityManager {

    /**
     * Mirrors IdType value for value, and the constructor sets it in every branch alongside
     * idType.
     */
    @Deprecated
    public enum LegacyIdType {
        UNKNOWN,
        ADVERTISING_ID,
        TRANSIENT_ID,
        CUSTOM_ID
    }

    /**
     * Age limit in milliseconds for the stored transient id, measured from when it was written. An
     * id written 20,000 ms ago is reused, and one written 31,000 ms ago is replaced. Reuse does
     * not refresh the stored date, so an id expires 30 s after it was created, however often it is
     * read.
     */
    private static final int TRANSIENT_ID_ACTIVITY_SESSION_MILLISECONDS = 30000;

    private static final String TRANSIENT_ID_PREF = "smart_transientId";
    private static final String TRANSIENT_ID_PREF_GENERATION_DATE = TRANSIENT_ID_PREF + "_generation_Date";
    /**
     * Package-visible preference keys read by isGdprConsentGiven and getTcfConsent.
     */
    static final String PREF_GDPR = "IABTCF_gdprApplies";
    static final String PREF_GDPR_VENDOR_CONSENT = "IABTCF_VendorConsents";
    static final String PREF_GDPR_PURPOSE_CONSENT = "IABTCF_PurposeConsents";
    static final String PREF_GDPR_CONSENT = "IABConsent_ConsentString";

    @Nullable
    private String advertisingId;

    @Nullable
    private String customId;

    @NonNull
    private IdType idType;

    @Deprecated
    @NonNull
    private LegacyIdType legacyIdType;

    @Deprecated
    @NonNull
    private String idValue;

    /**
     * Weak so that this object does not keep the Context alive, and every reader null-checks the
     * result of get().
     */
    private WeakReference<Context> contextRef;

    public IdentityManager(@NonNull Context context,
                           @Nullable String customId) {
        this.contextRef = new WeakReference<>(context);
        this.customId = customId;
        // Fetched only once, so getAdvertisingId later returns this cached value.
        this.advertisingId = AdvertisingUtils.getAdvertisingId(context);

        if (this.customId == null) {
            String id;

            // An empty advertising id is treated as missing and falls through to the transient id.
            if (this.advertisingId != null && this.advertisingId.length() > 0) {
                id = this.advertisingId;
                this.idType = IdType.ADVERTISING_ID;
                this.legacyIdType = LegacyIdType.ADVERTISING_ID;
            } else {
                // This reads and may write the shared preferences during construction.
                id = getTransientId();
                if (id != null) {
                    this.idType = IdType.TRANSIENT_ID;
                    this.legacyIdType = LegacyIdType.TRANSIENT_ID;
                } else {
                    id = "0000000000000000";
                    this.idType = IdType.UNKNOWN;
                    this.legacyIdType = LegacyIdType.UNKNOWN;
                }
            }

            this.idValue = id;
        } else {
            this.idType = IdType.CUSTOM_ID;
            this.legacyIdType = LegacyIdType.CUSTOM_ID;
            this.idValue = this.customId;
        }
    }

    @NonNull
    private String generateUuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * Returns false when the Context is gone. If the GDPR flag is anything other than 1 (absent
     * reads as -1), consent counts as given. Otherwise both vendor and purpose checks must pass.
     * For example, with the flag at 1 and purposes "1101001001", indices 0, 1, 3, 6 and 9 are all
     * '1', so purposeOk is true.
     */
    public final boolean isGdprConsentGiven() {
        boolean consentGiven = false;

        Context context = contextRef.get();

        if (context != null) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

            int gdprAppliesInt = -1;

            // SharedPreferences.getInt throws ClassCastException when the key holds another type,
            // and catching it keeps the value at -1.
            try {
                gdprAppliesInt = sharedPreferences.getInt(PREF_GDPR, -1);
            } catch (Exception ignored) {
            }

            boolean vendorOk = false;
            boolean purposeOk = false;

            try {
                String vendorConsent = sharedPreferences.getString(PREF_GDPR_VENDOR_CONSENT, null);
                String purposeConsent = sharedPreferences.getString(PREF_GDPR_PURPOSE_CONSENT, null);

                // A null or too-short string throws here and is caught below. The vendor check
                // runs first, so if it fails, purposeOk also stays false and consent is denied
                // whenever GDPR applies.
                vendorOk = vendorConsent.charAt(44) == '1';
                purposeOk = purposeConsent.charAt(0) == '1'
                        && purposeConsent.charAt(1) == '1'
                        && purposeConsent.charAt(3) == '1'
                        && purposeConsent.charAt(6) == '1'
                        && purposeConsent.charAt(9) == '1';

            } catch (Exception ignored) {
            }

            // When GDPR applies, both the vendor at index 44 and purposes 1, 2, 4, 7 and 10 must be granted
            consentGiven = gdprAppliesInt != 1 || (vendorOk && purposeOk);
        }

        return consentGiven;
    }

    @Nullable
    public String getAdvertisingId() {
        return advertisingId;
    }

    @Nullable
    public UspString getUspConsent() {
        UspString uspConsent = null;

        Context context = contextRef.get();

        if (context != null) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

            // Stays null both when the key is absent and when the Context has been collected.
            String uspPrivacyString = sharedPreferences.getString("IABUSPrivacy_String", null);

            if (uspPrivacyString != null) {
                uspConsent = new UspString(uspPrivacyString);
            }
        }

        return uspConsent;
    }

    @Nullable
    public String getCustomId() {
        return customId;
    }

    @NonNull
    public IdType getIdType() {
        return idType;
    }

    @Nullable
    public TcfConsent getTcfConsent() {
        TcfConsent tcfConsent = null;

        Context context = contextRef.get();

        if (context != null) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

            // The IABTCF_TCString key takes precedence, and PREF_GDPR_CONSENT is read only when it
            // is absent.
            String consentString = sharedPreferences.getString("IABTCF_TCString", null);
            if (consentString == null) {
                consentString = sharedPreferences.getString(PREF_GDPR_CONSENT, null);
            }

            if (consentString != null) {
                tcfConsent = new TcfConsent(consentString);
            }
        }

        return tcfConsent;
    }

    @NonNull
    public String getTransientId() {
        // Locks on the class object, so every instance in the process serializes the
        // read-check-write and two managers cannot both generate and store different ids.
        synchronized (this.getClass()) {
            String id;
            Context context = contextRef.get();

            if (context != null) {
                final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                id = sharedPreferences.getString(TRANSIENT_ID_PREF, null);
                // A missing date reads as 0, which makes diff huge and forces a new id.
                final long lastGenerationDate = sharedPreferences.getLong(TRANSIENT_ID_PREF_GENERATION_DATE, 0);
                final long diff = System.currentTimeMillis() - lastGenerationDate;

                if (id == null || diff > TRANSIENT_ID_ACTIVITY_SESSION_MILLISECONDS) {
                    id = generateUuid();
                    final SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString(TRANSIENT_ID_PREF, id);
                    editor.putLong(TRANSIENT_ID_PREF_GENERATION_DATE, System.currentTimeMillis());
                    // apply updates the in-memory preferences at once and writes to disk
                    // asynchronously, so the next locked reader already sees the new id.
                    editor.apply();
                }
            } else {
                // Without a Context, each call returns a different UUID and nothing is persisted.
                id = generateUuid();
            }

            return id;
        }
    }

    /**
     * Returns false once the Context has been collected, without asking AdvertisingUtils.
     */
    public boolean isLimitAdTrackingEnabled() {
        boolean isLimitAdTrackingEnabled = false;

        Context context = contextRef.get();

        if (context != null) {
            isLimitAdTrackingEnabled = AdvertisingUtils.isLimitAdTrackingEnabled(context);
        }

        return isLimitAdTrackingEnabled;
    }
}
