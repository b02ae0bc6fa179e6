/* Stand-in for the dzq base library's HttpCallback (not served by any registry). RHttp calls,
 * all on the main thread: onStart with the request's parameters, then onConvert on the answer's
 * body and onSuccess when isBusinessOk(); onError when the call fails; onCancel when cancelled. */
package dzq.baselib.net.callback;

import java.util.TreeMap;

public abstract class HttpCallback<T> {
    public abstract void onStart(TreeMap<String, Object> parameter);

    public abstract T onConvert(String data);

    public abstract boolean isBusinessOk();

    public abstract void onSuccess(T data);

    public abstract void onError(int code, String msg);

    public abstract void onCancel();
}
