/*
 * Sends two kinds of requests and publishes their results through LiveData for an observing
 * screen. addDevice posts the stored device id and the current user's org id as JSON. getOrderList
 * fetches one page of orders filtered by a queue state and routes the result to one of two lists
 * chosen by that state. Each request's subscription goes to addDisposable.
 */
package com.dalnedor.queuing.module.main.viewmodel

import androidx.lifecycle.MutableLiveData
import dzq.baselib.lifecycle.BaseViewModel
import dzq.baselib.net.RHttp
import com.dalnedor.queuing.api.callback.RHttpCallback
import com.dalnedor.queuing.bean.BaseBean
import com.dalnedor.queuing.constant.Constant
import com.dalnedor.queuing.constant.UserManager
import com.dalnedor.queuing.module.main.bean.OrderBean
import com.dalnedor.queuing.utils.Convert
import dzq.baseutils.LogUtils
import dzq.baseutils.SPUtils
import java.util.TreeMap

class MainViewModel : BaseViewModel() {

    val addDevice = MutableLiveData<BaseBean>()

    fun addDevice() {
        val deviceId = SPUtils.getInstance().getString(Constant.DEVICE_ID)
        val bean = UserManager.getInstance().userInfo

        // TreeMap keeps the keys in sorted order; the same orgId fills both companyOrgId and
        // storeOrgId.
        val params: MutableMap<String, Any> = TreeMap()
        params["companyOrgId"] = bean.orgId
        params["deviceId"] = deviceId
        params["employeeId"] = ""
        params["employeeName"] = ""
        params["id"] = ""
        params["loginTime"] = System.currentTimeMillis()
        params["storeOrgId"] = bean.orgId
        params["remark"] = ""

        val disposable = RHttp.Builder()
            .post()
            .apiUrl("api/qds/setup/add-catering-equipment")
            .setBodyString(Convert.toJson(params), true)
            .build()
            .execute(object : RHttpCallback<BaseBean>() {
                override fun onSuccess(result: BaseBean?) {
                    addDevice.value = result
                }

                // Failures here are only logged; unlike getOrderList, nothing is written to error,
                // so observers see no change.
                override fun onError(code: Int, desc: String) {
                    LogUtils.e("报错1$desc")
                }
            })
        addDisposable(disposable)
    }

    val makingOrderList = MutableLiveData<List<OrderBean>>()
    val finishedOrderList = MutableLiveData<List<OrderBean>>()

    /**
     * pageNo is sent as given, with pageSize fixed to Constant.PAGE_SIZE. A "QUEUING" result lands
     * in makingOrderList and a "PROCESSING" result in finishedOrderList. Any other qdsState still
     * reaches the server, but its result is dropped.
     */
    fun getOrderList(qdsState: String, pageNo: Int) {
        val params: MutableMap<String, Any> = TreeMap()
        params["pageNo"] = pageNo
        params["pageSize"] = Constant.PAGE_SIZE
        params["qdsState"] = qdsState

        val disposable = RHttp.Builder()
            .get()
            .apiUrl("api/qds/order/list-by-page")
            .setParameter(params)
            .build()
            .execute(object : RHttpCallback<List<OrderBean>>() {
                override fun onSuccess(result: List<OrderBean>?) {
                    if ("QUEUING" == qdsState) {
                        makingOrderList.value = result
                    } else if ("PROCESSING" == qdsState) {
                        finishedOrderList.value = result
                    }
                }

                override fun onError(code: Int, desc: String) {
                    LogUtils.e("报错2$desc")
                    error.value = desc
                }
            })
        addDisposable(disposable)
    }
}
