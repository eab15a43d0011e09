/*
 * Exercises four of the app's custom dialogs inside a bare Activity. Each test builds a dialog,
 * registers a listener that appends a word to heard, shows the dialog and clicks its views by id.
 * It then compares the order of heard and the values the dialog kept. Since only listener calls
 * are recorded, a button that fires no callback leaves no trace in heard.
 */
package com.belteren.tswp;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.belteren.tswp.entity.YLSub;
import com.belteren.tswp.utils.NoticeDialog;
import com.belteren.util.ui.CancelDialog;
import com.belteren.util.ui.PfDialog;
import com.belteren.util.ui.ProrocolDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** J41: the first commit's dialogs, used as the app uses them. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * A new plain Activity for each test, used only as the dialogs' context.
     */
    private Activity activity;
    /**
     * Records the listener calls in the order they happen. Its toString renders them as [a, b],
     * which is the form the assertions compare against.
     */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void protocolDialogHandsConfirmAndCancelToItsListener() {
        ProrocolDialog dialog = new ProrocolDialog(activity);
        dialog.setClicklistener(new ProrocolDialog.ClickListenerInterface() {
            public void doConfirm() { heard.add("confirm"); }
            public void doCancel() { heard.add("cancel"); }
        });
        dialog.show();
        // btn_confirm_cancel reaches doConfirm and btn_xc_cancel reaches doCancel, so the click
        // order fixes the recorded order.
        dialog.findViewById(R.id.btn_confirm_cancel).performClick();
        dialog.findViewById(R.id.btn_xc_cancel).performClick();
        assertEquals("[confirm, cancel]", heard.toString());
    }

    @Test
    public void cancelDialogShowsItsTextAndHandsOnTheButtons() {
        CancelDialog dialog = new CancelDialog(activity, "确定取消吗？");
        dialog.setClicklistener(new CancelDialog.ClickListenerInterface() {
            public void doConfirm() { heard.add("confirm"); }
            public void doCancel() { heard.add("cancel"); }
        });
        dialog.show();
        assertEquals("确定取消吗？", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // The buttons are clicked in the reverse order of the protocol test, which shows that each
        // button maps to its own callback and not to a position.
        dialog.findViewById(R.id.btn_xc_cancel).performClick();
        dialog.findViewById(R.id.btn_confirm_cancel).performClick();
        assertEquals("[cancel, confirm]", heard.toString());
    }

    @Test
    public void noticeDialogKeepsEachRowsScoreAndComment() {
        NoticeDialog dialog = new NoticeDialog(activity, "评价");
        dialog.setClicklistener(new NoticeDialog.ClickListenerInterface() {
            public void doCancel() { heard.add("cancel"); }
            public void doConfirm() { heard.add("confirm"); }
        });
        dialog.show();
        // The first row is tapped twice, and only the last tap, 4, is kept. Each of the other rows
        // is tapped once.
        dialog.findViewById(R.id.btn_score_5).performClick();
        dialog.findViewById(R.id.btn_score_4).performClick();
        dialog.findViewById(R.id.btn_score_sd_2).performClick();
        dialog.findViewById(R.id.btn_score_bz_5).performClick();
        ((EditText) dialog.findViewById(R.id.ed_pj_info)).setText("很好");
        // Only submit fires a callback, so heard ends with a single confirm.
        dialog.findViewById(R.id.btn_submit).performClick();
        assertEquals(4, dialog.getScort());
        assertEquals(2, dialog.getSdScort());
        assertEquals(5, dialog.getBZScort());
        assertEquals("很好", dialog.getPjInfo());
        assertEquals("[confirm]", heard.toString());
    }

    @Test
    public void pfDialogStartsFromTheRequestedNumberAndSavesTheTypedOne() {
        YLSub sub = new YLSub();
        sub.setCG_SMName("钢管");
        sub.setNum("12");
        final PfDialog dialog = new PfDialog(activity, sub);
        dialog.setClicklistener(new PfDialog.ClickListenerInterface() {
            public void save() { heard.add("save " + dialog.getPf_num()); }
            public void cancel() { heard.add("cancel"); }
            public void del() { heard.add("del"); }
        });
        dialog.show();
        EditText num = (EditText) dialog.findViewById(R.id.ed_pf_num);
        // The edit box starts from the sub's Num value.
        assertEquals("12", num.getText().toString());
        // An emptied box is saved as 0, as the recorded "save 0" shows.
        num.setText("");
        dialog.findViewById(R.id.rl_sc).performClick();
        num.setText("7");
        dialog.findViewById(R.id.rl_sc).performClick();
        dialog.findViewById(R.id.rl_del).performClick();
        assertEquals("[save 0, save 7, del]", heard.toString());
        // getData hands back the sub with PFNum set to the last saved value, 7.
        assertEquals("7", dialog.getData().getPFNum());
    }
}
