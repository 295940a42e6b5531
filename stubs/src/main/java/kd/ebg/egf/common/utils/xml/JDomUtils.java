// Stand-in for the EBG host (not served), written from the plug-in's calls.
package kd.ebg.egf.common.utils.xml;

import java.io.IOException;
import java.io.StringReader;

import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

public class JDomUtils {
    public static Element createRoot(String name) {
        return new Element(name);
    }

    public static Element addChild(Element parent, String name) {
        Element child = new Element(name);
        parent.addContent(child);
        return child;
    }

    public static Element addChild(Element parent, String name, String text) {
        return addChild(parent, name).setText(text);
    }

    public static String root2StringWithoutXMLDeclaration(Element root, String encoding) {
        return new XMLOutputter(Format.getRawFormat().setEncoding(encoding).setOmitDeclaration(true)).outputString(root);
    }

    /** Parses text already decoded from {@code encoding}. */
    public static Element string2Root(String text, String encoding) {
        try {
            return new SAXBuilder().build(new StringReader(text)).getRootElement();
        } catch (JDOMException | IOException e) {
            throw new IllegalArgumentException("not XML: " + text, e);
        }
    }

    public static String getChildTextNotNull(Element element, String name) {
        String text = element.getChildText(name);
        return text == null ? "" : text;
    }
}
