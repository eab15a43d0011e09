/*
 * Shows a fixed-size dialog that cannot be cancelled and that binds a phone number to the openid
 * given at construction. The user first requests an SMS code, then submits the phone number
 * together with that code. Each request runs on its own worker thread. The worker posts one
 * Message, and its what code tells the handler which alert to show, or tells it to dismiss the
 * dialog and open MyHomeActivity. On a successful bind, the user's uid, role and name are stored
 * in the userInfo preferences before that message is sent.
 */
package com.belteren.util.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belteren.net.WebSConnect_simple;
import com.belteren.tswp.MyHomeActivity;
import com.belteren.tswp.R;
import com.belteren.tswp.entity.JsonUser;

import java.util.LinkedHashMap;
import java.util.regex.Pattern;

public class BdPhoneDialog extends Dialog {



    /**
     * Receives close requests. It must be set through setClicklistener before img_close is tapped,
     * because onClick calls it without a null check.
     */
    private ClickListenerInterface clickListenerInterface;

    private Context context;
    private ImageView img_close;


    private ImageView image_plus_pic, image_add_pic;

    private EditText et_phone_no,et_yzm;

    private TextView tv_error_tip,tv_get_yzm;

    private Button btn_comfrim;

    /**
     * Handler code for a failed code request. The handler shows a fixed text for this code and
     * ignores msg.obj.
     */
    private final  int MESSAGE_GETYZM_FAIL = -11;

    /**
     * Phone and yzm are written on the UI thread before a worker starts, so the worker reads the
     * values from the click that started it.
     */
    private String Phone ;
    private String yzm;
    private Message msg;
    /**
     * Sent with the bind request. It starts empty, but the constructor always replaces it with its
     * argument.
     */
    private String openid = "";

    /**
     * Opened and written only on a successful bind, from the worker thread in save.
     */
    private  SharedPreferences sp;
    private SharedPreferences.Editor edit;


    public interface ClickListenerInterface {

        public void doOpenContent();

        public void doClose();

    }


    /**
     * No views are built here. onCreate calls init on first show, so every view field stays null
     * until then.
     */
    public BdPhoneDialog(Context context,String openid) {
        super(context, R.style.adv_dialog);
        this.context=context;
        this.openid = openid;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
    }

    public void init(){
        View view =LayoutInflater.from(context).inflate(R.layout.bd_phone_dialog,null);
        setContentView(view);

        img_close = (ImageView) view.findViewById(R.id.img_close);
        img_close.setOnClickListener(new clickListener());

        et_phone_no = view.findViewById(R.id.et_phone_no);
        et_yzm = view.findViewById(R.id.et_yzm);
        tv_error_tip = view.findViewById(R.id.tv_error_tip);

        btn_comfrim = view.findViewById(R.id.btn_comfrim);
        btn_comfrim.setOnClickListener(new clickListener());

        tv_get_yzm = view.findViewById(R.id.tv_get_yzm);
        tv_get_yzm.setOnClickListener(new clickListener());

        // Sizes the window relative to the screen. For example, 1080x1920 pixels gives 918 wide
        // and 1497 high after truncation.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        lp.width = (int) (metrics.widthPixels * 0.85);
        lp.height = (int) (metrics.heightPixels * 0.78);
        window.setAttributes(lp);
        // Back presses and outside touches do not close the dialog. Closing is left to img_close,
        // which calls doClose, and to the success path in the handler.
        setCancelable(false);

    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;

    }

    /**
     * Dispatches by view id. A new instance is attached to each clickable view, which works
     * because it holds no state.
     */
    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_close:

                    clickListenerInterface.doClose();
                    break;
                case R.id.img_adv:

                    clickListenerInterface.doOpenContent();
                    break;
                case R.id.btn_comfrim:

                    save();

                    break;
                case R.id.tv_get_yzm:

                    Validation();

