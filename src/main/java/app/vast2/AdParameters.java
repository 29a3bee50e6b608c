/*
 * Extracts a video title and code from a comma-separated parameter string. The constructor scans
 * for the first entry starting with acvisionvideo=, ignoring case, parses the rest as XML, and
 * reads videoTitle and cmedia from the first AcVisionVideo element. The getters return those
 * values, or null when nothing was found or the input was null or empty.
 */
package app.vast2;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import app.xml.XmlUtils;

public class AdParameters {
    private String code;
    private String title;

    public AdParameters(String strParams) {

        if (strParams == null || strParams.isEmpty())
            return;
        String[] params = strParams.split(",");
        Document xmlDocument = null;
        for (int i = 0; i < params.length; i++) {

            // Example: the input x=1,AcVisionVideo=<AcVisionVideo videoTitle='T' cmedia='C'/>
            // gives title T and code C. An entry whose XML does not parse is passed over and the
            // scan goes on.
            if (params[i].toLowerCase().startsWith("acvisionvideo=")) {
                params[i] = params[i].substring("acvisionvideo=".length());
                xmlDocument = XmlUtils.parse(params[i]);
                if (xmlDocument != null) {
                    NodeList acVisionNodes = ((Document) xmlDocument).getElementsByTagName("AcVisionVideo");
                    if (acVisionNodes.getLength() > 0) {
                        title = acVisionNodes.item(0).getAttributes().getNamedItem("videoTitle")
                                .getNodeValue();
                        code = acVisionNodes.item(0).getAttributes().getNamedItem("cmedia")
                                .getNodeValue();
                    }
                    // Scanning stops at the first entry that parses, even when that entry holds no
                    // AcVisionVideo element.
                    return;
                }
            }
        }
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return "AdParameters{" +
                "code='" + code + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
