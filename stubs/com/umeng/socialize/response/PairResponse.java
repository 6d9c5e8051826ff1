// Stand-in for the Umeng social SDK's PairResponse (plain stand-in, not the real SDK).
package com.umeng.socialize.response;

import com.umeng.socialize.bean.SNSPair;

/**
 * A platform account as the service knows it: the pair asked about and whether it is bound.
 */
public class PairResponse {
    public final int stCode;
    public final SNSPair pair;
    public final boolean bound;

    public PairResponse(int stCode, SNSPair pair, boolean bound) {
        this.stCode = stCode;
        this.pair = pair;
        this.bound = bound;
    }
}
