/*
 * Callback, annotated for main-thread use, that receives percent progress and a completion signal.
 */
package app.callback;

import androidx.annotation.MainThread;

@MainThread
public interface ProgressListener {
    void onProgress(int percent);

    void onComplete();
}
