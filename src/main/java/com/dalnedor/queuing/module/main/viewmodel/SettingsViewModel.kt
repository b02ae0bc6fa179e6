/*
 * Logs a device out: requestLogout shows the loading dialog and posts the device id as JSON. The
 * dialog is hidden on either outcome, and the result goes to logoutResult on success or the
 * failure text to error.
 */
package com.dalnedor.queuing.module.main.viewmodel

import androidx.lifecycle.MutableLiveData
import dzq.baselib.lifecycle.BaseViewModel
import dzq.baselib.net.RHttp
import com.dalnedor.queuing.api.callback.RHttpCallback
import com.dalnedor.queuing.utils.Convert
import java.util.TreeMap

class SettingsViewModel: BaseViewModel() {

    val logoutResult = MutableLiveData<Boolean>()

    fun requestLogout(deviceId: String) {
        showDialog.value = true

        val params: MutableMap<String, Any> = TreeMap()
        params["deviceId"] = deviceId

        val disposable = RHttp.Builder()
            .post()
            .apiUrl("api/qds/system/login-out")
            .setBodyString(Convert.toJson(params), true)
            .build()
            .execute(object : RHttpCallback<Any>() {
                // The response body is ignored; success always emits true, and logoutResult is
                // never set to false.
                override fun onSuccess(result: Any?) {
                    showDialog.value = false
                    logoutResult.value = true
                }

                override fun onError(code: Int, desc: String?) {
                    showDialog.value = false
                    error.value = desc
                }
            })
        addDisposable(disposable)
    }
}
