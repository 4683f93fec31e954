/*
 * What presenters can ask of a view: take its presenter, and show or dismiss the four kinds of
 * snack message.
 */
package com.evratix.common.mvp.i;

public interface IBaseView<P extends IBasePresenter> {
    void setPresenter(P presenter);

    void showSnackSuccessMessage(String message);

    void showSnackErrorMessage(String message);

    void showSnackWarningMessage(String message);

    void showSnackLoadingMessage(String message);

    void dismissSnackBar();
}
