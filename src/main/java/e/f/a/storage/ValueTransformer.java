/*
 * Turns a stored string value into its decrypted form, given a Context.
 */
package e.f.a.storage;

import android.content.Context;

public interface ValueTransformer {
    String decrypt(Context context, String value);
}
