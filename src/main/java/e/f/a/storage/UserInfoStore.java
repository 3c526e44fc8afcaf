/*
 * Operations on one stored user-info record: delete it, read or write its content, and load it as
 * a UserInfo using a key.
 */
package e.f.a.storage;

import android.content.Context;

import e.f.a.keystore.UserInfo;

import java.io.IOException;

public interface UserInfoStore {
    boolean delete(Context context);
    String readContent(Context context);
    UserInfo loadUserInfo(Context context, String containerKey);
    void writeContent(Context context, String content) throws IOException;
}
