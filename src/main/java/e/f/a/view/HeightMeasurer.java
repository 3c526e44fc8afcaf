/*
 * Runnable that reports a view's measured height to a callback. If the view has no measured height
 * yet, run first measures it, passing the stored int as the width. The callback then receives the
 * measured height, which can still be 0.
 */
package e.f.a.view;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class HeightMeasurer implements Runnable {
    public final View view;
    public final Function1 callback;
    public final int height;

    public HeightMeasurer(View view, Function1 callback, int height) {
        this.view = view;
        this.callback = callback;
        this.height = height;
    }

    @Override
    public final void run() {
        View view = this.view;
        Function1 function1 = this.callback;
        int i = this.height;
        Intrinsics.checkNotNullParameter(view, "$this_calculateHeight");
        Intrinsics.checkNotNullParameter(function1, "$callback");
        if (view.getMeasuredHeight() == 0) {
            // measure with an exact width and an unspecified height
            view.measure(View.MeasureSpec.makeMeasureSpec(i, 1073741824), View.MeasureSpec.makeMeasureSpec(0, 0));
        }
        // The height is boxed to an Integer for the untyped Function1.
        function1.invoke(view.getMeasuredHeight());
    }
}
