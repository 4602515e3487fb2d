package com.rs.dhb.daggerbase

import rs.dhb.manager.goods.present.MOnLineCartListPresenter
import rs.dhb.manager.order.activity.MOnLineCartActivity
import rs.dhb.manager.order.activity.MOnLineCategoryActivity
import rs.dhb.manager.order.presenter.MCategoryAndGoodsPresenter

/** Fills the screens' @Inject presenters, each bound to its screen as view. */
class CommonConponent {
    fun inject(activity: MOnLineCartActivity) {
        activity.listPresenter = MOnLineCartListPresenter(activity)
    }

    fun inject(activity: MOnLineCategoryActivity) {
        activity.presenter = MCategoryAndGoodsPresenter(activity)
    }
}