                    break;

            }

        }

    }


    /**
     * Requests an SMS code. An empty or badly formed number only sets the error tip. Otherwise a
     * worker thread calls getDxYzm and, at the same time, a countdown locks the resend text.
     */
    private void Validation(){

        Phone = et_phone_no.getText().toString();


        if (!Phone.isEmpty()) {

            if (!isMobileNO(Phone)) {
                tv_error_tip.setText("手机号格式不正确");
            } else {
                //开启线程
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String result ="";

                        Message msg = Message.obtain();
                        try {

                            LinkedHashMap<String, Object> mBodyMap = new LinkedHashMap<String, Object>();

                            mBodyMap.put("mobile", Phone);

                            // A response containing ERROR1 gets code 404. Otherwise the JSON is
                            // parsed: status 200 maps to 5, and any other status maps to
                            // MESSAGE_GETYZM_FAIL.
                            result = WebSConnect_simple.sendData(mBodyMap, "getDxYzm");
                            if(result.contains("ERROR1")){

                                msg.what = 404;

                            }else {
                                JsonUser usermodel = JSON.parseObject(result, JsonUser.class);
                                if ("200".equals(usermodel.getStatuscode())) { //状态码为200时

                                    //验证码发送成功
                                    msg.what = 5;

                                } else {

                                    msg.what =   MESSAGE_GETYZM_FAIL;

                                }

                                msg.obj = usermodel.getMsg();
                            }


                        } catch (Exception e) {
                            e.printStackTrace();

                            // Network or parse exceptions also end as MESSAGE_GETYZM_FAIL, so the
                            // user sees the same failure alert.
                            msg.what=  MESSAGE_GETYZM_FAIL;

                        }

                        // Exactly one message is posted per request, whichever branch ran.
                        handler.sendMessage(msg);
                    }
                }).start();

                // Starts whatever the request's outcome is. It runs 60000 ms in 1000 ms steps, so
                // the label counts down from 59s. The first tick runs right after start and
                // disables further taps.
                new CountDownTimer(60000, 1000) {
                    //参数依次为总时长,和计时的时间间隔
                    @Override
                    public void onTick(long millisUntilFinished) {
                        //计时过程显示
                        tv_get_yzm.setClickable(false);//防止重复点击
                        tv_get_yzm.setText(millisUntilFinished / 1000 + "s");
                    }


                    @Override
                    public void onFinish() {
                        // After the full minute, the label changes to a resend prompt and taps are
                        // accepted again.
                        tv_get_yzm.setText("重新发送");
                        tv_get_yzm.setClickable(true);//重新获得点击
                    }
                }.start();
            }


        } else {
            //提示手机号不能为空
            tv_error_tip.setText("手机号不能为空");
        }

    }

    /**
     * Submits the bind. It checks, in order, for an empty phone, a bad phone format and an empty
     * code, and shows the first problem in the error tip. Only when all checks pass does a worker
     * call login_useDxYzm with mobile, vericode and openid.
     */
    private void save(){

        Phone = et_phone_no.getText().toString();
        yzm = et_yzm.getText().toString();

        if (!Phone.isEmpty()) {

            if (!isMobileNO(Phone)) {
                tv_error_tip.setText("手机号格式不正确");
            }  else if(yzm.isEmpty()){
                tv_error_tip.setText("验证码不能为空");
            }else {
                //开启线程
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String str = "";
                        Message msg = Message.obtain();
                        try {

                            LinkedHashMap<String, Object> mBodyMap = new LinkedHashMap<String, Object>();

                            mBodyMap.put("mobile", Phone);

                            mBodyMap.put("vericode",yzm);
                            mBodyMap.put("openid",openid);

                            str = WebSConnect_simple.sendData(mBodyMap, "login_useDxYzm");

                            // An empty reply, or one that is exactly ERROR1, is reported as a
                            // generic network error through code 4 and is not parsed.
                            if ("".equals(str) || "ERROR1".equals(str)) {

                                msg.obj = "网络异常或未知异常";
                                msg.what =   4;

                            } else {
                                JsonUser usermodel = JSON.parseObject(str, JsonUser.class);
                                // Status 200 means the bind succeeded. The first entry of the
                                // returned data supplies uid, role and username, and imuseid is
                                // jmuser followed by the uid; for example, uid 42 gives jmuser42.
                                if ("200".equals(usermodel.getStatuscode())) { //状态码为200时

                                    sp = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
                                    edit = sp.edit();
                                    edit.putString("uid",usermodel.getData().get(0).getUid());
                                    edit.putString("role",usermodel.getData().get(0).getRole());
                                    edit.putString("imuseid","jmuser" +usermodel.getData().get(0).getUid());
                                    edit.putString("username",usermodel.getData().get(0).getUsername());


                                    // commit writes synchronously on this worker thread, so the
                                    // values are stored before code 6 makes the handler open the
                                    // home screen.
                                    edit.commit();

                                    msg.obj = "绑定成功";
                                    msg.what = 6;

                                }else if("300".equals(usermodel.getStatuscode())){

                                    // Status 300 maps to -404, which the handler reports as an
                                    // unknown user who must register. Any other status shows the
                                    // server's msg through code 4.
                                    msg.obj = usermodel.getMsg();
                                    msg.what = -404;

                                }  else {
                                    msg.obj = usermodel.getMsg();
                                    msg.what =   4;
                                }
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception, including one from an empty data list on success, is
                            // shown as its message through code 4.
                            msg.obj = e.getMessage();
                            msg.what = 4;
                        }

                        handler.sendMessage(msg);
                    }
                }).start();





            }


        } else {
            //提示手机号不能为空
            tv_error_tip.setText("手机号不能为空");
        }

    }
    /**

     * 验证手机格式


     */

    private boolean isMobileNO(String mobiles) {


        // Accepts an optional 0, 86 or 17951 prefix, then one of the listed three-digit starts,
        // then exactly eight more digits. For example, 13800000000 and 8613800000000 pass, while
        // 12000000000 fails because 12 is not a listed start.
        String telRegex = "^(0|86|17951)?(13[0-9]|15[012356789]|17[012345678]|18[0-9]|14[57])[0-9]{8}$";

        return Pattern.matches(telRegex, mobiles);

    }


    /**
     * Uses the no-argument constructor, so it runs on the looper of the thread that constructs the
     * dialog. Worker results arrive here so that views and alerts are touched on that thread.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Code 5 and MESSAGE_GETYZM_FAIL report the code request, 4 shows msg.obj as an error,
            // 6 closes the dialog and opens the home screen, and -404 asks the user to register
            // first.
            switch(msg.what){
                case MESSAGE_GETYZM_FAIL:
                    new AlertDialog.Builder(context).setTitle("提示")
                            .setMessage("验证码发送失败")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {


                                }
                            }).create().show();
                    break;

                case 4:
                    AlertDialog.Builder builderdj_error = new AlertDialog.Builder(context);
                    builderdj_error.setTitle("提示")
                            .setMessage((String) msg.obj)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {


                                }
                            }).create().show();
                    break;

                case 6:

                    // Dismisses before starting MyHomeActivity. The Intent carries no new-task
                    // flag, so context must be able to start an activity directly.
                    dismiss();
                    Intent intent = new Intent(context, MyHomeActivity.class);
                    context.startActivity(intent);
                    break;

                case 5:

                    AlertDialog.Builder builderyzm = new AlertDialog.Builder(context);
                    builderyzm.setTitle("提示")
                            .setMessage("验证码已发送")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {


                                }
                            }).create().show();
                    break;

                case -404:

                    new AlertDialog.Builder(context).setTitle("提示")
                            .setMessage("无此用户，请先注册")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {


                                }
                            }).create().show();
                    break;



            }
        }
    };









}
