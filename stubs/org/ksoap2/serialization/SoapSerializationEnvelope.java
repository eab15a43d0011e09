// Stand-in for the ksoap2-android library (not served here): writes the request body and reads the
// reply body of a SOAP call. Parameters are written as string elements; the reply's first body element
// becomes a SoapObject whose child elements are its properties.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.Map;

public class SoapSerializationEnvelope extends SoapEnvelope {

    /** .net 服务：参数元素与方法同属一个命名空间 */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public String toXml() {
        SoapObject body = (SoapObject) bodyOut;
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        sb.append("<v:Envelope xmlns:v=\"").append(envNamespace()).append("\"><v:Body>");
        sb.append('<').append(body.getName()).append(" xmlns=\"").append(escape(body.getNamespace())).append("\">");
        for (Map.Entry<String, Object> p : body.properties()) {
            String tag = p.getKey();
            // Parameters carry no xsi:type attribute, unlike ksoap2's default, which marks each
            // element with its type, such as string.
            sb.append('<').append(tag).append(dotNet ? "" : " xmlns=\"\"").append('>');
            sb.append(p.getValue() == null ? "" : escape(p.getValue().toString()));
            sb.append("</").append(tag).append('>');
        }
        sb.append("</").append(body.getName()).append("></v:Body></v:Envelope>");
        return sb.toString();
    }

    /** 读取应答：Body 下第一个元素；Fault 时 bodyIn 为其说明文字 */
    public void parse(XmlPullParser xp) throws XmlPullParserException, IOException {
        while (xp.next() != XmlPullParser.END_DOCUMENT) {
            if (xp.getEventType() == XmlPullParser.START_TAG && "Body".equals(xp.getName())) {
                while (xp.next() != XmlPullParser.START_TAG) {
                    if (xp.getEventType() == XmlPullParser.END_DOCUMENT) {
                        throw new XmlPullParserException("empty SOAP body");
                    }
                }
                // A Fault gives a String in this stub; ksoap2 puts a SoapFault object into bodyIn
                // instead, so code that checks bodyIn for a SoapFault never finds one here.
                bodyIn = "Fault".equals(xp.getName()) ? "SoapFault: " + readText(xp) : readObject(xp);
                return;
            }
        }
        throw new XmlPullParserException("no SOAP body");
    }

    private static SoapObject readObject(XmlPullParser xp) throws XmlPullParserException, IOException {
        SoapObject so = new SoapObject(xp.getNamespace(), xp.getName());
        int depth = xp.getDepth();
        while (xp.next() != XmlPullParser.END_TAG || xp.getDepth() > depth) {
            if (xp.getEventType() == XmlPullParser.START_TAG) {
                String name = xp.getName();
                so.addProperty(name, readValue(xp));
            }
        }
        return so;
    }

    /** 叶子元素为字符串，带子元素的为 SoapObject */
    private static Object readValue(XmlPullParser xp) throws XmlPullParserException, IOException {
        String ns = xp.getNamespace(), name = xp.getName();
        StringBuilder text = new StringBuilder();
        SoapObject nested = null;
        int depth = xp.getDepth();
        while (xp.next() != XmlPullParser.END_TAG || xp.getDepth() > depth) {
            if (xp.getEventType() == XmlPullParser.TEXT) {
                text.append(xp.getText());
            } else if (xp.getEventType() == XmlPullParser.START_TAG) {
                if (nested == null) {
                    nested = new SoapObject(ns, name);
                }
                String child = xp.getName();
                nested.addProperty(child, readValue(xp));
            }
        }
        // Leaf values come back as String in this stub; ksoap2 gives SoapPrimitive objects for
        // them, though both print the same text through toString.
        return nested != null ? nested : text.toString();
    }

    private static String readText(XmlPullParser xp) throws XmlPullParserException, IOException {
        StringBuilder text = new StringBuilder();
        int depth = xp.getDepth();
        while (xp.next() != XmlPullParser.END_TAG || xp.getDepth() > depth) {
            if (xp.getEventType() == XmlPullParser.TEXT) {
                text.append(xp.getText().trim()).append(' ');
            }
        }
        return text.toString().trim();
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
