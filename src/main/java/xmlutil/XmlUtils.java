/*
 * Static XPath and DOM helpers that select nodes or their trimmed text relative to a context node,
 * read typed attributes with defaults, and turn a node into a string. One XPath and one
 * Transformer are shared by all callers, so the methods that use them are synchronized.
 */
package xmlutil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlUtils {
  private final static XPath xPath;
  private static Transformer transformer;

  static {
    xPath = XPathFactory.newInstance().newXPath();

    try {
      TransformerFactory factory = TransformerFactory.newInstance();

      transformer = factory.newTransformer();
    } catch (TransformerConfigurationException e) {
      e.printStackTrace();
    }
  }

  /**
   * Synchronized because the shared XPath object is not safe for concurrent use; the expression is
   * compiled again on every call.
   */
  @NonNull
  public static synchronized NodeList selectNodes(@NonNull Node node, @NonNull String expression) throws XPathExpressionException {
    return (NodeList) xPath.compile(expression).evaluate(node, XPathConstants.NODESET);
  }

  /**
   * Boolean.parseBoolean gives true only for "true" in any letter case, so a present value such as
   * "yes" gives false; defaultVal applies only when the attribute is absent.
   */
  public static boolean getBooleanAttribute(@NonNull Node node, @NonNull String attrName, boolean defaultVal) {
    String value = getAttribute(node, attrName);
    boolean result = defaultVal;

    if (value != null) {
      try {
        result = Boolean.parseBoolean(value);
      } catch (NumberFormatException e) {
        // ignore
      }
    }

    return result;
  }

  /**
   * An absent or unparseable value gives defaultVal: "1.5" gives 1.5f, while "abc" gives the
   * default.
   */
  public static float getFloatAttribute(@NonNull Node node, @NonNull String attrName, float defaultVal) {
    String value = getAttribute(node, attrName);
    float result = defaultVal;

    if (value != null) {
      try {
        result = Float.parseFloat(value);
      } catch (NumberFormatException e) {
        // ignore
      }
    }

    return result;
  }

  @Nullable
  public static String getAttribute(@NonNull Node node, @NonNull String attrName) {
    Node attrNode = node.getAttributes().getNamedItem(attrName);

    return attrNode != null ? attrNode.getNodeValue() : null;
  }

  /**
   * Returns the first match in document order among all descendants, or null when nothing matches.
   */
  @Nullable
  public static String selectFirstString(@NonNull Node context, @NonNull String expression) throws XPathExpressionException {
    String[] values = selectStrings(context, expression);

    return values.length > 0 ? values[0] : null;
  }

  @NonNull
  public static String[] selectStrings(@NonNull Node context, @NonNull String expression) throws XPathExpressionException {
    return selectTexts(context, expression, false);
  }

  /**
   * With isChild true the expression gets a "./" prefix and matches only direct children;
   * otherwise it gets ".//" and matches any descendant, so "title" becomes ".//title". Each result
   * is the node's text content, trimmed.
   */
  @NonNull
  public static String[] selectTexts(@NonNull Node context, @NonNull String expression, boolean isChild) throws XPathExpressionException {
    String xPathExpression = isChild ? "./" + expression : ".//" + expression;
    NodeList nodes = selectNodes(context, xPathExpression);
    int count = nodes.getLength();
    String[] result = new String[count];

    for (int i = 0; i < count; i++) {
      result[i] = nodes.item(i).getTextContent().trim();
    }

    return result;
  }

  /**
   * Omits the XML declaration; any failure is caught and printed, and the method returns whatever
   * was written so far, possibly an empty string.
   */
  @NonNull
  public static synchronized String nodeToString(@NonNull Node node) {
    StringWriter writer = new StringWriter();

    try {
      transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");

      transformer.transform(new DOMSource(node), new StreamResult(writer));
    } catch (Throwable t) {
      System.out.println("nodeToString Transformer Exception");
    }

    return writer.toString();
  }
}
