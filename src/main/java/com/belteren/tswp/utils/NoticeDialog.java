/*
 * Shows a rating dialog with three separate five-star rows, a comment box, a heading line and a
 * submit button, sized to most of the screen. The constructor only stores the context and the
 * heading text. The views are inflated and looked up in init, which onCreate runs when the dialog
 * is first created, so the view-based getters and setXcTime work only after that. One inner
 * listener class handles every tap: a star tap repaints its row and stores a score from 1 to 5 in
 * that row's field, and the submit tap calls doConfirm on the registered ClickListenerInterface,
 * which then reads the scores and comment through the getters.
 */
package com.belteren.tswp.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belteren.tswp.R;

public class NoticeDialog extends Dialog {

    /**
     * Used to inflate the layout and to read the screen metrics in init.
     */
    private Context context;
    /**
     * Heading text copied into t_xc_time during init; setXcTime can replace it afterwards.
     */
    private String title;
    private Button btn_confirm;//点击按钮
    /**
     * Set by setClicklistener; the submit tap calls doConfirm on it, so it needs to be set before
     * the dialog can be submitted.
     */
    private ClickListenerInterface clickListenerInterface;//点击按钮
    private TextView t_xc_time,t_pj_scort,tv_one,tv_two,tv_three;//时间
    private ImageButton btn_score_1,btn_score_2,btn_score_3,btn_score_4,btn_score_5;//评级
    private ImageButton btn_score_sd_1,btn_score_sd_2,btn_score_sd_3,btn_score_sd_4,btn_score_sd_5;
    private ImageButton btn_score_bz_1,btn_score_bz_2,btn_score_bz_3,btn_score_bz_4,btn_score_bz_5;
    private EditText ed_pj_info;//评论
    /**
     * Score of the first star row: 0 until a star there is tapped, then 1 to 5; getScort returns
     * this same value.
     */
    public int pj_scort = 0;//评级分值
    /**
     * Score of the sd star row, with the same 0 to 5 range; only the btn_score_sd_* taps change
     * it.
     */
    public int sd_pj_scort = 0;
    /**
     * Score of the bz star row, with the same 0 to 5 range; only the btn_score_bz_* taps change
     * it.
     */
    public int bz_pj_scort = 0;
    private String name_one,name_two,name_three;//评级名称

    public NoticeDialog(Context context, String title) {
        // R.style.notice_dialog supplies the dialog theme; no view work happens here because the
        // content view does not exist yet.
        super(context, R.style.notice_dialog);
        this.context = context;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Building the views here rather than in the constructor means they exist only once the
        // dialog has been created.
        init();
    }


