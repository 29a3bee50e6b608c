// Stand-in for androidx.work:work-runtime-ktx 2.3.x (not served): OneTimeWorkRequestBuilder.
@file:JvmName("OneTimeWorkRequestKt")

package androidx.work

inline fun <reified W : ListenableWorker> OneTimeWorkRequestBuilder() = OneTimeWorkRequest.Builder(W::class.java)
