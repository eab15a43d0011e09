// Stand-in for the android-pickers library (cn.addapp.pickers, not served here): a small replacement
// holding only what this app calls. Instead of linked wheels it shows one list per level side by side.
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.addapp.pickers.listeners.OnMoreItemPickListener;

/**
 * 二级/三级联动选择器：每一级一个列表，点上一级的项会重新取下一级的数据；点“确定”把各级选中项交给监听器。
 */
public class LinkagePicker {
    private final Activity activity;
    private final DataProvider provider;
    private String firstLabel = "";
    private String secondLabel = "";
    private int firstIndex;
    private int secondIndex;
    // 只影响滚轮，列表里用不到
    private boolean canLoop = true;
    private OnMoreItemPickListener<String> onMoreItemPickListener;

    public LinkagePicker(Activity activity, DataProvider provider) {
        this.activity = activity;
        this.provider = provider;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void setLabel(String firstLabel, String secondLabel) {
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
    }

    public void setSelectedIndex(int firstIndex, int secondIndex) {
        this.firstIndex = firstIndex;
        this.secondIndex = secondIndex;
    }

    public void setOnMoreItemPickListener(OnMoreItemPickListener<String> onMoreItemPickListener) {
        this.onMoreItemPickListener = onMoreItemPickListener;
    }

    public void show() {
        LinearLayout row = new LinearLayout(activity);
        final ListView first = addColumn(row, firstLabel);
        final ListView second = addColumn(row, secondLabel);
        final ListView third = provider.isOnlyTwo() ? null : addColumn(row, "");
        fill(first, provider.provideFirstData(), firstIndex);
        fill(second, provider.provideSecondData(firstIndex), secondIndex);
        if (third != null) {
            fill(third, provider.provideThirdData(firstIndex, secondIndex), 0);
        }
        first.setOnItemClickListener((parent, view, position, id) -> {
            fill(second, provider.provideSecondData(position), 0);
            if (third != null) {
                fill(third, provider.provideThirdData(position, 0), 0);
            }
        });
        second.setOnItemClickListener((parent, view, position, id) -> {
            if (third != null) {
                fill(third, provider.provideThirdData(first.getCheckedItemPosition(), position), 0);
            }
        });
        new AlertDialog.Builder(activity)
                .setView(row)
                .setPositiveButton("确定", (dialog, which) -> {
                    if (onMoreItemPickListener != null) {
                        onMoreItemPickListener.onItemPicked(checkedItem(first), checkedItem(second),
                                third == null ? null : checkedItem(third));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private ListView addColumn(LinearLayout row, String label) {
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(activity);
        title.setText(label);
        title.setGravity(Gravity.CENTER);
        column.addView(title);
        ListView list = new ListView(activity);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        int height = (int) (240 * activity.getResources().getDisplayMetrics().density);
        column.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        row.addView(column, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return list;
    }

    private void fill(ListView list, List<String> data, int index) {
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice,
                data == null ? new ArrayList<String>() : data));
        if (index >= 0 && index < list.getCount()) {
            list.setItemChecked(index, true);
            list.setSelection(index);
        }
    }

    private String checkedItem(ListView list) {
        int position = list.getCheckedItemPosition();
        // A column with no checked row gives null here, unlike the library's wheels, which always
        // report the item at their centre.
        return position == ListView.INVALID_POSITION ? null : (String) list.getItemAtPosition(position);
    }

    /**
     * 各级数据的来源；isOnlyTwo 为 true 时只有两级。
     */
    public interface DataProvider {
        boolean isOnlyTwo();

        List<String> provideFirstData();

        List<String> provideSecondData(int firstIndex);

        List<String> provideThirdData(int firstIndex, int secondIndex);
    }
}
