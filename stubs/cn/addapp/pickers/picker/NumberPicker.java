// Stand-in for the android-pickers library (cn.addapp.pickers, not served here): a small replacement
// holding only what this app calls.
package cn.addapp.pickers.picker;

import android.app.Activity;

import java.util.ArrayList;

/**
 * 数字选择器：setRange 生成 start..end（步长 step）的数字，label 显示在每个数字后面。
 */
public class NumberPicker extends SinglePicker<Number> {

    public NumberPicker(Activity activity) {
        super(activity, new ArrayList<Number>());
    }

    public void setRange(int start, int end, int step) {
        items.clear();
        for (int i = start; i <= end; i += step) {
            items.add(i);
        }
    }

    public void setSelectedItem(int item) {
        setSelectedIndex(items.indexOf(item));
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setOnNumberPickListener(final OnNumberPickListener listener) {
        setOnItemPickListener((index, item) -> listener.onNumberPicked(index, item));
    }

    public interface OnNumberPickListener {
        void onNumberPicked(int index, Number item);
    }
}
