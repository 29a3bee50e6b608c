/*
 * Turns a Hit into a FeedbackReport tagged "GA" and posts its JSON through RemoteLogger.postLog.
 * An EventHit supplies category, action and label, and a ScreenEvent supplies the screen name. Any
 * other Hit subtype leaves type unset. Custom dimensions and metrics are copied into lists of
 * CustomDimension key/value string pairs.
 */
package app.analytics;

import java.util.ArrayList;
import java.util.List;

import app.analytics2.AnalyticsEvent;
import app.analytics2.CustomDimension;
import app.analytics2.FeedbackReport;

import eventtracking.EventHit;

import mirazo.ScreenEvent;

import hits.Hit;

public class HitBuilder {

  public static void sendHit(Hit hit) {
    FeedbackReport report = new FeedbackReport("GA");

    AnalyticsEvent event = new AnalyticsEvent();

    if (hit instanceof EventHit) {
      event.type = "event";
      event.category = ((EventHit) hit).category;
      event.action = ((EventHit) hit).action;
      event.label = ((EventHit) hit).label;
    }

    else if (hit instanceof ScreenEvent) {
      event.type = "screenview";
      event.screen = ((ScreenEvent) hit).screenName;

    }

    // When there are no dimensions, event.customDimensions is left untouched rather than set to an
    // empty list. The same holds for metrics below.
    if (hit.customDimensions.size() > 0) {
      final List<CustomDimension> cd = new ArrayList<>(hit.customDimensions.size());
      for (int i = 0; i < hit.customDimensions.size(); i++) {
        // Entries are walked by position with keyAt and valueAt. Keys are turned into strings, so
        // key 3 becomes "3".
        String parameter = String.valueOf(hit.customDimensions.keyAt(i));
        String value = hit.customDimensions.valueAt(i);

        CustomDimension cdEvt = new CustomDimension(parameter, value);
        cd.add(cdEvt);
      }

      event.customDimensions = cd;
    }

    if (hit.customMetrics.size() > 0) {
      final List<CustomDimension> cm = new ArrayList<>(hit.customMetrics.size());
      for (int i = 0; i < hit.customMetrics.size(); i++) {
        String parameter = String.valueOf(hit.customMetrics.keyAt(i));
        // Metric values are stringified so they can share the CustomDimension pair type with
        // dimensions.
        String value = String.valueOf(hit.customMetrics.valueAt(i));

        CustomDimension cdEvt = new CustomDimension(parameter, value);
        cm.add(cdEvt);
      }

      event.customMetrics = cm;
    }

    report.event = event;

    RemoteLogger.postLog(report.toJson());
  }
}
