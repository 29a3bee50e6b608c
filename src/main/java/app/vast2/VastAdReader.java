/*
 * Copies the fields of one Ad element into a VastAd. Each single value comes from the first
 * matching element anywhere under the ad, with empty text turned into null. Error and Impression
 * instead collect every non-empty text in document order.
 */
package app.vast2;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import app.xml.XmlUtils;

/**
 * Fills a VastAd from its Ad element (InLine ads of VAST 2/3).
 */
public final class VastAdReader {

    private VastAdReader() {
    }

    public static VastAd read(Element adElement) {
        VastAd ad = new VastAd();
        // getAttribute gives an empty string, not null, when the ad has no id.
        ad.id = adElement.getAttribute("id");
        ad.mediaUrl = firstText(adElement, "MediaFile");
        ad.clickThroughUrl = firstText(adElement, "ClickThrough");
        ad.clickTrackingUrl = firstText(adElement, "ClickTracking");
        ad.trackingList = new VastTrackingList(adElement.getElementsByTagName("Tracking"));
        addTexts(adElement.getElementsByTagName("Error"), ad.errorUrls);
        addTexts(adElement.getElementsByTagName("Impression"), ad.impressionUrls);
        ad.adParameters = new AdParameters(firstText(adElement, "AdParameters"));
        NodeList extensions = adElement.getElementsByTagName("Extension");
        if (extensions.getLength() > 0) {
            // Only the first Extension is read; the cast holds because getElementsByTagName
            // returns only elements.
            Element extension = (Element) extensions.item(0);
            // Checking hasAttribute first keeps a missing key null rather than the empty string
            // getAttribute would return.
            ad.extraKey = extension.hasAttribute("key") ? extension.getAttribute("key") : null;
            String message = XmlUtils.getText(extension);
            ad.extraMessage = message == null || message.isEmpty() ? null : message;
        }
        return ad;
    }

    /**
     * An element with empty text counts as absent, so both cases give null.
     */
    private static String firstText(Element element, String tag) {
        NodeList nodes = element.getElementsByTagName(tag);
        if (nodes.getLength() == 0) {
            return null;
        }
        String text = XmlUtils.getText(nodes.item(0));
        return text == null || text.isEmpty() ? null : text;
    }

    private static void addTexts(NodeList nodes, java.util.List<String> into) {
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            String text = XmlUtils.getText(node);
            if (text != null && !text.isEmpty()) {
                into.add(text);
            }
        }
    }
}
