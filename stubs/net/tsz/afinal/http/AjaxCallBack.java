// Stand-in for the afinal library's HTTP callback (net.tsz.afinal, not served here):
// FinalHttp calls these on the main thread; callers override what they need and call super.
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {
    public void onStart() {
    }

    /** count is the total length (-1 when the server does not say), current the bytes so far. */
    public void onLoading(long count, long current) {
    }

    public void onSuccess(T t) {
    }

    /** errorNo is the HTTP status of a refused request, 0 when the connection itself failed. */
    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
