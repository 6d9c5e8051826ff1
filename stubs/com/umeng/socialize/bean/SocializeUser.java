// Stand-in for the Umeng social SDK's SocializeUser (plain stand-in, not the real SDK).
package com.umeng.socialize.bean;

import java.util.List;

/**
 * The user's accounts and the one they logged in with.
 */
public class SocializeUser {
    public List<SnsAccount> mAccounts;
    public SnsAccount mLoginAccount;
}
