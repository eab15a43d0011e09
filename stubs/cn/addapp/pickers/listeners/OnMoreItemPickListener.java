// Stand-in for the android-pickers library (cn.addapp.pickers, not served here): a small replacement
// holding only what this app calls.
package cn.addapp.pickers.listeners;

/**
 * 联动选择器确定后回调：每一级选中的项，只有两级时 third 为 null。
 */
public interface OnMoreItemPickListener<T> {
    void onItemPicked(T first, T second, T third);
}
