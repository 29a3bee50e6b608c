// Stand-in for the YouTube Android Player API 1.2 (YouTubeAndroidPlayerApi.jar, never on a Maven repository): YouTubeBaseActivity.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