    /**
     * 初始化
     */
    public void init() {
        // Inflated with a null parent and then set as the dialog content, after which the dialog's
        // own findViewById can find the remaining views.
        View view = LayoutInflater.from(context).inflate(R.layout.comment_dialog, null);
        setContentView(view);
        btn_confirm = (Button)view.findViewById(R.id.btn_submit);
        // Every button gets its own clickListener instance; the instances hold no state, so they
        // all behave alike and dispatch on the clicked view's id.
        btn_confirm.setOnClickListener(new clickListener());

        btn_score_1 = (ImageButton)findViewById(R.id.btn_score_1);
        btn_score_1.setOnClickListener(new clickListener());
        btn_score_2 = (ImageButton)findViewById(R.id.btn_score_2);
        btn_score_2.setOnClickListener(new clickListener());
        btn_score_3 = (ImageButton)findViewById(R.id.btn_score_3);
        btn_score_3.setOnClickListener(new clickListener());
        btn_score_4 = (ImageButton)findViewById(R.id.btn_score_4);
        btn_score_4.setOnClickListener(new clickListener());
        btn_score_5 = (ImageButton)findViewById(R.id.btn_score_5);
        btn_score_5.setOnClickListener(new clickListener());

        btn_score_bz_1 = (ImageButton)findViewById(R.id.btn_score_bz_1);
        btn_score_bz_2 = (ImageButton)findViewById(R.id.btn_score_bz_2);
        btn_score_bz_3 = (ImageButton)findViewById(R.id.btn_score_bz_3);
        btn_score_bz_4 = (ImageButton)findViewById(R.id.btn_score_bz_4);
        btn_score_bz_5 = (ImageButton)findViewById(R.id.btn_score_bz_5);
        btn_score_bz_1.setOnClickListener(new clickListener());
        btn_score_bz_2.setOnClickListener(new clickListener());
        btn_score_bz_3.setOnClickListener(new clickListener());
        btn_score_bz_4.setOnClickListener(new clickListener());
        btn_score_bz_5.setOnClickListener(new clickListener());

        btn_score_sd_1 = (ImageButton)findViewById(R.id.btn_score_sd_1);
        btn_score_sd_2 = (ImageButton)findViewById(R.id.btn_score_sd_2);
        btn_score_sd_3 = (ImageButton)findViewById(R.id.btn_score_sd_3);
        btn_score_sd_4 = (ImageButton)findViewById(R.id.btn_score_sd_4);
        btn_score_sd_5 = (ImageButton)findViewById(R.id.btn_score_sd_5);
        btn_score_sd_1.setOnClickListener(new clickListener());
        btn_score_sd_2.setOnClickListener(new clickListener());
        btn_score_sd_3.setOnClickListener(new clickListener());
        btn_score_sd_4.setOnClickListener(new clickListener());
        btn_score_sd_5.setOnClickListener(new clickListener());

        t_xc_time = (TextView)findViewById(R.id.t_xc_time);
        // The heading passed to the constructor is applied here, so it is what shows unless
        // setXcTime is called later.
        t_xc_time.setText(title);
        t_pj_scort = (TextView)findViewById(R.id.t_pj_scort);

        ed_pj_info = (EditText)findViewById(R.id.ed_pj_info);

        // 设置window属性
        Window window = getWindow();
        //获得对话框当前的参数值
        WindowManager.LayoutParams p = window.getAttributes();
        // 获取屏幕宽、高用
        DisplayMetrics d = context.getResources().getDisplayMetrics();

        // Example: on a 1080 by 1920 pixel screen the dialog becomes 993 by 1728, since 1080 *
        // 0.92 = 993.6 and 1920 * 0.9 = 1728, each truncated by the int cast.
        p.width = (int) (d.widthPixels * 0.92); // 宽度设置为屏幕的0.92
        p.height = (int) (d.heightPixels * 0.9); // 高度设置为屏幕的0.9
        // Writing the params back through setAttributes is what applies the new size to the
        // window.
        window.setAttributes(p);     //设置生效
    }

