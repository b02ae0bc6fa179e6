/*
 * Binds each OrderBean into an item_main row and colors its tvId text from the adapter-wide state:
 * white when state equals "PROCESSING", the color_fe941d resource for any other value.
 */
package com.dalnedor.queuing.module.main.adapter

import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.dalnedor.queuing.R
import com.dalnedor.queuing.databinding.ItemMainBinding
import com.dalnedor.queuing.module.main.bean.OrderBean

class MainAdapter : BaseQuickAdapter<OrderBean, BaseDataBindingHolder<ItemMainBinding>>
    (R.layout.item_main) {

    /**
     * Read on every bind, so changing it only affects rows bound afterwards; rows already shown
     * keep their color until rebound.
     */
    var state = "PROCESSING"

    override fun convert(holder: BaseDataBindingHolder<ItemMainBinding>, item: OrderBean) {
        holder.dataBinding?.bean = item
        if (TextUtils.equals(state, "PROCESSING")) {
            holder.dataBinding?.tvId?.setTextColor(ContextCompat.getColor(context, R.color.white))
        } else {
            holder.dataBinding?.tvId?.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.color_fe941d
                )
            )
        }
    }
}
