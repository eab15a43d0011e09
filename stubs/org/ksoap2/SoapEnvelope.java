// Stand-in for the ksoap2-android library (not served here): the SOAP envelope with the version constants
// that WebSConnect_simple uses. Only the members the app calls.
package org.ksoap2;

public class SoapEnvelope {

    public static final int VER11 = 110;
    public static final int VER12 = 120;

    public static final String ENV12 = "http://www.w3.org/2003/05/soap-envelope";
    public static final String ENV11 = "http://schemas.xmlsoap.org/soap/envelope/";

    /** 请求体 / 应答体 */
    public Object bodyOut;
    public Object bodyIn;
    public final int version;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    public String envNamespace() {
        return version == VER12 ? ENV12 : ENV11;
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }
}
