// Stand-in for the ksoap2-android library (not served here): posts the envelope over HTTP and parses the reply.
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpTransportSE {

    private final String url;
    public boolean debug;
    public String requestDump;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    /** SOAP 1.2 不发送 SOAPAction 头，方法由 Body 的第一个元素确定 */
    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        SoapSerializationEnvelope env = (SoapSerializationEnvelope) envelope;
        byte[] request = env.toXml().getBytes("UTF-8");
        if (debug) {
            requestDump = new String(request, "UTF-8");
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(20000);
        conn.setReadTimeout(20000);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        if (envelope.version == SoapEnvelope.VER12) {
            conn.setRequestProperty("Content-Type", "application/soap+xml;charset=utf-8");
        } else {
            conn.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            conn.setRequestProperty("SOAPAction", soapAction);
        }
        try (OutputStream os = conn.getOutputStream()) {
            os.write(request);
        }
        int status = conn.getResponseCode();
        // Other statuses throw a plain IOException whose message alone holds the status; ksoap2
        // throws HttpResponseException, which also carries the status code.
        if (status != 200 && status != 500) {
            conn.disconnect();
            throw new IOException("HTTP request failed, HTTP status: " + status);
        }
        try (InputStream is = status == 200 ? conn.getInputStream() : conn.getErrorStream()) {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xp = factory.newPullParser();
            xp.setInput(is, "UTF-8");
            env.parse(xp);
        } finally {
            conn.disconnect();
        }
    }
}
