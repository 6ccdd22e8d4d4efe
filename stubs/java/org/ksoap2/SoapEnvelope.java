// Stand-in for ksoap2-android (org.ksoap2), written from this app's calls: SoapEnvelope.VER10 and
// VER11 (also written as the literal 110) passed to new SoapSerializationEnvelope(...), and the fields
// bodyOut / bodyIn and setOutputSoapObject used by the SOAP callers in Act/, NewMain/, NewService/,
// Fragment/, SaleMan/, Adapter/ and Entity/GetData/.
package org.ksoap2;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;

/**
 * A SOAP 1.1 envelope: bodyOut is written into the Body of the request, and the first element of
 * the reply's Body is read into bodyIn. A Fault in the reply is thrown as an IOException.
 */
public abstract class SoapEnvelope {

    public static final int VER10 = 100;
    public static final int VER11 = 110;

    protected static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    protected static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    protected static final String XSD = "http://www.w3.org/2001/XMLSchema";

    public Object bodyIn;
    public Object bodyOut;

    /**
     * version: VER10 or VER11; both are written with the SOAP 1.1 envelope namespace.
     */
    protected SoapEnvelope(int version) {
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /**
     * Writes the whole request envelope.
     */
    public void write(XmlSerializer writer) throws IOException {
        writer.setPrefix("i", XSI);
        writer.setPrefix("d", XSD);
        writer.setPrefix("v", ENV);
        writer.startTag(ENV, "Envelope");
        writer.startTag(ENV, "Header");
        writer.endTag(ENV, "Header");
        writer.startTag(ENV, "Body");
        writeBody(writer);
        writer.endTag(ENV, "Body");
        writer.endTag(ENV, "Envelope");
    }

    /**
     * Reads a reply envelope into bodyIn.
     */
    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.nextTag();
        parser.require(XmlPullParser.START_TAG, ENV, "Envelope");
        bodyIn = null;
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            if (ENV.equals(parser.getNamespace()) && "Body".equals(parser.getName())) {
                if (parser.nextTag() == XmlPullParser.START_TAG) {
                    if (ENV.equals(parser.getNamespace()) && "Fault".equals(parser.getName())) {
                        throw new IOException("SOAP fault: " + readFaultString(parser));
                    }
                    parseBody(parser);
                    // Anything after the first element of the Body is skipped.
                    while (parser.nextTag() == XmlPullParser.START_TAG) {
                        skip(parser);
                    }
                }
            } else {
                skip(parser);
            }
        }
    }

    protected abstract void writeBody(XmlSerializer writer) throws IOException;

    /**
     * Called on the START_TAG of the first element of the reply's Body; must leave the parser on
     * its END_TAG.
     */
    protected abstract void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException;

    private String readFaultString(XmlPullParser parser) throws IOException, XmlPullParserException {
        String faultString = "";
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            if ("faultstring".equals(parser.getName())) {
                faultString = parser.nextText();
            } else {
                skip(parser);
            }
        }
        return faultString;
    }

    private static void skip(XmlPullParser parser) throws IOException, XmlPullParserException {
        int depth = 1;
        while (depth > 0) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                depth++;
            } else if (event == XmlPullParser.END_TAG) {
                depth--;
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("Unexpected end of the reply");
            }
        }
    }
}
