/*
 * Checks a server endpoint for a newer app version and, if one has a download URL, opens a dialog
 * whose progress bar follows the APK download. getApkUpdatStatus fetches the version and compares
 * its sequence number with the installed version code. It then either calls downloadApkDialog or
 * shows a toast saying the app is current. The dialog's view binding calls downloadApk, which runs
 * an AppUpdater and updates the bar through its callbacks. The dialog field links these steps,
 * because the download callbacks dismiss the dialog stored there.
 */
package com.dalnedor.queuing.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.dalnedor.queuing.R;
import com.dalnedor.queuing.api.callback.RHttpCallback;
import com.dalnedor.queuing.bean.ApkUpdatStatusBean;
import com.dalnedor.queuing.utils.dialog.MyCommonDialog;
import com.google.gson.Gson;
import com.king.app.updater.AppUpdater;
import com.king.app.updater.UpdateConfig;
import com.king.app.updater.callback.UpdateCallback;
import com.king.app.updater.http.OkHttpManager;

import dzq.baselib.net.RHttp;
import dzq.baseui.commondialog.BaseDialog;
import dzq.baseui.commondialog.ViewConvertListener;
import dzq.baseui.commondialog.ViewHolder;
import dzq.baseutils.AppUtils;
import dzq.baseutils.LogUtils;
import dzq.baseutils.ToastUtils;

import java.io.File;
import java.util.TreeMap;

public class UpGradeUtil {

    private BaseDialog dialog;
    private ProgressBar progressBar;
    private Toast toast;

    private AppUpdater mAppUpdater;

    public void getApkUpdatStatus(final FragmentActivity activity) {
        getApkUpdatStatus(activity, false);
    }

    public void getApkUpdatStatus(final FragmentActivity activity, boolean isNewShow) {
        TreeMap<String, Object> params = new TreeMap<>();
        new RHttp.Builder()
                .get()
                .apiUrl("api/app/qds/get-app-version")
                .addParameter(params)
                .build()
                .execute(new RHttpCallback<ApkUpdatStatusBean>() {

                    @Override
                    public void onSuccess(ApkUpdatStatusBean value) {
                        LogUtils.e(" onNext " + Thread.currentThread());
                        Gson gson = new Gson();
                        LogUtils.e(gson.toJson(value));

                        int currApkVerssion = AppUtils.getAppVersionCode();
                        Log.e("xxxxxxxx", currApkVerssion + "");
                        // A null response is treated as version 0, and the null check below means
                        // it can never start a download.
                        int updateApkVersion = value == null ? 0 : value.getVersionSeqNo();
                        Log.e("xxxxxxxx", updateApkVersion + "" + Thread.currentThread());
                        // An update needs a strictly higher sequence number and a non-empty URL.
                        // For example, server 12 against installed 11 opens the download dialog,
                        // while 11 against 11 shows the toast.
                        if (updateApkVersion > currApkVerssion && value != null && !TextUtils.isEmpty(value.getDownloadUrl())) {
                            // 有版本更新
                            //下载apk
                            downloadApkDialog(activity, value.getDownloadUrl());
                        } else {
                            ToastUtils.showShort("已经是最新版");
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        // Errors are only logged, so the user sees no message.
                        LogUtils.e(desc);
                        LogUtils.e(" onError " + Thread.currentThread());
                    }

                });
    }

    private void downloadApkDialog(final FragmentActivity context, final String mUrl) {
        // Stored in the field so that the finish and error callbacks in downloadApk can dismiss
        // it.
        dialog = MyCommonDialog.newInstance()
                .setLayoutId(R.layout.dialog_update_download)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder viewHolder, final BaseDialog baseDialog) {
                        ProgressBar progressBar = (ProgressBar) viewHolder.getView(R.id.progressBar);
                        // The download starts from the view binding, so it begins once the
                        // dialog's views exist and can use the dialog's own progress bar.
                        downloadApk(progressBar, context, mUrl);
                    }
                })
                .setMargin(37)
                .show(context.getSupportFragmentManager());
    }

    /*
     * 下载最新APK
     */
    private void downloadApk(final ProgressBar progressBar, final Context context, final String mUrl) {
        UpdateConfig config = new UpdateConfig();
        config.setUrl(mUrl);
        // Every download is saved under this same file name.
        config.setFilename("AppUpdater.apk");
        mAppUpdater = new AppUpdater(context, config)
                .setHttpManager(OkHttpManager.getInstance())
                .setUpdateCallback(new UpdateCallback() {
                    @Override
                    public void onDownloading(boolean isDownloading) {
                    }

                    @Override
                    public void onStart(String url) {
                        // The bar is reset and shown at the start, so a repeated download does not
                        // show stale progress.
                        progressBar.setProgress(0);
                        progressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onProgress(long progress, long total, boolean isChange) {
                        if (isChange) {
                            // For example, 512 of 2048 bytes gives round(0.25 * 100) = 25. The bar
                            // is only redrawn when the updater reports a change.
                            int curr = Math.round(progress * 1.0f / total * 100);
                            Log.e("xxxxxxxx", curr + "");
                            progressBar.setProgress(curr);
                        }
                    }

                    @Override
                    public void onFinish(File file) {
                        Log.e("xxxxxxxx", "onFinish");
                        progressBar.setVisibility(View.INVISIBLE);
                        // Finishing hides the bar and closes the dialog stored by
                        // downloadApkDialog.
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(Exception e) {
                        progressBar.setVisibility(View.INVISIBLE);
                        dialog.dismiss();
                        // Unlike finishing, an error also tells the user that the download failed.
                        ToastUtils.showShort("下载失败");
                    }

                    @Override
                    public void onCancel() {
                        // Cancelling hides the bar but leaves the dialog open, unlike finishing or
                        // an error.
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                });
        mAppUpdater.start();
    }

}
