// Stand-in for the Umeng social SDK's FriendsResponse (plain stand-in, not the real SDK).
package com.umeng.socialize.response;

import com.umeng.socialize.bean.SnsAccount;

import java.util.List;

public class FriendsResponse {
    public final int stCode;
    public final List<SnsAccount> friends;

    public FriendsResponse(int stCode, List<SnsAccount> friends) {
        this.stCode = stCode;
        this.friends = friends;
    }
}
