package com.evratix.thinksnsplus.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.evratix.common.utils.ColorPhrase;
import com.evratix.thinksnsplus.R;
import com.evratix.thinksnsplus.data.beans.AppConfigBean;

import java.math.BigDecimal;

public class ShopUtils {

    /** Fen to yuan text: 1234 gives "12.34". */
    public static String convertPriceToStr(Context context, long fen) {
        return BigDecimal.valueOf(fen, 2).toPlainString();
    }

    /** The score in the first colour, the currency name in the second. */
    public static CharSequence convertDisplayPriceWithColorForKownledge(Context context, long score, String currencyName,
                                                                       int colorRes1, int colorRes2) {
        return colour(context, context.getString(R.string.kown_price_format, score, currencyName), colorRes1, colorRes2);
    }

    /** The amount in yuan, plus the score in the config's gold name when there is one; numbers take the inner colour. */
    public static CharSequence convertDisplayPriceWithColorForOrder(Context context, long amount, long score, AppConfigBean config,
                                                                   int colorResOuter, int colorResInner) {
        String text = score > 0
                ? context.getString(R.string.order_price_with_score_format, convertPriceToStr(context, amount), score, config.site.gold_name)
                : context.getString(R.string.order_price_format, convertPriceToStr(context, amount));
        return colour(context, text, colorResInner, colorResOuter);
    }

    private static CharSequence colour(Context context, String text, int innerRes, int outerRes) {
        return ColorPhrase.from(text).withSeparator("[]")
                .innerColor(ContextCompat.getColor(context, innerRes))
                .outerColor(ContextCompat.getColor(context, outerRes))
                .format();
    }
}
