/*
 * Checks an IAB TCF consent string and reads its version from the first character. All checking
 * happens once in the constructor and the getters only return the results; an invalid string is
 * still kept and returned.
 */
package consent;

import androidx.annotation.NonNull;

import java.util.Locale;

import config.BaseConfig;

public class TcfConsent {

    private boolean valid = true;
    @NonNull
    private String consentString;
    @NonNull
    private TcfVersion version = TcfVersion.TCF_VERSION_UNKNOWN;

    public TcfConsent(@NonNull String consentString) {
        // Lowercasing first lets uppercase letters pass the character check; the first bad
        // character logs one warning and ends the scan.
        char[] a = consentString.toLowerCase(Locale.ROOT).toCharArray();
        for (char c : a) {
            if (!"abcdefghijklmnopqrstuvwxyz0123456789-_.".contains(c + "")) {
                BaseConfig.getInstance().logWarning("TCF string \"" + consentString + "\"  is invalid and will not be sent! An valid IAB consent string must be encoded in base64url without padding.");
                valid = false;
                break;
            }
        }
        // An empty string passes the loop untouched, so this check marks it invalid and keeps the
        // indexing below from running.
        if (consentString.length() == 0) {
            valid = false;
        }

        this.consentString = consentString;

        if (valid) {
            char base64 = consentString.toCharArray()[0];

            // The first base64url character holds the version ('A' = 0)
            TcfVersion candidateVersion = TcfVersion.fromValue(base64 - 65);
            // 'C' gives 67 - 65 = 2, TCF_VERSION_2, and 'B' gives 1; a lowercase 'c' gives 34,
            // which is unknown and fails.
            version = candidateVersion;

            if(candidateVersion==TcfVersion.TCF_VERSION_UNKNOWN){
                valid=false;
            }
        }


    }

    @NonNull
    public String getConsentString() {
        return consentString;
    }

    @NonNull
    public TcfVersion getVersion() {
        return version;
    }


    public boolean isValid() {
        return valid;
    }

    public enum TcfVersion {
        TCF_VERSION_1(1),
        TCF_VERSION_2(2),
        TCF_VERSION_UNKNOWN(-1);

        private int value;
        TcfVersion(int value) {
            this.value = value;
        }


        /**
         * Only 1 and 2 map to known versions; every other value, including 0, gives
         * TCF_VERSION_UNKNOWN.
         */
        static TcfVersion fromValue(int value){

            switch (value) {
                case 1:
                    return TCF_VERSION_1;
                case 2:
                    return TCF_VERSION_2;
                default:
                    return TCF_VERSION_UNKNOWN;
            }

        }

        public int getValue() {
            return value;
        }
    }



}
