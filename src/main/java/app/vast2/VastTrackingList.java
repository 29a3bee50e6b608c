/*
 * Sorts tracking nodes into URL lists keyed by event name, plus a separate list of progress
 * entries that carry offsets. The constructor reads each node's event attribute and its text once.
 * Lookups by name or by TrackingEvent then return the stored list for that event, and toString
 * dumps both collections.
 */
package app.vast2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import app.xml.XmlUtils;

public class VastTrackingList {
    /**
     * Each list keeps URLs in document order, and a URL that repeats for an event is stored again.
     */
    protected HashMap<String, List<String>> urlsByEvent;
    protected List<TrackingEventProgress> progressTrackings;

    public VastTrackingList(NodeList tracking) {
        urlsByEvent = new HashMap<>();
        progressTrackings = new ArrayList<>();
        // A null node list leaves both collections empty but non-null.
        if (tracking == null)
            return;
        for (int i = 0; i < tracking.getLength(); i++) {
            Node trackingEvent = tracking.item(i);
            //get the event name
            String event = trackingEvent.getAttributes().getNamedItem(VastAttributes.vastEvent.getValue()).getNodeValue();
            //get the event's url
            String urlString = XmlUtils.getText(trackingEvent);
            // A progress node without an offset is dropped altogether: it goes neither into
            // progressTrackings nor into the map.
            if (event.equals(VastAttributes.vastProgress.getValue())) {
                TrackingEventProgress trackingProgress = new TrackingEventProgress();
                Node nodeOffset = trackingEvent.getAttributes().getNamedItem(VastAttributes.vastOffset.getValue());
                if (nodeOffset == null) {
                    continue;
                }
                String offset = nodeOffset.getNodeValue();
                trackingProgress.setValue(urlString);
                trackingProgress.setOffset(offset);
                progressTrackings.add(trackingProgress);
            } else {
                //put the url with the current event
                if (urlsByEvent.containsKey(event)) {
                    urlsByEvent.get(event).add(urlString);
                } else {
                    // The first URL for an event creates its list and later ones append, so two
                    // start nodes with URLs a and b give start -> [a, b].
                    List<String> links = new ArrayList<>();
                    links.add(urlString);
                    urlsByEvent.put(event, links);
                }
            }
        }
    }

    public List<String> getUrlsByName(String name) {
        // Returns the stored list itself, so changes the caller makes show up here; the result is
        // null when no node had that event.
        List<String> links = urlsByEvent.get(name);
        return links;
    }

    public List<String> getUrlsByEvent(TrackingEvent event) {
        if (event == null)
            return null;
        String name = event.getValue();
        return getUrlsByName(name);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Map entries print one per line as name="[urls]", for example start="[a, b]", in HashMap
        // order. Progress entries follow with no separator, and two newlines end the text.
        for (Iterator iterator = urlsByEvent.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry<String, List<String>> entry1 = (Map.Entry) iterator.next();
            sb.append(entry1.getKey()).append('=').
                    append('\"').append(entry1.getValue()).append('\"');
            if (iterator.hasNext())
                sb.append('\n');
        }
        for (int i = 0; i < progressTrackings.size(); i++) {
            sb.append(progressTrackings.get(i).toString());
        }
        return sb.append('\n').append('\n').toString();
    }
}
