/*
 * The presenter contract views rely on: onDestroy, which TSFragment calls as it is destroyed.
 */
package com.evratix.common.mvp.i;

public interface IBasePresenter {
    void onDestroy();
}
