/* Stand-in for the dzq base library's BaseViewModel (not served by any registry): only the
 * members the app calls. */
package dzq.baselib.lifecycle;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import dzq.baselib.bean.DialogBean;
import okhttp3.Call;

public class BaseViewModel extends ViewModel {
    /** True raises the loading dialog, false closes it. */
    protected final MutableLiveData<Boolean> showDialog = new MutableLiveData<>();
    protected final MutableLiveData<Object> error = new MutableLiveData<>();
    /** Weakly held: OkHttp holds a call while it runs, so finished ones drop out. */
    private final Set<Call> calls = Collections.newSetFromMap(new WeakHashMap<>());

    public void getShowDialog(LifecycleOwner owner, final Observer<DialogBean> observer) {
        showDialog.observe(owner, show -> observer.onChanged(new DialogBean(show, null)));
    }

    public void getError(LifecycleOwner owner, Observer<Object> observer) {
        error.observe(owner, observer);
    }

    /** The request is cancelled when the model is cleared. */
    public void addDisposable(Call call) {
        calls.add(call);
    }

    @Override
    protected void onCleared() {
        for (Call call : calls.toArray(new Call[0])) {
            call.cancel();
        }
        calls.clear();
    }
}
