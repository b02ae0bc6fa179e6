/*
 * Splash screen that decides where a launch goes. beforeSetContentView finishes at once when an
 * existing task is only being brought to the front; otherwise it switches to immersive fullscreen.
 * initView registers the device once if no device ID is stored yet, saving the returned id.
 * initData fades the container in over 2 s, then opens MainActivity when a saved user has a
 * jwtToken, else LoginActivity. Registration runs alongside the animation, and navigation does not
 * wait for it.
 */
package com.dalnedor.queuing.module.main

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.lifecycle.ViewModelProvider
import com.dalnedor.queuing.R
import com.dalnedor.queuing.base.BaseActivity
import com.dalnedor.queuing.constant.Constant
import com.dalnedor.queuing.constant.UserManager
import com.dalnedor.queuing.databinding.ActivityWelcomeBinding
import com.dalnedor.queuing.module.login.LoginActivity
import com.dalnedor.queuing.module.main.viewmodel.WelcomeViewModel
import com.dalnedor.queuing.utils.Utils
import dzq.baseutils.SPUtils

class WelcomeActivity : BaseActivity<WelcomeViewModel, ActivityWelcomeBinding>() {


    override fun beforeSetContentView(savedInstanceState: Bundle?) {
        super.beforeSetContentView(savedInstanceState)
        // The flag is set when a launch only brings an already running task forward, for example
        // from the launcher icon while the app is in the background; finishing here avoids putting
        // a second splash on top of the open screens.
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            finish()
            return
        }
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // IMMERSIVE_STICKY needs API 19. With it, the bars reappear briefly on an edge swipe and
        // then hide again.
        if (Build.VERSION.SDK_INT >= 19) {
            val decorView = window.decorView
            val uiOptions =
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            decorView.systemUiVisibility = uiOptions
        }
    }

    override fun isFullscreen(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_welcome
    }

    override fun initView() {
        var deviceId = SPUtils.getInstance().getString(Constant.DEVICE_ID, null)
        Log.e("QDS", "DeviceID>>>>" + deviceId)
        // isEmpty is true for both null and "", so either one triggers registration.
        if (TextUtils.isEmpty(deviceId)) {
            // The observer is attached before the request is made, so the response is not missed.
            // Saving it.id under DEVICE_ID makes later launches skip this branch.
            viewModel.registerDevice.observe(this, {
                SPUtils.getInstance().put(Constant.DEVICE_ID, it.id)
            })
            viewModel.registerDevice(Utils.getDeviceInfo())
        }
    }

    override fun initData() {
        val viewGroup = dataBinding.container
        val animation = AlphaAnimation(0.1f, 1.0f)
        // The alpha goes from 0.1 to 1.0 over 2000 ms.
        animation.duration = 2000
        viewGroup.startAnimation(animation)
        // Attaching the listener after startAnimation still works, since the animation starts only
        // on the next drawn frame.
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                val userModel = UserManager.getInstance().userInfo
                // Both the user and the token must be non-null; an empty token string still counts
                // as logged in.
                if (userModel != null && userModel.jwtToken != null) {
                    val intent = Intent(this@WelcomeActivity, MainActivity::class.java)
                    startActivity(intent)
                } else {
                    val intent = Intent(this@WelcomeActivity, LoginActivity::class.java)
                    startActivity(intent)
                }
                // Finishing removes the splash from the back stack, so Back from the next screen
                // does not return here.
                finish()
            }

            override fun onAnimationStart(animation: Animation) {
            }
        })
    }

    override fun showError(obj: Any?) {
    }

    override fun initViewModel(): WelcomeViewModel {
        return ViewModelProvider(this).get(WelcomeViewModel::class.java)
    }
}
