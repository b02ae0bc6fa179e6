/*
 * Requests a login QR code for a device and checks whether that device's QR login has been
 * authorized. Each request runs through the RHttp builder, and its callback publishes either the
 * parsed bean or the error text to LiveData that the UI observes. The shared showDialog flag is
 * raised only by getQRCode, but both callbacks clear it.
 */
package com.dalnedor.queuing.module.login.viewmodel

import androidx.lifecycle.MutableLiveData

import com.dalnedor.queuing.api.callback.RHttpCallback
import com.dalnedor.queuing.constant.Constant
import com.dalnedor.queuing.module.login.bean.LoginResultBean
import com.dalnedor.queuing.module.login.bean.QRCodeBean
import com.dalnedor.queuing.utils.Convert

import dzq.baselib.lifecycle.BaseViewModel
import dzq.baselib.net.RHttp

import java.util.TreeMap

class LoginViewModel : BaseViewModel() {
    /**
     * Kotlin allows this property to share its name with the getQRCode function below, and callers
     * tell them apart by call syntax.
     */
    val getQRCode = MutableLiveData<QRCodeBean>()
    val queryAuthLogin = MutableLiveData<LoginResultBean>()

    fun getQRCode(deviceId: String) {
        showDialog.value = true
        // A TreeMap keeps its keys sorted, so appId comes before deviceId when the map is iterated
        // for serialization.
        val map = TreeMap<String, Any>()
        map["appId"] = Constant.APP_ID
        map["deviceId"] = deviceId
        val disposable = RHttp.Builder().post().apiUrl("api/qds/system/api/qds/system/auth-login-qrcode")
            .setBodyString(Convert.toJson(map), true).build()
            .execute(object : RHttpCallback<QRCodeBean>() {
                override fun onSuccess(result: QRCodeBean) {
                    showDialog.value = false
                    getQRCode.value = result
                }

                override fun onError(code: Int, desc: String) {
                    showDialog.value = false
                    error.value = desc
                }
            })
        // Hands the request's disposable to the base view model, which keeps it with the others.
        addDisposable(disposable)
    }

    fun queryAuthLogin(deviceId: String) {
        val map = TreeMap<String, Any>()
        map["deviceId"] = deviceId
        // Sent as GET query parameters rather than a JSON body, unlike getQRCode.
        val disposable =
            RHttp.Builder().get().apiUrl("api/qds/system/query-qrcode-login-auth").setParameter(map)
                .build().execute(object : RHttpCallback<LoginResultBean>() {
                override fun onSuccess(result: LoginResultBean) {
                    // Clears the loading flag even though this method never sets it, so it also
                    // closes a dialog left open by getQRCode.
                    showDialog.value = false
                    queryAuthLogin.value = result
                }

                override fun onError(code: Int, desc: String) {
                    showDialog.value = false
                    error.value = desc
                }
            })
        addDisposable(disposable)
    }

}
