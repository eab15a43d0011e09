// Stand-in for the android-pickers library (cn.addapp.pickers, not served here): a small replacement
// holding only what this app calls.
package cn.addapp.pickers.entity;

/**
 * 县级地区。
 */
public class County extends Area {
}
