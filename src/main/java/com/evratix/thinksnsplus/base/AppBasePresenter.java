package com.evratix.thinksnsplus.base;

import android.app.Application;

import com.evratix.common.mvp.BasePresenter;
import com.evratix.common.mvp.i.IBaseView;
import com.evratix.thinksnsplus.R;
import com.evratix.thinksnsplus.data.source.repository.BaseDynamicRepository;
import com.evratix.thinksnsplus.data.source.repository.MessageRepository;
import com.evratix.thinksnsplus.data.source.repository.SystemRepository;
import com.evratix.thinksnsplus.data.source.repository.UserInfoRepository;
import com.google.gson.JsonObject;

import javax.inject.Inject;

import retrofit2.HttpException;

/** The app's presenter base: the names presenters read, repositories, the error helpers. */
public class AppBasePresenter<V extends IBaseView> extends BasePresenter<V> {
    @Inject
    public BaseDynamicRepository mBaseDynamicRepository;

    public AppBasePresenter(V rootView) {
        super(rootView);
    }

    public Application getApplication() {
        return mContext;
    }

    public UserInfoRepository getUserInfoRepository() {
        return AppApplication.getAppComponent().userInfoRepository();
    }

    public SystemRepository getSystemRepository() {
        return AppApplication.getAppComponent().systemRepository();
    }

    public MessageRepository getMessageRepository() {
        return AppApplication.getAppComponent().messageRepository();
    }

    public String getGoldName() {
        return SystemRepository.getGoldName(mContext);
    }

    /** Shows the server's message of an error reply, else the network error. */
    public void handleRequestError(Throwable throwable) {
        JsonObject json = throwable instanceof HttpException
                ? BaseSubscribeForV2.errorJson(BaseSubscribeForV2.errorBody((HttpException) throwable)) : null;
        mRootView.showSnackErrorMessage(json != null && json.has("message")
                ? json.get("message").getAsString() : mContext.getString(R.string.err_net_not_work));
    }

    /** true when the error is a balance or score shortage (the caller shows its own tip). */
    public boolean handleError(Throwable throwable) {
        return isRechargeRequired(throwable);
    }

    /** An error reply whose error_type is "balance_not_enough" or "score_not_enough". */
    public boolean isRechargeRequired(Throwable throwable) {
        if (!(throwable instanceof HttpException)) {
            return false;
        }
        JsonObject json = BaseSubscribeForV2.errorJson(BaseSubscribeForV2.errorBody((HttpException) throwable));
        String type = json != null && json.has("error_type") ? json.get("error_type").getAsString() : null;
        return "balance_not_enough".equals(type) || "score_not_enough".equals(type);
    }

    /** A 401 reply (the sign-in is refused): shows its message and returns true; other replies are the caller's. */
    public boolean handleErrorBody(int code, String body) {
        JsonObject json = BaseSubscribeForV2.errorJson(body);
        if (code != 401 || json == null || json.has("error_type")) {
            return false;
        }
        mRootView.showSnackErrorMessage(json.has("message") ? json.get("message").getAsString() : mContext.getString(R.string.err_net_not_work));
        return true;
    }

    /** Score converted to fen: the config's recharge_ratio is the score one yuan buys. */
    public long currency2Fen(long score) {
        return score * 100 / SystemRepository.getAppConfigBean(mContext).currency.recharge_ratio;
    }
}
