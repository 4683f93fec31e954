package com.evratix.common.utils;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;

public class ConvertUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The text of a failed response's error body. */
    public static String getResponseBodyString(retrofit2.Response<?> response) throws IOException {
        return response.errorBody().string();
    }

    /** The "message" of a JSON error body, else the text itself. */
    public static String praseErrorMessage(String json) {
        try {
            JsonElement message = JsonParser.parseString(json).getAsJsonObject().get("message");
            if (message != null && message.isJsonPrimitive()) {
                return message.getAsString();
            }
        } catch (RuntimeException e) {
            // not a JSON object: the text is the message
        }
        return json;
    }
}
