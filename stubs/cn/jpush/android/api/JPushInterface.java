// Stand-in for the JPush SDK's JPushInterface (not served here; no push service in this build):
// setAlias only records the alias the app asks for.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private static int aliasSequence;
    private static String alias;

    public static void setAlias(Context context, int sequence, String alias) {
        aliasSequence = sequence;
        JPushInterface.alias = alias;
    }
}
