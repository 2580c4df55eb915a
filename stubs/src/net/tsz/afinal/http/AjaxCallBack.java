/* Stand-in for afinal (not served by any registry): download progress and result, on the main thread. */
package net.tsz.afinal.http;

public class AjaxCallBack<T> {
    public void onLoading(long count, long current) {
    }

    public void onSuccess(T t) {
    }

    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
