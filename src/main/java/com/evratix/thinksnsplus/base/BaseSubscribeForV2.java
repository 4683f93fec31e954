package com.evratix.thinksnsplus.base;

import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import retrofit2.HttpException;
import rx.Subscriber;

/** A server's error reply goes to onFailure(message, HTTP code); one with an error_type, and any other error, to onException. */
public class BaseSubscribeForV2<T> extends Subscriber<T> {
    private static final String TAG = "BaseSubscribeForV2";

    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(T data) {
        onSuccess(data);
    }

    @Override
    public void onError(Throwable e) {
        JsonObject json = e instanceof HttpException ? errorJson(errorBody((HttpException) e)) : null;
        if (e instanceof HttpException && (json == null || !json.has("error_type"))) {
            onFailure(json != null && json.has("message") ? json.get("message").getAsString() : null, ((HttpException) e).code());
        } else {
            onException(e);
        }
    }

    public void onSuccess(T data) {
    }

    public void onFailure(String message, int code) {
        Log.w(TAG, code + ": " + message);
    }

    public void onException(Throwable throwable) {
        Log.w(TAG, throwable);
    }

    /** The error reply's body, read without consuming it (null when there is none). */
    public static String errorBody(HttpException e) {
        try {
            okhttp3.ResponseBody body = e.response().errorBody();
            if (body == null) {
                return null;
            }
            body.source().request(Long.MAX_VALUE);
            return body.source().getBuffer().clone().readUtf8();
        } catch (Exception ex) {
            return null;
        }
    }

    /** The body's JSON object, or null when it is not one. */
    public static JsonObject errorJson(String body) {
        try {
            JsonElement json = JsonParser.parseString(body);
            return json.isJsonObject() ? json.getAsJsonObject() : null;
        } catch (Exception ex) {
            return null;
        }
    }
}
