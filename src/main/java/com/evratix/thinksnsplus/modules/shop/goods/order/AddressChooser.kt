package com.evratix.thinksnsplus.modules.shop.goods.order

import android.app.AlertDialog
import com.evratix.baseproject.base.TSFragment
import com.evratix.thinksnsplus.R
import com.evratix.thinksnsplus.base.AppApplication
import com.evratix.thinksnsplus.base.BaseSubscribeForV2
import com.evratix.thinksnsplus.data.beans.shop.GoodsAddressBean

/** Lets the buyer pick one of the addresses the server holds for them (the address book is another part of the app). */
fun chooseAddress(fragment: TSFragment<*>, onChosen: (GoodsAddressBean) -> Unit) {
    AppApplication.getAppComponent().shopRepository().getAddressList().subscribe(object : BaseSubscribeForV2<List<GoodsAddressBean>>() {
        override fun onNext(data: List<GoodsAddressBean>) {
            AlertDialog.Builder(fragment.requireContext()).setTitle(R.string.order_choose_address)
                    .setItems(data.map { addressLine(it) }.toTypedArray()) { _, which -> onChosen(data[which]) }
                    .show()
        }

        override fun onException(throwable: Throwable?) = fragment.showSnackErrorMessage(fragment.getString(R.string.err_net_not_work))
    })
}

/** The addressee and the whole address on one line. */
fun addressLine(address: GoodsAddressBean) = "${address.name} ${address.province}${address.city}${address.county}${address.detail}"
