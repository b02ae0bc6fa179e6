/*
 * Settings screen that starts an upgrade check, shows an about dialog and runs logout. Clicks are
 * routed by view id in onClickView. The logout dialog's confirm button sends the stored device ID
 * to SettingsViewModel.requestLogout. The logoutResult observer registered in initData then
 * finishes all activities, clears the saved user and opens LoginActivity. Each dialog is built on
 * CommonDialog the same way: a layout id, a convert listener that wires its views, an optional
 * size, then show on the support fragment manager.
 */
package com.dalnedor.queuing.module.main

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import dzq.baselib.utils.ApkUtil
import com.dalnedor.queuing.R
import com.dalnedor.queuing.base.BaseActivity
import com.dalnedor.queuing.constant.Constant
import com.dalnedor.queuing.constant.UserManager
import com.dalnedor.queuing.databinding.ActivitySettingBinding
import com.dalnedor.queuing.module.login.LoginActivity
import com.dalnedor.queuing.module.main.viewmodel.SettingsViewModel
import com.dalnedor.queuing.utils.UpGradeUtil
import dzq.baseui.commondialog.BaseDialog
import dzq.baseui.commondialog.CommonDialog
import dzq.baseui.commondialog.ViewConvertListener
import dzq.baseui.commondialog.ViewHolder
import dzq.baseutils.ActivityUtils
import dzq.baseutils.SPUtils

class SettingActivity : BaseActivity<SettingsViewModel, ActivitySettingBinding>() {

    override fun getLayoutId(): Int {
        return R.layout.activity_setting
    }

    override fun initView() {
        // Exposes this activity to the layout's binding variable, so expressions declared in the
        // layout can call into it.
        dataBinding.activity = this
    }

    override fun initData() {
        // The emitted value is ignored: any emission on logoutResult counts as a finished logout.
        // The order matters, because user info is cleared only after every screen is closed, and
        // only then is the login screen started.
        viewModel.logoutResult.observe(this, {
            //关闭所有已打开的Activity
            ActivityUtils.finishAllActivities()
            //清除用户信息
            UserManager.getInstance().clear()
            //跳转到登录
            startActivity(LoginActivity::class.java)
            finish()
        })
    }

    override fun showError(obj: Any?) {
    }

    override fun onClickView(view: View?) {
        // A null view gives a null id, which matches no branch, so nothing happens.
        when (view?.id) {
            R.id.ll_upgrade -> {
                //升级
                UpGradeUtil().getApkUpdatStatus(this, true)
            }
            R.id.ll_about_us -> {
                //关于我们
                showAboutUs()
            }
            R.id.ll_logout -> {
                //退出登录
                showLogoutDialog()
            }
        }
    }

    private fun showLogoutDialog() {
        CommonDialog.newInstance().setLayoutId(R.layout.dialog_logout)
            .setConvertListener(object : ViewConvertListener {
                override fun convertView(viewHolder: ViewHolder?, baseDialog: BaseDialog?) {
                    // Casting to a non-null TextView throws if viewHolder or the found view is
                    // null. Once the cast passes, viewHolder is known to be non-null, which is why
                    // the next line calls it without a safe call.
                    val tvLeft = viewHolder?.getView(R.id.tv_left) as TextView
                    val tvRight = viewHolder.getView(R.id.tv_right) as TextView
                    tvLeft.setOnClickListener {
                        baseDialog?.dismiss()
                    }
                    // The confirm button does not dismiss the dialog itself; the flow goes on in
                    // the logoutResult observer.
                    tvRight.setOnClickListener {
                        //退出登录
                        var deviceId = SPUtils.getInstance().getString(Constant.DEVICE_ID, null)
                        viewModel.requestLogout(deviceId)
                    }
                }

            }).show(supportFragmentManager)
    }

    private fun showAboutUs() {
        CommonDialog.newInstance()
            .setLayoutId(R.layout.dialog_about_us)
            .setConvertListener(object : ViewConvertListener {

                override fun convertView(viewHolder: ViewHolder?, baseDialog: BaseDialog?) {
                }
            }).setSize(350, 400).show(supportFragmentManager)
    }


    /**
     * Fills the latest_version resource with the app's version name, e.g. a template "%s" and
     * version "1.2.0" give "1.2.0"; the close button only dismisses the dialog.
     */
    private fun showUpgradeDialog() {
        CommonDialog.newInstance()
            .setLayoutId(R.layout.dialog_upgrade)
            .setConvertListener(object : ViewConvertListener {
                override fun convertView(viewHolder: ViewHolder?, baseDialog: BaseDialog?) {
                    val tvContent = viewHolder?.getView(R.id.tvContent) as TextView
                    var initVersion = ApkUtil.getVersionName(this@SettingActivity)
                    tvContent.text = getString(R.string.latest_version)
                        .format(initVersion)
                    val btnClose = viewHolder?.getView(R.id.btn_close) as Button
                    btnClose.setOnClickListener {
                        baseDialog?.dismiss()
                    }
                }
            }).setSize(400, 210).show(supportFragmentManager)
    }

    /**
     * Nothing is bound here, so the dialog shows only what dialog_update_download holds.
     */
    private fun showDownloadDialog() {
        CommonDialog.newInstance()
            .setLayoutId(R.layout.dialog_update_download)
            .setConvertListener(object : ViewConvertListener {
                override fun convertView(viewHolder: ViewHolder?, baseDialog: BaseDialog?) {
                }
            })
            .setSize(400, 254).show(supportFragmentManager)
    }

    override fun initViewModel(): SettingsViewModel {
        // ViewModelProvider scoped to this activity returns the same SettingsViewModel instance
        // across configuration changes.
        return ViewModelProvider(this).get(SettingsViewModel::class.java)
    }
}
