/*
 * Reports ad events and elapsed times through BaseTracker, passing each call a fresh parameter map
 * with a single event-value entry. trackTime records the latest duration in elapsedTime before
 * sending it, so later trackEvent calls also carry that duration, in seconds. When suppressTime is
 * set, "-1" is sent instead. getDefaultParams builds the shared parameters from the app name, a
 * fixed network label, the SDK version and the config identifier.
 */
package analytics;

import android.content.Context;

import androidx.annotation.NonNull;

import app.config2.SdkConfig;
import app.config2.SdkVersion;
import app.webview.AdEvent;
import app.webview.AdvertisingUtils;
import app.webview.AppInfo;

import java.util.HashMap;
import java.util.Map;

import tracking.AdTracker;
import tracking.BaseTracker;

import xmlutil.TrackingParams;

public class SmartAdEventTracker extends BaseTracker implements EventTracker {
	
	public SmartAdEventTracker(@NonNull AdTracker adTracker, boolean suppressTime) {
		super(adTracker, new HashMap<>());
		this.suppressTime = suppressTime;
	}
	
	private final boolean suppressTime;
	
	private long elapsedTime = 0L;
	
	@Override
	public void trackEvent(@NonNull AdEvent event) {
		sendEvent(event, buildEventParams());
	}
	
	@Override
	public void trackTime(long ms) {
		// Stored before sending so that buildEventParams, called next, already sees this duration;
		// it is reused by every trackEvent until the next trackTime.
		elapsedTime = ms;
		sendTime(ms, buildEventParams());
	}
	
	/////////////////////////////////////////////////////////////////////////
	// Overrides
	/////////////////////////////////////////////////////////////////////////
	@NonNull
	@Override
	public Map<String, String> getDefaultParams() {
		Map<String, String> params;
		
		Context context = AdvertisingUtils.getContext();
		AppInfo appInfo = null;
		// AppInfo is looked up only when a context exists; otherwise a null app name goes to
		// TrackingParams.build.
		if (context != null) appInfo = AppInfo.getInstance(context);
		
		params = TrackingParams.build(appInfo != null ? appInfo.getName() : null, "Smartadserver",
				SdkVersion.getInstance().getVersion(),
				SdkConfig.getInstance().getIdentifier());
		
		return params;
	}
	
	private Map<String, String> buildEventParams() {
		Map<String, String> params = new HashMap<>();
		// Example: elapsedTime 2500 ms gives "2.5"; before any trackTime call the value is "0.0".
		params.put("num1={[eventValue]}", suppressTime ? "-1" : "" + elapsedTime / 1000.0f);
		return params;
	}
}
