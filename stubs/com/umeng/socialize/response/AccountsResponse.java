// Stand-in for the Umeng social SDK's AccountsResponse (plain stand-in, not the real SDK).
package com.umeng.socialize.response;

import com.umeng.socialize.bean.SnsAccount;

import java.util.List;

public class AccountsResponse {
    public final int stCode;
    public final List<SnsAccount> accounts;

    public AccountsResponse(int stCode, List<SnsAccount> accounts) {
        this.stCode = stCode;
        this.accounts = accounts;
    }
}
