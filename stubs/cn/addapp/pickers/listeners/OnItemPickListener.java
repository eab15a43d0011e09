// Stand-in for the android-pickers library (cn.addapp.pickers, not served here): a small replacement
// holding only what this app calls.
package cn.addapp.pickers.listeners;

/**
 * 单项选择器确定后回调：选中项的下标和选中项。
 */
public interface OnItemPickListener<T> {
    void onItemPicked(int index, T item);
}
