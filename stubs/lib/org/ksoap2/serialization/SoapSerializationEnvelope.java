// Stand-in for the ksoap2 library, written for this project from CameraActivity's calls. It
// writes a SOAP 1.1 request envelope around the outgoing SoapObject and reads the reply: the
// first element in Body is the "...Response" element, and the text of that element's first
// child element is the result.
package org.ksoap2.serialization;

import android.util.Base64;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

public class SoapSerializationEnvelope {
    /** When true the properties are written in the request's namespace, as .NET services expect. */
    public boolean dotNet;
    boolean base64;
    private SoapObject bodyOut;
    private SoapPrimitive response;

    public SoapSerializationEnvelope(int version) {
        if (version != SoapEnvelope.VER11) {
            throw new IllegalArgumentException("Only SOAP 1.1 is supported: " + version);
        }
    }

    public void setOutputSoapObject(SoapObject soapObject) {
        bodyOut = soapObject;
    }

    /** The result of the last call, or null when the response element held no child. */
    public Object getResponse() {
        return response;
    }

    /** The UTF-8 request document for the outgoing SoapObject. */
    public byte[] writeRequest() throws IOException {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<soap:Envelope xmlns:soap=\"").append(SoapEnvelope.ENV).append("\"><soap:Body>")
                .append('<').append(bodyOut.name).append(" xmlns=\"").append(escape(bodyOut.namespace)).append("\">");
        for (int i = 0; i < bodyOut.propertyNames.size(); i++) {
            String name = bodyOut.propertyNames.get(i);
            Object value = bodyOut.propertyValues.get(i);
            xml.append('<').append(name).append(dotNet ? "" : " xmlns=\"\"");
            if (value == null) {
                xml.append("/>");
                continue;
            }
            String text;
            if (value instanceof byte[]) {
                if (!base64) {
                    throw new IOException("Cannot serialize byte[] without MarshalBase64");
                }
                text = Base64.encodeToString((byte[]) value, Base64.NO_WRAP);
            } else {
                text = escape(value.toString());
            }
            xml.append('>').append(text).append("</").append(name).append('>');
        }
        xml.append("</").append(bodyOut.name).append("></soap:Body></soap:Envelope>");
        return xml.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Reads a reply envelope; a SOAP Fault is thrown as an IOException with its faultstring. */
    public void parseResponse(InputStream in) throws IOException {
        response = null;
        Document document;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            document = factory.newDocumentBuilder().parse(in);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("Unreadable SOAP reply: " + e.getMessage(), e);
        }
        Element body = firstChild(document.getDocumentElement());
        while (body != null && !"Body".equals(body.getLocalName())) {
            body = nextSibling(body);
        }
        Element result = body == null ? null : firstChild(body);
        if (result == null) {
            throw new IOException("SOAP reply has no Body content");
        }
        if ("Fault".equals(result.getLocalName())) {
            Element part = firstChild(result);
            while (part != null && !"faultstring".equals(part.getLocalName())) {
                part = nextSibling(part);
            }
            throw new IOException("SOAP Fault: " + (part == null ? result.getTextContent() : part.getTextContent()));
        }
        Element value = firstChild(result);
        if (value != null) {
            response = new SoapPrimitive(value.getTextContent());
        }
    }

    private static Element firstChild(Node parent) {
        Node node = parent.getFirstChild();
        return node instanceof Element ? (Element) node : node == null ? null : nextSibling(node);
    }

    private static Element nextSibling(Node node) {
        for (Node n = node.getNextSibling(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
