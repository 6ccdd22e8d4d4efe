// Stand-in for ksoap2-android (org.ksoap2.serialization), written from this app's calls:
// new SoapSerializationEnvelope(SoapEnvelope.VER11 | VER10 | 110), dotNet = false, bodyOut = rpc,
// setOutputSoapObject(rpc), then bodyIn.toString() after HttpTransportSE.call.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;

/**
 * Writes a SoapObject request as an RPC element (the method in its namespace, each property a
 * child element) and reads the reply's first Body element into a SoapObject whose properties are
 * SoapPrimitives (text) or nested SoapObjects.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {

    /**
     * true: the property elements are written in the method's namespace (as .NET services
     * expect); false: they are written without a namespace.
     */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    @Override
    protected void writeBody(XmlSerializer writer) throws IOException {
        if (!(bodyOut instanceof SoapObject)) {
            return;
        }
        SoapObject request = (SoapObject) bodyOut;
        String namespace = request.getNamespace();
        writer.setPrefix("n0", namespace);
        writer.startTag(namespace, request.getName());
        String propertyNamespace = dotNet ? namespace : "";
        for (int i = 0; i < request.getPropertyCount(); i++) {
            String name = request.getPropertyName(i);
            Object value = request.getProperty(i);
            writer.startTag(propertyNamespace, name);
            if (value == null) {
                writer.attribute(XSI, "nil", "true");
            } else {
                writer.attribute(XSI, "type", "d:" + xsdType(value));
                writer.text(String.valueOf(value));
            }
            writer.endTag(propertyNamespace, name);
        }
        writer.endTag(namespace, request.getName());
    }

    @Override
    protected void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
        bodyIn = readElement(parser, true);
    }

    private static String xsdType(Object value) {
        if (value instanceof Integer) {
            return "int";
        } else if (value instanceof Long) {
            return "long";
        } else if (value instanceof Boolean) {
            return "boolean";
        } else if (value instanceof Double) {
            return "double";
        } else if (value instanceof Float) {
            return "float";
        }
        return "string";
    }

    /**
     * Reads the element the parser is on (START_TAG) up to its END_TAG: an element with child
     * elements becomes a SoapObject, one with only text a SoapPrimitive, and xsi:nil="true" null.
     */
    private static Object readElement(XmlPullParser parser, boolean asObject)
            throws IOException, XmlPullParserException {
        String namespace = parser.getNamespace();
        String name = parser.getName();
        boolean nil = "true".equals(parser.getAttributeValue(XSI, "nil"));
        SoapObject object = asObject ? new SoapObject(namespace, name) : null;
        StringBuilder text = new StringBuilder();
        while (true) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                if (object == null) {
                    object = new SoapObject(namespace, name);
                }
                String childName = parser.getName();
                object.addProperty(childName, readElement(parser, false));
            } else if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.END_TAG) {
                break;
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("Unexpected end of the reply");
            }
        }
        if (object != null) {
            return object;
        }
        return nil ? null : new SoapPrimitive(namespace, name, text.toString());
    }
}
