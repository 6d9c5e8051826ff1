// Stand-in for the Umeng social SDK's UserResponse (plain stand-in, not the real SDK).
package com.umeng.socialize.response;

import com.umeng.socialize.bean.SocializeUser;

public class UserResponse {
    public final int stCode;
    public final SocializeUser user;

    public UserResponse(int stCode, SocializeUser user) {
        this.stCode = stCode;
        this.user = user;
    }
}
