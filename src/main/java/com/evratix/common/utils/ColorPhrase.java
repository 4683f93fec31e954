/*
 * Builds a Spannable from a pattern in one pass: separator characters are dropped and each run
 * between them gets one ForegroundColorSpan. Set colours and separators before format; a colour
 * left unset stays 0, which is transparent.
 */
package com.evratix.common.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/** Colours text: what lies between the two separator characters takes the inner colour, the rest the outer. */
public class ColorPhrase {
    private final CharSequence pattern;
    private char open = '{';
    private char close = '}';
    private int innerColor;
    private int outerColor;

    private ColorPhrase(CharSequence pattern) {
        this.pattern = pattern;
    }

    public static ColorPhrase from(CharSequence pattern) {
        return new ColorPhrase(pattern);
    }

    /** Two characters: the opening and the closing separator. */
    public ColorPhrase withSeparator(String separator) {
        // Needs at least two characters, or charAt throws.
        open = separator.charAt(0);
        close = separator.charAt(1);
        return this;
    }

    public ColorPhrase innerColor(int color) {
        innerColor = color;
        return this;
    }

    public ColorPhrase outerColor(int color) {
        outerColor = color;
        return this;
    }

    public CharSequence format() {
        SpannableStringBuilder out = new SpannableStringBuilder();
        int start = 0;
        boolean inner = false;
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            // Outside a run only the opening character switches, and inside only the closing one,
            // so a stray closing character outside is kept as text; "a{bc}d" gives "abcd" with "a"
            // and "d" outer and "bc" inner.
            if (c == (inner ? close : open)) {
                colour(out, start, inner);
                start = out.length();
                inner = !inner;
            } else {
                out.append(c);
            }
        }
        // Colours the tail; an opening with no closing leaves the rest inner-coloured.
        colour(out, start, inner);
        return out;
    }

    private void colour(SpannableStringBuilder out, int start, boolean inner) {
        // Empty runs, as from "{}" or a leading separator, get no span.
        if (out.length() > start) {
            out.setSpan(new ForegroundColorSpan(inner ? innerColor : outerColor), start, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
