/*
 * Calls operations of a SOAP 1.2 .NET web service through ksoap2 and returns the reply as a
 * string. The endpoint comes from a system property or a default. The SOAP action is the same URL
 * string, held in mutable static fields that both sendData overloads read. Each call builds a
 * request object named after the method, wraps it in an envelope and posts it synchronously. The
 * reply is reduced to the first property, or to the bracketed fragments of its text. Failures come
 * back as text prefixed [ERROR1], [ERROR2] or [ERROR3] instead of exceptions.
 */
package com.belteren.net;

import android.util.Log;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class WebSConnect_simple {

	// 命名空间
	private static final String NAMESPACE = "http://service.example/";

	// EndPoint == URL
	private static String URL = System.getProperty("tswp.soap_url", "http://203.0.113.10:8036/Service.asmx");

	// SOAP Action
	private static String SOAP_ACTION = URL;

	/**
	 * Copies SOAP_ACTION, taken from URL when the class loaded, back into URL.
	 */
	WebSConnect_simple() {
		URL = SOAP_ACTION;
	}
	/**
	 * 调用WebService方法，返回结果的第一个属性值
	 *
	 * @param keyVal 请求参数
	 * @param methodName WebService方法名
	 * @return 返回结果，出错时为以[ERROR1]/[ERROR2]/[ERROR3]开头的错误信息
	 */
	public static String sendData(Map<String, Object> keyVal, String methodName )
			 {
		// 创建HttpTransportSE通信对象
		HttpTransportSE ht;
		String res="";

		try {
			// 创建SoapObject对象
			SoapObject soapObject = new SoapObject(NAMESPACE, methodName);

			// 创建SoapSerializationEnvelope 对象，同时指定soap版本号
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER12);

			// 为属性SOAP请求对象的parameter属性设置值
			for (String key : keyVal.keySet()) {
				// Parameters are added in keyVal's iteration order, so a LinkedHashMap keeps them
				// in insertion order.
				soapObject.addProperty(key, keyVal.get(key));
			}

			// 设置是否调用的是.net开发的WebService
			envelope.bodyOut = soapObject;
			 // dotNet makes ksoap2 encode parameters in the namespace-qualified form .NET services
			 // expect.
			 envelope.dotNet = true;

			envelope.setOutputSoapObject(soapObject);

			ht = new HttpTransportSE(URL);

			/* 发文请求 */
			// 使用call方法发起请求
			// 第一个参数为SOAP Action,
			// 第二个参数为
			// SoapSerializationEnvelope
			ht.debug = true;
			// Blocks until the reply arrives and is parsed into envelope.bodyIn.
			ht.call(SOAP_ACTION, envelope);

			// 获取返回的数据。一般都只取里面的第一个属性值,故采用下面的方法
			SoapObject object = (SoapObject) envelope.bodyIn;

		 res = object.toString();

			// Replaces the toString text. If the reply has no properties this throws, and the
			// catch below returns [ERROR3].
			res = object.getPropertyAsString(0);

		} catch (IOException e) {
			// The prefix tells callers the failure kind: 1 for I/O, 2 for XML parsing, 3 for
			// anything else.
			res = "[ERROR1]"+e.toString();
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			res = "[ERROR2]"+e.toString();

			e.printStackTrace();
		} catch (Exception e) {
			res = "[ERROR3]"+e.toString();
			Log.v("langexcption:", e.toString());
			e.printStackTrace();
		}

		return res;

	}

	// 调用无参数的WebService方法，返回结果中所有[...]片段的拼接
	public static String sendData(String methodName ) {
		// 创建HttpTransportSE通信对象
		HttpTransportSE ht;
		String res="";

		try {
			// 创建SoapObject对象
			SoapObject soapObject = new SoapObject(NAMESPACE, methodName);

			// 创建SoapSerializationEnvelope 对象，同时指定soap版本号
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER12);

			// 设置是否调用的是.net开发的WebService
			envelope.bodyOut = soapObject;
			envelope.dotNet = true;

			envelope.setOutputSoapObject(soapObject);
			ht = new HttpTransportSE(URL);


			/* 发文请求 */
			// 使用call方法发起请求
			// 第一个参数为SOAP Action,
			// 第二个参数为
			// SoapSerializationEnvelope
			ht.debug = true;
			ht.call(SOAP_ACTION, envelope);

			// 获取返回的数据
			SoapObject object = (SoapObject) envelope.bodyIn;
			String body=object.toString();

			// The reluctant match takes each shortest [...] fragment, and [\s\S] lets it span
			// newlines. "x[a]y[b]" gives "[a][b]" with the brackets kept. If there is no match the
			// result stays "".
			Pattern r= Pattern.compile("\\[([\\s\\S]*?)\\]");
			Matcher m=r.matcher(body);
			while (m.find())
				res+= m.group();

		} catch (IOException e) {
			res = "[ERROR1]"+e.toString();
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			res = "[ERROR2]"+e.toString();

			e.printStackTrace();
		} catch (Exception e) {
			res = "[ERROR3]"+e.toString();
			Log.v("langexcption:", e.toString());
			e.printStackTrace();
		}

		return res;

	}

	/**
	 * Sends a Login call with two parameters in insertion order and prints the first property or
	 * the error text.
	 */
	public static void main(String[] args) {	LinkedHashMap<String, Object> keyVal = new LinkedHashMap<String, Object>();
		keyVal.put("username", "admin");
		keyVal.put("password", "YOUR_PASSWORD");
		System.out.print(WebSConnect_simple.sendData(keyVal, "Login"));
	}
}
