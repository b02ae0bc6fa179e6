/*
 * Shows a login QR code and polls the server until that code has been scanned and authorized.
 * initData wires two view-model results. When getQRCode delivers content, the bitmap is drawn and
 * a polling coroutine starts. Each queryAuthLogin result is then checked, and on HAD_USED the user
 * info and token are saved, HTTP is reinitialized and MainActivity opens. The polling job must be
 * cancelled in onDestroy, because the loop never ends on its own.
 */
package com.dalnedor.queuing.module.login

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.dalnedor.queuing.R
import com.dalnedor.queuing.base.BaseActivity
import com.dalnedor.queuing.base.BaseApplication
import com.dalnedor.queuing.constant.Constant
import com.dalnedor.queuing.constant.UserManager
import com.dalnedor.queuing.databinding.ActivityLoginBinding
import com.dalnedor.queuing.module.login.viewmodel.LoginViewModel
import com.dalnedor.queuing.module.main.MainActivity
import com.dalnedor.queuing.module.main.SettingActivity
import com.dalnedor.queuing.utils.DisplayUtil
import com.dalnedor.queuing.utils.EncodingHandler
import dzq.baselib.utils.ApkUtil
import dzq.baseutils.LogUtils
import dzq.baseutils.SPUtils
import dzq.baseutils.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LoginActivity : BaseActivity<LoginViewModel, ActivityLoginBinding>() {

    /**
     * Assigned only once a QR result arrives, so onDestroy checks isInitialized before cancelling.
     */
    private lateinit var job: Job
    override fun isFullscreen(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_version).text =
            getString(R.string.version_name) + ApkUtil.getVersionName(this)

        // Tapping the QR image opens SettingActivity.
        findViewById<ImageView>(R.id.iv_qr_code).setOnClickListener {
            val intent = Intent(this, SettingActivity::class.java)
            startActivity(intent)
        }
    }

    override fun initData() {
        // 设备ID
        val deviceId = SPUtils.getInstance().getString(Constant.DEVICE_ID, null)
        viewModel.getQRCode.observe(this) {
            LogUtils.e(it.toString())
            // Renders the QR content at 180dp converted to pixels, together with the app logo.
            val bitmap = EncodingHandler.createQRCodeAndLogo(
                it.qrcodeContent,
                DisplayUtil.dip2px(this, 180f),
                R.drawable.ic_logo
            )

            findViewById<ImageView>(R.id.iv_qr_code).setImageBitmap(bitmap)

            // 开始查询是否授权完成，若完成赶紧跳转到首页
            job = GlobalScope.launch(Dispatchers.Main) {
                queryData(deviceId)
            }
        }
        // Receives every poll response; any state other than HAD_USED is ignored, so polling
        // simply continues.
        viewModel.queryAuthLogin.observe(this) {
            // 二维码已使用，授权完成
            if (TextUtils.equals(it.qrcodeState, "HAD_USED")) {
                // 保存用户信息
                UserManager.getInstance().setUserInfo(it)
                SPUtils.getInstance().put(Constant.SHARE_TOKEN, it.jwtToken)
                BaseApplication.getInstance().initRHttp()
                // 跳转首页
                val intent = Intent(this, MainActivity::class.java)
                startActivity(intent)
                // Finishing triggers onDestroy, which cancels polling, and keeps Back from
                // returning to login.
                finish()
            }
        }
        // Starts the flow; polling begins only after this request produces a QR result.
        viewModel.getQRCode(deviceId)
    }

    /**
     * 启动轮询查询授权二维码扫描结果
     */
    suspend fun queryData(deviceId: String) {
        // Runs until the coroutine is cancelled, with delay as the cancellation point. The first
        // query comes 5 seconds after the code appears, then one every 5 seconds.
        while (true) {
            delay(5000)
            // An empty device ID skips the request but keeps waiting rather than ending the loop.
            if (TextUtils.isEmpty(deviceId)) {
                continue
            }

            viewModel.queryAuthLogin(deviceId)
        }
    }

    override fun initViewModel(): LoginViewModel {
        return ViewModelProvider(this).get(LoginViewModel::class.java)
    }

    override fun showError(error: Any?) {
        // Assumes errors arrive as strings and shows them as a short toast.
        ToastUtils.showShort(error as String)
    }

    override fun onClickView(v: View?) {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::job.isInitialized) {
            // 取消
            job.cancel()
        }
    }
}
