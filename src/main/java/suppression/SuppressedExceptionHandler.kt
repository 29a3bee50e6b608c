/*
 * Attaches a secondary throwable to a composite one as a suppressed exception when the runtime
 * allows it, and otherwise hands both to the base handler. The SDK level is read once, by
 * reflection, when SdkVersion is first used.
 */
package suppression

import platform.ExceptionHandler

open class SuppressedExceptionHandler : ExceptionHandler() {

    /**
     * An unknown SDK counts as supported, and that includes running off Android or a reported
     * level of zero or less, so addSuppressed is used in those cases. On API 18 the check 18 >= 19
     * fails and the base handler runs.
     */
    private fun isSdkAtLeast(apiLevel: Int) = SdkVersion.sdkInt == null || SdkVersion.sdkInt >= apiLevel

    override fun handleException(composite: Throwable, throwable: Throwable) {
        // addSuppressed needs API level 19 on Android
        if (isSdkAtLeast(19)) {
            composite.addSuppressed(throwable)
        } else {
            super.handleException(composite, throwable)
        }
    }

    // Reads SDK_INT reflectively so this also works off Android; null when unknown.
    private object SdkVersion {

        @JvmField
        val sdkInt: Int?

        init {
            var sdk: Int? = null
            try {
                val clazz = Class.forName("android.os.Build\$VERSION")
                val versionField = clazz.getField("SDK_INT")
                when (val value = versionField[null]) {
                    is Int -> sdk = value
                }
            } catch (e: Throwable) {
                // not running on Android
            }
            sdkInt = if (sdk != null && sdk > 0) {
                sdk
            } else {
                null
            }
        }
    }
}
