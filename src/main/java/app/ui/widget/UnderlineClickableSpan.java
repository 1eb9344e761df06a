/*
 * Clickable text span that runs a caller-supplied action on click. Its text is drawn bold and
 * underlined in the application's link_text colour, with any shadow removed.
 */
package app.ui.widget;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.koin.KoinExtensionKt;

import com.talvaro.podcast.R;

import androidx.core.content.ContextCompat;

import kotlin.Unit;

public final class UnderlineClickableSpan extends ClickableSpan {
    public final Function0<Unit> action;

    public UnderlineClickableSpan(Function0<Unit> onClick) {
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        this.action = onClick;
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "widget");
        this.action.invoke();
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        Intrinsics.checkNotNullParameter(textPaint, "ds");
        // The superclass applies the default link colour and underline first; the lines below
        // override the colour and add bold.
        super.updateDrawState(textPaint);
        textPaint.setColor(ContextCompat.getColor(KoinExtensionKt.getApplication(), R.color.link_text));
        textPaint.setFakeBoldText(true);
        textPaint.setUnderlineText(true);
        // Clears any shadow the paint carried over from other spans or the text view.
        textPaint.clearShadowLayer();
    }
}
