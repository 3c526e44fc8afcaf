package f.a.a.a.m.activation;

import f.a.a.a.t.e.c.userinfo.UserSearchItem;

import h.v.c.j_2;

public final class UserSearchRequest {
    public final UserSearchItem[] userSearchItems;

    public UserSearchRequest(UserSearchItem[] userSearchItems) {
        j_2.e(userSearchItems, "userSearchItems");
        // The caller's array itself is kept, so later edits to it show here.
        this.userSearchItems = userSearchItems;
    }
}
