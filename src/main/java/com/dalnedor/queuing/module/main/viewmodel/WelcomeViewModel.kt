/*
 * Registers this device with the backend and publishes the returned DeviceIdBean through
 * registerDevice, or the failure text through error. The request combines the caller's device
 * description with the stored push token, the current language, the MAC address and fixed app and
 * push-channel values.
 */
package com.dalnedor.queuing.module.main.viewmodel

import androidx.lifecycle.MutableLiveData
import dzq.baselib.lifecycle.BaseViewModel
import dzq.baselib.net.RHttp
import com.dalnedor.queuing.api.callback.RHttpCallback
import com.dalnedor.queuing.constant.Constant
import com.dalnedor.queuing.module.main.bean.DeviceIdBean
import com.dalnedor.queuing.utils.Convert
import com.dalnedor.queuing.utils.LanguageUtil
import dzq.baseutils.DeviceUtils
import dzq.baseutils.SPUtils
import java.util.TreeMap

class WelcomeViewModel : BaseViewModel() {

    val registerDevice = MutableLiveData<DeviceIdBean>()

    fun registerDevice(deviceInfo: String) {
        // Read from SPUtils under Constant.PUSH_TOKEN, so the token has to be saved before this
        // call for the server to receive it.
        val pushToken = SPUtils.getInstance().getString(Constant.PUSH_TOKEN)

        val params: MutableMap<String, Any> = TreeMap()
        params["appId"] = "20200720006"
        params["appLineId"] = "20200715"
        params["deviceName"] = deviceInfo
        params["deviceType"] = Constant.DEVICE_QDS
        params["deviceTokenNo"] = pushToken
        params["localeLang"] = LanguageUtil.getLanguage()
        params["macId"] = DeviceUtils.getMacAddress()
        params["pushChannel"] = "XIAO_MI_PUSH"
        params["remark"] = ""

        // Unlike the other view models' api/qds paths, this posts to a shared api/comm endpoint
        // with the sorted parameters as a JSON body.
        val disposable = RHttp.Builder()
            .post()
            .apiUrl("api/comm/register-login-device")
            .setBodyString(Convert.toJson(params), true)
            .build()
            .execute(object : RHttpCallback<DeviceIdBean>() {
                override fun onSuccess(result: DeviceIdBean) {
                    registerDevice.value = result
                }

                override fun onError(code: Int, desc: String) {
                    error.value = desc
                }
            })
        addDisposable(disposable)
    }
}
