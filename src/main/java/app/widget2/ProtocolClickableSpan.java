/*
 * Styles a text link and hands each click to a caller-supplied block that receives the clicked
 * View. Because the span is also a View.OnClickListener, the same object can be attached directly
 * to a view.
 */
package app.widget2;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.koin.KoinExtensionKt;

import com.talvaro.core.AppResources;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * 链接点击
 */
public final class ProtocolClickableSpan extends ClickableSpan implements View.OnClickListener {

    public final @NotNull Function1<View, Unit> block;

    public ProtocolClickableSpan(@NotNull Function1<? super View, Unit> block) {
        super();
        Intrinsics.checkNotNullParameter(block, "block");
        this.block = (Function1<View, Unit>) block;
    }

    @Override
    public void onClick(@NotNull View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        block.invoke(v);
    }

    @Override
    public void updateDrawState(@NotNull TextPaint ds) {
        Intrinsics.checkNotNullParameter(ds, "ds");
        int c = AppResources.color.protocol_link;
        // The color is resolved on each draw through the application context, and the underline is
        // turned off.
        ds.setColor(ContextCompat.getColor(KoinExtensionKt.getApplication(), c));
        ds.setUnderlineText(false);
    }
}
