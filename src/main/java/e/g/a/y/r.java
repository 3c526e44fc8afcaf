package e.g.a.y;

import android.graphics.Rect;

import com.journeyapps.barcodescanner.Size;

public abstract class r {
    public static final String a;

    static {
        a = "r";
    }

    public abstract float a(Size first, Size second);

    public abstract Rect b(Size first, Size second);
}