    /**
     * 设置按钮监听
     *
     * @param clickListenerInterface
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        // Replaces any earlier listener; only the most recent one receives the submit callback.
        this.clickListenerInterface = clickListenerInterface;
    }

    /**
     * 完成所有按钮绑定
     */
    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The submit button and the fifteen star buttons all share this handler; the view id
            // picks the case, and an id with no matching case does nothing.
            int id = v.getId();
            switch (id) {
                case R.id.btn_submit:
                    // Only notifies the callback; the dialog neither dismisses itself nor passes
                    // the scores, so the callback reads them through the getters.
                    clickListenerInterface.doConfirm();
                    break;
                // In each star row, tapping star n fills stars 1 to n, empties the rest and stores
                // n; for example, tapping btn_score_4 fills four stars and sets pj_scort to 4. A
                // later tap on a lower star lowers the score, but no tap returns it to 0.
                case R.id.btn_score_1:
                    btn_score_1.setImageResource(R.drawable.star_man_new);
                    btn_score_2.setImageResource(R.drawable.star_kong_new);
                    btn_score_3.setImageResource(R.drawable.star_kong_new);
                    btn_score_4.setImageResource(R.drawable.star_kong_new);
                    btn_score_5.setImageResource(R.drawable.star_kong_new);
                    pj_scort = 1 ;
                    break;
                case R.id.btn_score_2:
                    btn_score_1.setImageResource(R.drawable.star_man_new);
                    btn_score_2.setImageResource(R.drawable.star_man_new);
                    btn_score_3.setImageResource(R.drawable.star_kong_new);
                    btn_score_4.setImageResource(R.drawable.star_kong_new);
                    btn_score_5.setImageResource(R.drawable.star_kong_new);
                    pj_scort = 2 ;
                    break;
                case R.id.btn_score_3:
                    btn_score_1.setImageResource(R.drawable.star_man_new);
                    btn_score_2.setImageResource(R.drawable.star_man_new);
                    btn_score_3.setImageResource(R.drawable.star_man_new);
                    btn_score_4.setImageResource(R.drawable.star_kong_new);
                    btn_score_5.setImageResource(R.drawable.star_kong_new);
                    t_pj_scort.setText("3\ufffd\ufffd");
                    pj_scort = 3 ;
                    break;
                case R.id.btn_score_4:
                    btn_score_1.setImageResource(R.drawable.star_man_new);
                    btn_score_2.setImageResource(R.drawable.star_man_new);
                    btn_score_3.setImageResource(R.drawable.star_man_new);
                    btn_score_4.setImageResource(R.drawable.star_man_new);
                    btn_score_5.setImageResource(R.drawable.star_kong_new);
                    pj_scort = 4 ;
                    break;
                case R.id.btn_score_5:
                    btn_score_1.setImageResource(R.drawable.star_man_new);
                    btn_score_2.setImageResource(R.drawable.star_man_new);
                    btn_score_3.setImageResource(R.drawable.star_man_new);
                    btn_score_4.setImageResource(R.drawable.star_man_new);
                    btn_score_5.setImageResource(R.drawable.star_man_new);
                    pj_scort = 5 ;
                    break;
                // Same pattern for the bz row, which writes only bz_pj_scort and leaves the other
                // two rows untouched.
                case R.id.btn_score_bz_1:
                    btn_score_bz_1.setImageResource(R.drawable.star_man_new);
                    btn_score_bz_2.setImageResource(R.drawable.star_kong_new);
                    btn_score_bz_3.setImageResource(R.drawable.star_kong_new);
                    btn_score_bz_4.setImageResource(R.drawable.star_kong_new);
                    btn_score_bz_5.setImageResource(R.drawable.star_kong_new);
                    bz_pj_scort = 1 ;
                    break;
                case R.id.btn_score_bz_2:
                    btn_score_bz_1.setImageResource(R.drawable.star_man_new);
                    btn_score_bz_2.setImageResource(R.drawable.star_man_new);
                    btn_score_bz_3.setImageResource(R.drawable.star_kong_new);
                    btn_score_bz_4.setImageResource(R.drawable.star_kong_new);
                    btn_score_bz_5.setImageResource(R.drawable.star_kong_new);
                    bz_pj_scort = 2 ;
                    break;
                case R.id.btn_score_bz_3:
                    btn_score_bz_1.setImageResource(R.drawable.star_man_new);
                    btn_score_bz_2.setImageResource(R.drawable.star_man_new);
                    btn_score_bz_3.setImageResource(R.drawable.star_man_new);
                    btn_score_bz_4.setImageResource(R.drawable.star_kong_new);
                    btn_score_bz_5.setImageResource(R.drawable.star_kong_new);
                    bz_pj_scort = 3 ;
                    break;
                case R.id.btn_score_bz_4:
                    btn_score_bz_1.setImageResource(R.drawable.star_man_new);
                    btn_score_bz_2.setImageResource(R.drawable.star_man_new);
                    btn_score_bz_3.setImageResource(R.drawable.star_man_new);
                    btn_score_bz_4.setImageResource(R.drawable.star_man_new);
                    btn_score_bz_5.setImageResource(R.drawable.star_kong_new);
                    bz_pj_scort = 4 ;
                    break;
                case R.id.btn_score_bz_5:
                    btn_score_bz_1.setImageResource(R.drawable.star_man_new);
                    btn_score_bz_2.setImageResource(R.drawable.star_man_new);
                    btn_score_bz_3.setImageResource(R.drawable.star_man_new);
                    btn_score_bz_4.setImageResource(R.drawable.star_man_new);
                    btn_score_bz_5.setImageResource(R.drawable.star_man_new);
                    bz_pj_scort = 5 ;
                    break;
                // Same pattern for the sd row, which writes only sd_pj_scort.
                case R.id.btn_score_sd_1:
                    btn_score_sd_1.setImageResource(R.drawable.star_man_new);
                    btn_score_sd_2.setImageResource(R.drawable.star_kong_new);
                    btn_score_sd_3.setImageResource(R.drawable.star_kong_new);
                    btn_score_sd_4.setImageResource(R.drawable.star_kong_new);
                    btn_score_sd_5.setImageResource(R.drawable.star_kong_new);
                    sd_pj_scort = 1 ;
                    break;
                case R.id.btn_score_sd_2:
                    btn_score_sd_1.setImageResource(R.drawable.star_man_new);
                    btn_score_sd_2.setImageResource(R.drawable.star_man_new);
                    btn_score_sd_3.setImageResource(R.drawable.star_kong_new);
                    btn_score_sd_4.setImageResource(R.drawable.star_kong_new);
                    btn_score_sd_5.setImageResource(R.drawable.star_kong_new);
                    sd_pj_scort = 2 ;
                    break;
                case R.id.btn_score_sd_3:
                    btn_score_sd_1.setImageResource(R.drawable.star_man_new);
                    btn_score_sd_2.setImageResource(R.drawable.star_man_new);
                    btn_score_sd_3.setImageResource(R.drawable.star_man_new);
                    btn_score_sd_4.setImageResource(R.drawable.star_kong_new);
                    btn_score_sd_5.setImageResource(R.drawable.star_kong_new);
                    sd_pj_scort = 3 ;
                    break;
                case R.id.btn_score_sd_4:
                    btn_score_sd_1.setImageResource(R.drawable.star_man_new);
                    btn_score_sd_2.setImageResource(R.drawable.star_man_new);
                    btn_score_sd_3.setImageResource(R.drawable.star_man_new);
                    btn_score_sd_4.setImageResource(R.drawable.star_man_new);
                    btn_score_sd_5.setImageResource(R.drawable.star_kong_new);
                    sd_pj_scort = 4 ;
                    break;
                case R.id.btn_score_sd_5:
                    btn_score_sd_1.setImageResource(R.drawable.star_man_new);
                    btn_score_sd_2.setImageResource(R.drawable.star_man_new);
                    btn_score_sd_3.setImageResource(R.drawable.star_man_new);
                    btn_score_sd_4.setImageResource(R.drawable.star_man_new);
                    btn_score_sd_5.setImageResource(R.drawable.star_man_new);
                    sd_pj_scort = 5 ;
                    break;

            }
        }
    }

    /**
     * 点击按钮事件回调方法
     */
    public interface ClickListenerInterface {

        public void doCancel();

        /**
         * Invoked when the submit button is tapped.
         */
        public void doConfirm();
    }

    /**
     * Returns 0 when no star in the first row has been tapped.
     */
    public int getScort() {
        return pj_scort;
    }

    public int getBZScort() {
        return bz_pj_scort;
    }

    public int getSdScort() {
        return sd_pj_scort;
    }

    /**
     * Returns the comment box text as entered, possibly empty; ed_pj_info is assigned in init, so
     * this works only after the dialog has been created.
     */
    public String getPjInfo() {
        return ed_pj_info.getText().toString();
    }

    /**
     * Overwrites the heading set from the constructor; t_xc_time exists only after the dialog has
     * been created.
     */
    public void setXcTime(String time){
        t_xc_time.setText(time);
    }

}
