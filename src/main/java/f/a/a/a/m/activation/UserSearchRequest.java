/*
 * Holds an array of UserSearchItem that is fixed at construction, where a null array is rejected.
 * The array reference is stored directly, so its elements can still change.
 */
package f.a.a.a.m.activation;

import f.a.a.a.t.e.c.userinfo.UserSearchItem;

import kotlin.jvm.internal.Intrinsics;

public final class UserSearchRequest {
    public final UserSearchItem[] userSearchItems;

    public UserSearchRequest(UserSearchItem[] userSearchItems) {
        Intrinsics.checkNotNullParameter(userSearchItems, "userSearchItems");
        this.userSearchItems = userSearchItems;
    }
}
