/*
 * Builds a dialog from the update layout with a margin of 37 and shows it through the activity's
 * fragment manager; its view callback only shows a short toast.
 */
package com.dalnedor.queuing.module.main;

import androidx.appcompat.app.AppCompatActivity;

import com.dalnedor.queuing.R;

import dzq.baseui.commondialog.BaseDialog;
import dzq.baseui.commondialog.CommonDialog;
import dzq.baseui.commondialog.ViewConvertListener;
import dzq.baseui.commondialog.ViewHolder;
import dzq.baseutils.ToastUtils;

public class JavaCode extends AppCompatActivity {

    private void test(){
        CommonDialog.newInstance()
                .setLayoutId(R.layout.dialog_update_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder viewHolder, final BaseDialog baseDialog) {
                        // Runs when the dialog binds its views; it ignores the holder and dialog,
                        // so no view in the layout is wired up.
                        ToastUtils.showShort("ss");
                    }
                })
                .setMargin(37)
                .show(getSupportFragmentManager());
    }

}
