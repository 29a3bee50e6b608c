package app.vast.parser;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import java.io.IOException;
import java.io.StringReader;
import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import app.vast2.VastAdReader;
import app.vast2.VastModel;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reads a VAST answer into a VastModel. The argument is the VAST URL (fetched with a GET) or the
 * document itself.
 */
public class VastDocumentParser {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public VastModel parse(String vast) throws IOException, ParserConfigurationException {
        if (vast == null || vast.isEmpty()) {
            throw new IllegalArgumentException("No VAST document to parse");
        }
        boolean timedOut = false;
        String xml;
        if (vast.startsWith("http://") || vast.startsWith("https://")) {
            try (Response response = CLIENT.newCall(new Request.Builder().url(vast).build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    // This is thrown inside the try, so the response is still closed, and as a
                    // plain IOException it passes the InterruptedIOException catch below.
                    throw new IOException("VAST answer " + response.code());
                }
                xml = response.body().string();
            } catch (InterruptedIOException e) {
                // A timed-out fetch is not an error: the empty root yields a model with no ads and
                // timedOut set to true.
                timedOut = true;
                xml = "<VAST/>";
            }
        } else {
            xml = vast;
        }
        DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        Document document;
        try {
            document = builder.parse(new InputSource(new StringReader(xml)));
        } catch (SAXException e) {
            // Malformed XML reaches callers as an IOException, so the method throws only the
            // checked types it declares.
            throw new IOException("Not a VAST document", e);
        }
        // The search covers all depths in document order, so nested Ad elements are read too; a
        // document with no Ad gives an empty list.
        NodeList adNodes = document.getElementsByTagName("Ad");
        List<app.vast2.VastAd> ads = new ArrayList<>();
        for (int i = 0; i < adNodes.getLength(); i++) {
            Node node = adNodes.item(i);
            if (node instanceof Element) {
                ads.add(VastAdReader.read((Element) node));
            }
        }
        VastModel model = new VastModel(ads, xml);
        model.timedOut = timedOut;
        return model;
    }
}
