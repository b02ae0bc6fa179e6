/* Stand-in for the dzq base UI library's BaseDialog (not served by any registry): a
 * DialogFragment that shows setUpLayoutId() and hands its views to convertView. */
package dzq.baseui.commondialog;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public abstract class BaseDialog extends DialogFragment {
    private int margin;
    private int width;
    private int height;

    public abstract int setUpLayoutId();

    public abstract void convertView(ViewHolder holder, BaseDialog dialog);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(setUpLayoutId(), container, false);
        convertView(new ViewHolder(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window == null) {
            return;
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width > 0 ? dp(width, metrics) : metrics.widthPixels - 2 * dp(margin, metrics);
        params.height = height > 0 ? dp(height, metrics) : WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    private static int dp(int value, DisplayMetrics metrics) {
        return (int) (value * metrics.density + 0.5f);
    }

    /** Space in dp left on each side when no width is set. */
    public BaseDialog setMargin(int margin) {
        this.margin = margin;
        return this;
    }

    /** Width and height in dp. */
    public BaseDialog setSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public BaseDialog show(FragmentManager manager) {
        show(manager, String.valueOf(System.currentTimeMillis()));
        return this;
    }
}
