/*
 * Starts payments through two SDKs from three buttons. One button fetches an Alipay order string
 * and pays through PayTask. Another fetches WeChat prepay parameters and sends a PayReq. The third
 * toasts whether the installed WeChat client's supported API level reaches a fixed threshold. Both
 * payment paths post three fixed values to a server URL from ApkConstant on a new worker thread
 * and report back through MyHandler, which turns the results into toasts on the main thread.
 */
package com.belteren.tswp.pay.weixin;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.belteren.tswp.R;
import com.belteren.tswp.utils.HttpSendDataServer;
import com.belteren.tswp.utils.ApkConstant;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.LinkedList;
import java.util.Map;

import org.json.JSONObject;

public class PayWXActivity extends Activity {

    /**
     * WeChat API handle created in onCreate, used both to send the payment request and to query
     * the client's supported API level.
     */
    private IWXAPI api;
    MyHandler myHandler;

    /**
     * These are the what codes posted to MyHandler. Only SDK_PAY_FLAG and MESSAGE_GET_SUCCESS have
     * cases there.
     */
    public static final int MESSAGE_GET_SUCCESS = 0;
    private static final int MESSAGE_ERROR = -1;// 异常
    private static final int MESSAGE_NET_ERROR = -2;// 异常

    private static final int SDK_PAY_FLAG = 1;

    private static final int SDK_AUTH_FLAG = 2;
    private Button btn_alipay;
    /**
     * Last order string from the server, written on the Alipay worker thread.
     */
    private String orderInfo;

    protected void onCreate(android.os.Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_pay_wx);
        myHandler = new MyHandler();
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        btn_alipay = (Button) findViewById(R.id.btn_alipay);
        btn_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAliBill();
            }
        });
        ((Button) findViewById(R.id.appay_btn)).setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                // The network call runs off the main thread, and results reach the UI only through
                // myHandler.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String ret = "";
                        try {
                            LinkedList<String> postData = new LinkedList<String>();
                            String url = ApkConstant.SERVER_URL_GETWXBILL;
                            postData.add("1");
                            postData.add("2");
                            postData.add("3");
                            ret = HttpSendDataServer.sendRestData(url, postData);
                            Log.e("get server pay params:", ret);
                            JSONObject json = new JSONObject(ret);

                            // A response without a retcode key is taken as a set of prepay
                            // parameters. A response that has retcode ends here with no message.
                            if (null != json && !json.has("retcode")) {
                                // Each PayReq field is copied from its JSON key. A missing key
                                // throws JSONException, which lands in the catch block with no
                                // message.
                                PayReq req = new PayReq();
                                req.appId = json.getString("appid");
                                req.partnerId = json.getString("partnerid");
                                req.prepayId = json.getString("prepayid");
                                req.nonceStr = json.getString("noncestr");
                                req.timeStamp = json.getString("timestamp");
                                req.packageValue = json.getString("package");
                                req.sign = json.getString("sign");

                                // A true result from sendReq only means the request was handed to
                                // WeChat, and it triggers the 调用成功 toast. The payment outcome does
                                // not come back through this path.
                                if (api.sendReq(req))
                                    myHandler.sendEmptyMessage(MESSAGE_GET_SUCCESS);
                            }
                        } catch (Exception e) {
                        }
                    }
                }).start();
            }
        });

        ((Button) findViewById(R.id.check_pay_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 微信客户端支持支付的最低 API 版本
                boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;
                // The toast text is just "true" or "false".
                Toast.makeText(PayWXActivity.this, String.valueOf(isPaySupported), Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 支付宝支付
    public void getAliBill() {

        new Thread(new Runnable() {

            @Override
            public void run() {

                Message msg = new Message();
                try {
                    String ret = "";
                    LinkedList<String> postData = new LinkedList<String>();
                    String url = ApkConstant.SERVER_URL_GETALIBILL;
                    postData.add("1");
                    postData.add("2");
                    postData.add("3");
                    ret = HttpSendDataServer.sendRestData(url, postData);
                    // contains is case-sensitive, so the lowercase "error" test and the "ERROR1"
                    // test match different markers. A body containing "error" is reported before
                    // the ERROR1 test runs.
                    if (ret.contains("error")) {
                        myHandler.sendEmptyMessage(MESSAGE_ERROR);
                    } else if (ret.contains("ERROR1")) {
                        myHandler.sendEmptyMessage(MESSAGE_NET_ERROR);
                    } else {
                        JSONObject json = new JSONObject(ret);
                        orderInfo = (String) json.getString("orderInfo");
                        PayTask alipay = new PayTask(PayWXActivity.this);
                        // payV2 blocks until the Alipay flow returns, which is why it runs on this
                        // worker thread. The second argument asks the SDK to show its loading
                        // indicator.
                        Map<String, String> result = alipay.payV2(orderInfo, true);
                        Log.i("msp", result.toString());
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        // The raw result map goes to MyHandler under SDK_PAY_FLAG.
                        myHandler.sendMessage(msg);

                    }
                } catch (Exception e) {

                    // Exceptions are only printed and no message is sent, so the user sees no
                    // toast.
                    e.printStackTrace();
                }
            }

        }).start();
    }

    /**
     * A non-static inner class, so it can build toasts with the activity as context. It is created
     * in onCreate on the main thread.
     */
    public class MyHandler extends Handler {

        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Wraps the SDK result map. resultStatus alone decides which toast appears.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(PayWXActivity.this, "支付成功", Toast.LENGTH_SHORT).show();

                    } else {
                        // Any status other than 9000 shows the failure toast.
                        Toast.makeText(PayWXActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

                    }
                }
                break;

                case MESSAGE_GET_SUCCESS:
                    // Shown after WeChat has accepted the PayReq.
                    Toast.makeText(PayWXActivity.this, "调用成功", Toast.LENGTH_SHORT).show();

                default:
                    break;
            }

        }

    }
}
