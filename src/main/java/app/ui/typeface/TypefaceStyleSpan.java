/*
 * Text span that draws and measures with a given Typeface, faking any bold or italic the paint's
 * previous typeface had but the new one lacks. Both draw and measure paths run the same routine,
 * so measured widths match the drawn text.
 */
package app.ui.typeface;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

import kotlin.jvm.internal.Intrinsics;

public final class TypefaceStyleSpan extends TypefaceSpan {

    public final Typeface typeface;

    public TypefaceStyleSpan(Typeface mTypeface) {
        super("");
        Intrinsics.checkNotNullParameter(mTypeface, "mTypeface");
        typeface = mTypeface;
    }

    public final void applyTypefaceStyle(Paint paint) {
        Typeface tp2 = paint.getTypeface();
        int oldStyle = tp2 == null ? 0 : tp2.getStyle();

        // Fake the bold/italic bits that the span's typeface does not provide itself
        int fake = oldStyle & ~typeface.getStyle();
        // With Typeface bits BOLD 1 and ITALIC 2, a paint style of 3 and a span style of 1 give
        // fake = 3 & ~1 = 2, so only the skew is applied. A paint with no typeface counts as style
        // 0 and fakes nothing.
        if ((fake & 1) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((fake & 2) != 0) {
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(typeface);
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        Intrinsics.checkNotNullParameter(textPaint, "textPaint");
        applyTypefaceStyle(textPaint);
    }

    @Override
    public void updateMeasureState(TextPaint textPaint) {
        Intrinsics.checkNotNullParameter(textPaint, "textPaint");
        applyTypefaceStyle(textPaint);
    }
}
