// Stand-in for the android-pickers library (cn.addapp.pickers, not served here): a small replacement
// holding only what this app calls. Instead of a wheel it shows a single-choice list dialog.
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.List;

import cn.addapp.pickers.listeners.OnItemPickListener;

/**
 * 单项选择器：show() 弹出列表对话框，选中项预先勾选在 selectedIndex，点“确定”把选中的下标和项交给监听器。
 */
public class SinglePicker<T> {
    protected final Activity activity;
    protected final List<T> items;
    protected String label = "";
    private int selectedIndex;
    private OnItemPickListener<T> onItemPickListener;
    // 以下几项只影响滚轮的外观，列表对话框里用不到，只保存下来
    private boolean canLoop = true;
    private boolean lineVisible = true;
    private boolean wheelModeEnable = true;
    private int textSize;
    private int itemWidth;

    public SinglePicker(Activity activity, List<T> items) {
        this.activity = activity;
        this.items = items;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void setLineVisible(boolean lineVisible) {
        this.lineVisible = lineVisible;
    }

    public void setWheelModeEnable(boolean wheelModeEnable) {
        this.wheelModeEnable = wheelModeEnable;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setOnItemPickListener(OnItemPickListener<T> onItemPickListener) {
        this.onItemPickListener = onItemPickListener;
    }

    public void show() {
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            // Here the label is joined to the end of every row's text, so a NumberPicker with
            // label "岁" lists "18岁", "19岁" and so on. The library's picker instead shows the label
            // once, in its own text view beside the wheel.
            names[i] = items.get(i) + label;
        }
        final int[] checked = {selectedIndex};
        new AlertDialog.Builder(activity)
                .setSingleChoiceItems(names, selectedIndex, (dialog, which) -> checked[0] = which)
                .setPositiveButton("确定", (dialog, which) -> {
                    if (onItemPickListener != null && checked[0] >= 0 && checked[0] < items.size()) {
                        onItemPickListener.onItemPicked(checked[0], items.get(checked[0]));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
