package app.ext;

import zg.c_2;

public final class MediaUtilsKt {
    public static final boolean isSecureUrl(String $this$isSecureUrl) {
        return c_2.b($this$isSecureUrl);
    }

    public static final String normalizeUrl(String $this$normalizeUrl) {
        return c_2.a($this$normalizeUrl);
    }

    public static final Boolean isMp4(String $this$isMp4) {
        // Null input returns null rather than false, so callers must handle three outcomes.
        if ($this$isMp4 != null) {
            return tj.l_2.r($this$isMp4, ".mp4", false, 2, null);
        }
        return null;
    }
}
