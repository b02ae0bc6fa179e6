/*
 * Runs a full-screen order display with two two-column grids of orders, given the adapter states
 * PROCESSING and FINISHED. initView registers with EventBus, fills the grids' adapters and stores
 * the login token. initData registers the device and then starts a main-thread coroutine that
 * requests the order lists every 8 seconds; the view model's LiveData carries each result into an
 * adapter. The settings screen opens from a tvMaking click, a DPAD-center or Enter key, or a touch
 * held for one second. onDestroy unregisters from EventBus and cancels the polling job, which
 * relies on initData having run first.
 */
package com.dalnedor.queuing.module.main

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager

import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalnedor.queuing.R
import com.dalnedor.queuing.base.BaseActivity
import com.dalnedor.queuing.constant.Constant
import com.dalnedor.queuing.constant.UserManager
import com.dalnedor.queuing.databinding.ActivityMainBinding
import com.dalnedor.queuing.event.PermissionEvent
import com.dalnedor.queuing.module.main.adapter.MainAdapter
import com.dalnedor.queuing.module.main.viewmodel.MainViewModel
import com.dalnedor.queuing.utils.UpGradeUtil

import dzq.baseutils.SPUtils
import dzq.baseutils.ToastUtils

import kotlinx.android.synthetic.main.activity_main.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseActivity<MainViewModel, ActivityMainBinding>() {

    companion object {
        /**
         * Request code passed with the permissions that a PermissionEvent carries.
         */
        const val PERMISSION_REQUEST = 100
    }

    lateinit var mAdapterLeft: MainAdapter
    lateinit var mAdapterRight: MainAdapter
    /**
     * Assigned in initData and cancelled in onDestroy; reading this lateinit before it is assigned
     * throws.
     */
    private lateinit var job: Job

    override fun isFullscreen(): Boolean {
        return true
    }

    override fun beforeSetContentView(savedInstanceState: Bundle?) {
        super.beforeSetContentView(savedInstanceState)
        // The window's attributes are changed on this object and then assigned back, because the
        // assignment is what applies them to the window.
        val params: WindowManager.LayoutParams = window.attributes
        // 通过 setSystemUiVisibility 方法隐藏虚拟按键
        // View.SYSTEM_UI_FLAG_HIDE_NAVIGATION：隐藏虚拟按键(导航栏)。有些手机会用虚拟按键来代替物理按键
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        window.attributes = params
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }


    override fun initView() {

        EventBus.getDefault().register(this)
        initRecyclerView()

        val token = UserManager.getInstance().userInfo.jwtToken
        // Copies the logged-in user's token into SPUtils storage under SHARE_TOKEN.
        SPUtils.getInstance().put(Constant.SHARE_TOKEN, token)

        UpGradeUtil().getApkUpdatStatus(this)

        dataBinding.tvMaking.setOnClickListener {
            startActivity(Intent(this, SettingActivity::class.java))
        }

    }

    override fun initData() {
        viewModel.addDevice.observe(this, Observer {

        })
        viewModel.addDevice()

        // GlobalScope is not tied to this activity, so the cancel in onDestroy is the only thing
        // that stops this loop. Dispatchers.Main keeps the view model calls on the UI thread, and
        // delay suspends rather than blocks it.
        job = GlobalScope.launch(Dispatchers.Main) {
            queryOrderList()
        }

        viewModel.makingOrderList.observe(this, Observer {
            // Replaces the whole list and redraws every item on each poll result.
            mAdapterLeft.setList(it)
            mAdapterLeft.notifyDataSetChanged()
        })
        viewModel.finishedOrderList.observe(this, Observer {
            mAdapterRight.setList(it)
            mAdapterRight.notifyDataSetChanged()
        })

    }

    // Polls the order lists every 8 seconds until the job is cancelled
    private suspend fun queryOrderList() {

        while (true) {
            // Each pass fires both requests back to back without waiting for their results;
            // cancellation takes effect at the delay that follows.
            viewModel.getOrderList("QUEUING", 1)
            viewModel.getOrderList("PROCESSING", 1)
            delay(8000)
        }
    }


    override fun initViewModel(): MainViewModel {
        return ViewModelProvider(this).get(MainViewModel::class.java)
    }


    override fun showError(obj: Any?) {
        // obj must be a String, or the cast throws ClassCastException.
        ToastUtils.showShort(obj as String)
    }

    private fun initRecyclerView() {
        val layoutManager = GridLayoutManager(this, 2)
        recyclerViewMaking.layoutManager = layoutManager
        mAdapterLeft = MainAdapter()
        mAdapterLeft.state = "PROCESSING"
        recyclerViewMaking.adapter = mAdapterLeft

        recyclerViewFinished.layoutManager = GridLayoutManager(this, 2)
        mAdapterRight = MainAdapter()
        mAdapterRight.state = "FINISHED"
        recyclerViewFinished.adapter = mAdapterRight

        removeAnim(recyclerViewMaking)
        removeAnim(recyclerViewFinished)
    }

    /**
     * Zero durations make each list refresh show at once instead of animating every 8 seconds.
     */
    private fun removeAnim(recyclerView: RecyclerView) {
        recyclerView.itemAnimator?.addDuration = 0
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.itemAnimator?.moveDuration = 0
        recyclerView.itemAnimator?.removeDuration = 0
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // DPAD-center and Enter both open settings and consume the key; all other keys get the
        // default handling.
        return when (keyCode) {
            KeyEvent.KEYCODE_DPAD_CENTER -> {
                startActivity(Intent(this, SettingActivity::class.java))
                true
            }

            KeyEvent.KEYCODE_ENTER -> {
                startActivity(Intent(this, SettingActivity::class.java))
                true
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun permissionEvent(messageEvent: PermissionEvent) {

        val permissions = messageEvent.permissions

        // One missing permission is enough to request the whole array; the break keeps it to a
        // single request.
        for (permission in permissions) {
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST)
                break
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        job.cancel()
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, here
     * the main thread.
     */
    val handler = Handler()
    val mLongPressed: Runnable = object : Runnable {
        override fun run() {
            startActivity(Intent(this@MainActivity, SettingActivity::class.java))
        }
    }


    /**
     * A press that lasts 1000 ms runs mLongPressed; releasing earlier removes it. Returning true
     * consumes every event, so the activity also receives the matching ACTION_UP.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            handler.postDelayed(mLongPressed, 1000)
        }

        if (event.action == MotionEvent.ACTION_UP) {
            handler.removeCallbacks(mLongPressed)
        }
        return true
    }

}
