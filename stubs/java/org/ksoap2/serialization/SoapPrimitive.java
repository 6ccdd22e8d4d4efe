// Stand-in for ksoap2-android (org.ksoap2.serialization), written from this app's calls: the text
// values inside envelope.bodyIn (e.g. the "return" JSON), which reach the callers through
// SoapObject.toString().
package org.ksoap2.serialization;

/**
 * A reply element holding only text; toString() gives the text.
 */
public class SoapPrimitive {

    private final String namespace;
    private final String name;
    private final String value;

    public SoapPrimitive(String namespace, String name, String value) {
        this.namespace = namespace;
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
