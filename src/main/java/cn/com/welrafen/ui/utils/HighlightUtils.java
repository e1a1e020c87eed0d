/*
 * Colors matches of one or more keywords in a text by attaching spans to a SpannableString.
 * Keywords are compiled as case-insensitive regular expressions, not literal text. A recursive
 * helper colors one match and then calls itself with a start offset just past that match. A second
 * helper in the same style attaches ClickableSpans that hand a fixed data object to a Callback.
 */
package cn.com.welrafen.ui.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HighlightUtils {

    public static SpannableString highlightAll(int color, String target, String[] keywords) {
        SpannableString spannableString = new SpannableString(target);
        for (int i = 0; i < keywords.length; i++) {
            // Pattern.compile runs outside the try, so a keyword that is not a valid regex throws
            // out of this method, and later keywords can lay spans over earlier ones.
            Pattern pattern = Pattern.compile(keywords[i], Pattern.CASE_INSENSITIVE);
            try {
                highlightFrom(color, spannableString, pattern, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return spannableString;
    }

    public static SpannableString highlight(int color, String target, String keyword) throws Exception {
        SpannableString spannableString = new SpannableString(target);
        // Nothing is caught here, so errors reach the caller.
        Pattern pattern = Pattern.compile(keyword, Pattern.CASE_INSENSITIVE);
        highlightFrom(color, spannableString, pattern, 0);
        return spannableString;
    }

    // Colors the first match starting at or after 'from', then recurses past its end.
    private static void highlightFrom(int color, SpannableString spannableString, Pattern pattern, int from) throws Exception {
        // Each call rescans from the start of the text and skips matches that begin before 'from'.
        // Example: with target "abab" and keyword "ab", from 0 colors 0..2 and recurses with from
        // 2. That call skips the match at 0, colors 2..4, and stops because end equals the length,
        // 4.
        Matcher matcher = pattern.matcher(spannableString);
        while (matcher.find()) {
            String item = matcher.group();
            if (matcher.start() < from) {
                continue;
            }
            int start = matcher.start();
            int end = start + item.length();
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
            spannableString.setSpan(foregroundColorSpan, matcher.start(), end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (end < spannableString.length()) {
                // Math.max keeps 'from' moving forward even for a zero-length match, where end
                // equals start.
                highlightFrom(color, spannableString, pattern, Math.max(end, start + 1));
            }
            break;
        }
    }

    public interface Callback<T> {

        void accept(T t);

    }

    // Makes the first match starting at or after 'from' clickable without underline, then recurses past its end.
    private static void applyClickSpan(SpannableString spannableString, Pattern pattern, int from, Callback callback, Object data) {
        Matcher matcher = pattern.matcher(spannableString);
        while (matcher.find()) {
            String item = matcher.group();
            if (matcher.start() < from) {
                continue;
            }
            int start = matcher.start();
            int end = start + item.length();
            // Every match gets its own span, but all of them pass the same data object to the
            // callback.
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    callback.accept(data);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            };
            spannableString.setSpan(clickableSpan, matcher.start(), end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (end < spannableString.length()) {
                applyClickSpan(spannableString, pattern, end, callback, data);
            }
            break;
        }
    }

}
