/*
 * Replaces android.util.Xml.parse(Reader, ContentHandler) under Robolectric with the JDK's SAX
 * parser. It sends the same SAX callbacks to the given handler.
 */
package com.pelnonor.tanchang;

import android.util.Xml;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import java.io.IOException;
import java.io.Reader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

/**
 * Host stand-in: Robolectric has no native Expat, which android.util.Xml.parse runs on, so the
 * JDK's namespace-aware SAX parser does that parse here (the study screen reads its MusicXML so).
 */
@Implements(Xml.class)
public class ShadowXml {

    @Implementation
    public static void parse(Reader in, ContentHandler contentHandler) throws IOException, SAXException {
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // Namespace awareness makes the parser pass namespace URIs and local names to the
            // handler's startElement and endElement.
            factory.setNamespaceAware(true);
            XMLReader reader = factory.newSAXParser().getXMLReader();
            reader.setContentHandler(contentHandler);
            reader.parse(new InputSource(in));
        } catch (ParserConfigurationException e) {
            // Wraps the configuration failure in a SAXException because the method may only throw
            // IOException and SAXException.
            throw new SAXException(e);
        }
    }
}
