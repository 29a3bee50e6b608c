/*
 * Records a suppressed exception, skipping it when it is the receiver itself.
 */
package app.support

import app.platform.ExceptionSupport

fun Throwable.addSuppressedUnlessSame(exception: Throwable) {
    if (this !== exception) ExceptionSupport.instance.addSuppressed(this, exception)
}
