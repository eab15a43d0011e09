/*
 * Shows a confirm/cancel dialog with a message supplied by the caller and forwards each button tap
 * to a listener. Any dismissing is left to that listener. init runs from onCreate on first show:
 * it inflates the layout, fills in the message and sizes the window.
 */
package com.belteren.util.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.belteren.tswp.R;

public class CancelDialog extends Dialog {


    /**
     * Must be set through setClicklistener before either button is tapped, because onClick calls
     * it without a null check.
     */
    private ClickListenerInterface clickListenerInterface;

    private Context context;

    private Button btn_confirm, btn_cancel;
    private TextView tv_content;
    /**
     * Holds the message text until onCreate, because the TextView exists only after the layout is
     * inflated.
     */
    private String tip_content;

    public interface ClickListenerInterface {

        public void doConfirm();

        public void doCancel();

    }


    public CancelDialog(Context context, String tip_content) {
        super(context, R.style.adv_dialog);
        this.context = context;
        this.tip_content = tip_content;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
    }

    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_cancel, null);
        setContentView(view);

        btn_confirm = (Button) view.findViewById(R.id.btn_confirm_cancel);
        btn_confirm.setOnClickListener(new clickListener());

        btn_cancel = (Button) view.findViewById(R.id.btn_xc_cancel);
        btn_cancel.setOnClickListener(new clickListener());

        // Looked up through the dialog rather than the inflated view. This finds it because
        // setContentView has already run.
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_content.setText(tip_content);


        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Sizes the window to 68% of screen width and 30% of screen height. For a 1080x1920 screen
        // this gives 734 by 576 pixels.
        lp.width = (int) (metrics.widthPixels * 0.68);
        lp.height = (int) (metrics.heightPixels * 0.3);


        window.setAttributes(lp);
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Neither branch dismisses the dialog; closing depends on what doCancel or doConfirm
            // does.
            switch (v.getId()) {
                case R.id.btn_xc_cancel:
                    clickListenerInterface.doCancel();
                    break;
                case R.id.btn_confirm_cancel:

                    clickListenerInterface.doConfirm();
                    break;

            }

        }

    }


}
