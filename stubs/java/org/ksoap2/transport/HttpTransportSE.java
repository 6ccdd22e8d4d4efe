// Stand-in for ksoap2-android (org.ksoap2.transport), written from this app's calls:
// new HttpTransportSE(url) and call(null, envelope) on a worker thread (the SOAP callers in Act/,
// NewMain/, NewService/, Fragment/, SaleMan/, Adapter/, Entity/GetData/).
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts the envelope as a SOAP 1.1 request to the URL with HttpURLConnection (so the JVM's proxy
 * settings apply) and reads the reply into the envelope. Blocks; callers run it off the main
 * thread.
 */
public class HttpTransportSE {

    private static final int TIMEOUT = 20000;

    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    /**
     * soapAction: the SOAPAction header; null sends an empty one.
     */
    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        ByteArrayOutputStream request = new ByteArrayOutputStream();
        XmlSerializer writer = XmlPullParserFactory.newInstance().newSerializer();
        writer.setOutput(request, "UTF-8");
        envelope.write(writer);
        writer.flush();
        byte[] body = request.toByteArray();

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            connection.setRequestProperty("SOAPAction", soapAction == null ? "\"\"" : soapAction);
            connection.setFixedLengthStreamingMode(body.length);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }
            int status = connection.getResponseCode();
            if (status >= 200 && status < 300) {
                InputStream in = connection.getInputStream();
                try {
                    envelope.parse(newParser(in));
                } finally {
                    in.close();
                }
                return;
            }
            InputStream err = connection.getErrorStream();
            if (err != null) {
                try {
                    // A Fault in the error reply is thrown from here with its faultstring.
                    envelope.parse(newParser(err));
                } catch (XmlPullParserException notSoap) {
                    // Not an envelope: reported by its status below.
                } finally {
                    err.close();
                }
            }
            throw new IOException("HTTP " + status + " " + connection.getResponseMessage());
        } finally {
            connection.disconnect();
        }
    }

    private static XmlPullParser newParser(InputStream in) throws XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(in, null);
        return parser;
    }
}
