/*
 * The SOAP web services of the old app (uurl.END_POINT, END_POINT_DEVICE, END_POINT_TWO and the
 * province/hospital services that Act/GetCity and Act/GetHospital name), in the stand-in for the
 * app's servers: every call is a SOAP 1.1 POST under /xn/webservice/ whose Body holds one element,
 * the method, with its arguments as child elements (the app always sends one, arg0, a JSON text).
 * A method's answer is a JSON text, sent back as the <return> of <methodResponse>, which the app
 * reads from bodyIn.toString(). Each path family adds its methods with SoapApi.method(name, route).
 */
package com.dh.star.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public class SoapApi {
    private static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    /** One SOAP method: the arguments in, the JSON text of <return> out. */
    public interface Method {
        String answer(Call call);
    }

    /** The arguments of a call: arg0 as JSON (an empty object when absent or not JSON). */
    public static class Call {
        public final String method;
        public final Map<String, String> args;

        Call(String method, Map<String, String> args) {
            this.method = method;
            this.args = args;
        }

        public JsonObject arg0() {
            try {
                return new JsonParser().parse(args.get("arg0")).getAsJsonObject();
            } catch (RuntimeException e) {
                return new JsonObject();
            }
        }
    }

    private static final Map<String, Method> METHODS = new HashMap<>();

    static void register(Router router, Store store) {
        router.onPrefix("POST", "/xn/webservice/", SoapApi::call);
    }

    /** The usual answer of a method: {"retCode":..,"retMsg":..[,"data":{..}]}. */
    public static String answer(String retCode, String retMsg, JsonObject data) {
        JsonObject answer = Json.obj("retCode", retCode, "retMsg", retMsg);
        if (data != null) {
            answer.add("data", data);
        }
        return answer.toString();
    }

    /** Adds a method (a later registration of the same name replaces the earlier). */
    public static synchronized void method(String name, Method method) {
        METHODS.put(name, method);
    }

    private static Reply call(Request request) {
        Element body;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element envelope = factory.newDocumentBuilder()
                    .parse(new ByteArrayInputStream(request.body)).getDocumentElement();
            body = firstChild((Element) envelope.getElementsByTagNameNS(SOAP_ENV, "Body").item(0));
        } catch (Exception e) {
            throw new Request.BadRequest("not a SOAP request: " + e);
        }
        String name = body.getLocalName();
        Method method;
        synchronized (SoapApi.class) {
            method = METHODS.get(name);
        }
        if (method == null) {
            return null;
        }
        Map<String, String> args = new HashMap<>();
        for (Element arg = firstChild(body); arg != null; arg = next(arg)) {
            args.put(arg.getLocalName(), arg.getTextContent());
        }
        String answer = method.answer(new Call(name, args));
        String ns = body.getNamespaceURI() == null ? "" : body.getNamespaceURI();
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<soap:Envelope xmlns:soap=\"" + SOAP_ENV + "\"><soap:Body>"
                + "<ns:" + name + "Response xmlns:ns=\"" + escape(ns) + "\">"
                + "<return>" + escape(answer) + "</return>"
                + "</ns:" + name + "Response></soap:Body></soap:Envelope>";
        return new Reply(200, "text/xml; charset=UTF-8", xml.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private static Element firstChild(Element parent) {
        Node node = parent.getFirstChild();
        while (node != null && node.getNodeType() != Node.ELEMENT_NODE) {
            node = node.getNextSibling();
        }
        return (Element) node;
    }

    private static Element next(Element element) {
        Node node = element.getNextSibling();
        while (node != null && node.getNodeType() != Node.ELEMENT_NODE) {
            node = node.getNextSibling();
        }
        return (Element) node;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
