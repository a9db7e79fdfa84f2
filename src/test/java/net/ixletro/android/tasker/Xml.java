/*
 * Parses the XML strings written by the catalogues into DOM elements and finds elements by their
 * code or num attribute. A missing element throws AssertionError naming the tag and value, so the
 * test fails with a readable message.
 */
package net.ixletro.android.tasker;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** Parses the XML that the catalogues write, for the tests. */
final class Xml {

    /**
     * Encodes the string as UTF-8 before parsing and returns the root element.
     */
    static Element parse(String xml) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
    }

    /**
     * getElementsByTagName searches all descendants, not only direct children, and the first match
     * in document order wins.
     */
    static Element byCode(Element root, String tag, String code) {
        NodeList list = root.getElementsByTagName(tag);
        for (int i = 0; i < list.getLength(); i++)
            if (code.equals(((Element) list.item(i)).getAttribute("code")))
                return (Element) list.item(i);
        throw new AssertionError("no " + tag + " " + code);
    }

    /**
     * num is compared as text, so an attribute of "01" would not match 1.
     */
    static Element child(Element parent, String tag, int num) {
        NodeList list = parent.getElementsByTagName(tag);
        for (int i = 0; i < list.getLength(); i++)
            if (String.valueOf(num).equals(((Element) list.item(i)).getAttribute("num")))
                return (Element) list.item(i);
        throw new AssertionError("no " + tag + " " + num);
    }
}
