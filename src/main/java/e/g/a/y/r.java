package e.g.a.y;

import android.graphics.Rect;

import e.g.a.w;

public abstract class r {
    public static final String a;

    static {
        a = "r";
    }

    public abstract float a(w first, w second);

    public abstract Rect b(w first, w second);
}
