/*
 * Tells the data binding library which binding class wraps each of the app's five bound layouts. A
 * layout id picks the binding to build over the inflated root, a root tag string maps back to a
 * layout id, and a variable id maps to its name. Unknown ids and tags give null or 0.
 */
package androidx.databinding;

import android.view.View;

import com.dalnedor.queuing.R;
import com.dalnedor.queuing.databinding.ActivityLoginBinding;
import com.dalnedor.queuing.databinding.ActivityMainBinding;
import com.dalnedor.queuing.databinding.ActivitySettingBinding;
import com.dalnedor.queuing.databinding.ActivityWelcomeBinding;
import com.dalnedor.queuing.databinding.ItemMainBinding;

/**
 * Maps the app's bound layouts to their binding classes, as the data binding compiler would;
 * DataBindingUtil creates it. A layout without a binding class gets none.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Names indexed by variable id: convertBrIdToString(1) gives "activity", and any id outside 0
     * to 2 gives null.
     */
    private static final String[] BR_NAMES = {"_all", "activity", "bean"};

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Each branch builds the binding over the root that is already inflated. The constructor
        // looks up its views by id, so the view must come from the matching layout.
        if (layoutId == R.layout.activity_login) {
            return new ActivityLoginBinding(component, view);
        } else if (layoutId == R.layout.activity_main) {
            return new ActivityMainBinding(component, view);
        } else if (layoutId == R.layout.activity_setting) {
            return new ActivitySettingBinding(component, view);
        } else if (layoutId == R.layout.activity_welcome) {
            return new ActivityWelcomeBinding(component, view);
        } else if (layoutId == R.layout.item_main) {
            return new ItemMainBinding(component, view);
        }
        // Null for any layout id not listed here.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // only merge layouts bind several roots, and the app has none
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A root without a tag gives 0 instead of the NullPointerException that a switch on a null
        // string would throw.
        if (tag == null) {
            return 0;
        }
        // A tag is "layout/" plus the layout name plus "_0", so "layout/item_main_0" maps to
        // R.layout.item_main.
        switch (tag) {
            case "layout/activity_login_0":
                return R.layout.activity_login;
            case "layout/activity_main_0":
                return R.layout.activity_main;
            case "layout/activity_setting_0":
                return R.layout.activity_setting;
            case "layout/activity_welcome_0":
                return R.layout.activity_welcome;
            case "layout/item_main_0":
                return R.layout.item_main;
            default:
                // 0 means no layout. A tag that differs in any way, such as another suffix, also
                // lands here.
                return 0;
        }
    }

    @Override
    public String convertBrIdToString(int id) {
        return id >= 0 && id < BR_NAMES.length ? BR_NAMES[id] : null;
    }
}
