/*
 * Full-screen exit screen with no view model that shows the version text and a QR code with the
 * app logo. The code's content is a fixed literal, so it is the same on every launch. Tapping the
 * code opens SettingActivity, and initData does nothing.
 */
package com.dalnedor.queuing.module.login

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalnedor.queuing.R
import com.dalnedor.queuing.base.BaseNoModelActivity
import com.dalnedor.queuing.databinding.ActivitySettingBinding
import com.dalnedor.queuing.module.main.SettingActivity
import com.dalnedor.queuing.utils.DisplayUtil
import com.dalnedor.queuing.utils.EncodingHandler
import dzq.baselib.utils.ApkUtil

/**
 * 退出界面
 */
class LogoutActivity : BaseNoModelActivity<ActivitySettingBinding>() {
    override fun isFullscreen(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_logout
    }

    override fun initView() {

        findViewById<TextView>(R.id.tv_version).text =
            getString(R.string.version_name) + ApkUtil.getVersionName(this)

        // Content is a constant literal rather than server data; the size is 180dp converted to
        // pixels.
        val bitmap = EncodingHandler.createQRCodeAndLogo(
            "我喜欢你",
            DisplayUtil.dip2px(this, 180f),
            R.drawable.ic_logo
        )

        findViewById<ImageView>(R.id.iv_qr_code).setImageBitmap(bitmap)

        findViewById<ImageView>(R.id.iv_qr_code).setOnClickListener {
              val intent = Intent(this, SettingActivity::class.java)
              startActivity(intent)
        }
    }

    override fun initData() {

    }

    override fun onClickView(v: View?) {
        // Any click routed here closes the screen.
        finish()
    }
}
