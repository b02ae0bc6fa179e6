/*
 * A standalone splash built directly on AppCompatActivity with no view model. All the work happens
 * in onCreate: the same brought-to-front check and immersive fullscreen setup, the shared
 * activity_welcome layout, then a 1.5 s fade of its container. When the fade ends it always opens
 * LoginActivity and finishes, without looking at any saved session or device ID.
 */
package com.dalnedor.queuing.module.main

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.appcompat.app.AppCompatActivity
import com.dalnedor.queuing.R
import com.dalnedor.queuing.module.login.LoginActivity

class WelcomeActivity2 : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Returning before setContentView means no layout is inflated for a launch that only
        // brings the task forward.
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            finish()
            return
        }

        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // //全屏
        if (Build.VERSION.SDK_INT >= 19) {
            val decorView = window.decorView
            val uiOptions = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            decorView.systemUiVisibility = uiOptions
        }
        setContentView(R.layout.activity_welcome)
        // Uses the same container id as WelcomeActivity, because both inflate activity_welcome.
        val viewGroup: ViewGroup = findViewById(R.id.container)

        //创建动画
        val animation = AlphaAnimation(0.1f, 1.0f)
        //设置动画执行的时间
        animation.duration = 1500
        //给容器添加启动动画
        viewGroup.startAnimation(animation)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                //进入登录
                val intent = Intent(this@WelcomeActivity2, LoginActivity::class.java)
                startActivity(intent)
                finish()
            }

            override fun onAnimationStart(animation: Animation) {
            }
        })

    }

    fun registerDevice() {

    }
}
