/*
 * Paint subclass whose constructors can take flags and a PorterDuff mode, which is installed as
 * the xfermode. setAlpha clamps its value to 0–255 and, below API 30, writes it into the color's
 * top byte instead of calling super. setTextLocales ignores its argument.
 */
package app.graphics.compat;

import androidx.core.math.MathUtils;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

import androidx.annotation.NonNull;

public class CompatPaint extends Paint {

    public CompatPaint() {
        super();
    }

    public CompatPaint(int i) {
        super(i);
    }

    public CompatPaint(PorterDuff.Mode mode) {
        setXfermode(new PorterDuffXfermode(mode));
    }

    public CompatPaint(int i, PorterDuff.Mode mode) {
        super(i);
        setXfermode(new PorterDuffXfermode(mode));
    }

    @Override
    public void setAlpha(int i) {
        // API 30 以下直接把 alpha 写入颜色的高 8 位
        if (Build.VERSION.SDK_INT < 30) {
            int color = getColor();
            // The RGB bits are kept and only alpha is swapped: alpha 300 on 0x80112233 clamps to
            // 255, giving 0xFF112233.
            setColor(( MathUtils.clamp(i, 0, 255) << 24 ) | ( color & 0xFFFFFF ));
        } else {
            super.setAlpha(MathUtils.clamp(i, 0, 255));
        }
    }

    // 不处理文本区域设置
    @Override
    public void setTextLocales(@NonNull LocaleList localeList) {
    }
}
