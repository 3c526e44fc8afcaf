package auth.api;

import android.content.Context;

public interface Initializer {
    public abstract void initialize(Context context);
}
