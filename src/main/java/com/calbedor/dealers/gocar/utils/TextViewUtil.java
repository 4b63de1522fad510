/*
 * Turns an HTML string resource into TextView text in which one phrase becomes a blue,
 * non-underlined link that opens WebPageActivity with a bundled privacy page. setPrivateProtocol
 * builds the text and the click handler, and setProtocolStyle finds the phrase and attaches the
 * spans.
 */
package com.calbedor.dealers.gocar.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.calbedor.dealers.gocar.R;
import com.calbedor.dealers.gocar.WebPageActivity;

public class TextViewUtil {
    public static void setPrivateProtocol(final Context context, final TextView textView) {
        if (textView == null) {
            return;
        }
        String content = context.getString(R.string.private_content);
        Spanned spanned = Html.fromHtml(content);
        SpannableStringBuilder style = new SpannableStringBuilder();
        // The builder starts empty and receives only spanned, so offsets found in spanned's plain
        // text match positions in style.
        style.append(spanned);
        setProtocolStyle(spanned, style, "《GO车网隐私政策》", new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                textView.setHighlightColor(Color.WHITE);
                Intent intent = new Intent(context, WebPageActivity.class);
                intent.putExtra("title", "示例应用隐私政策");
                intent.putExtra("url", "file:///android_asset/html/private.html");
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        });
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpan, so
        // the link would not respond.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(style);
    }

    private static SpannableStringBuilder setProtocolStyle(Spanned spanned, SpannableStringBuilder style, String linkString, ClickableSpan clickableSpan) {
        // The resource text must contain linkString, because indexOf returns -1 otherwise and
        // setSpan rejects a negative start. Only the first occurrence gets styled.
        int startIndex = spanned.toString().indexOf(linkString);
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the link.
        style.setSpan(clickableSpan, startIndex, startIndex + linkString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#0055FF")), startIndex, startIndex + linkString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style;
    }
}
