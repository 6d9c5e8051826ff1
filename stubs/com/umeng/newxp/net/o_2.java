// Stand-in for the Umeng xp SDK's e-wall response holder com.umeng.newxp.net.o (named o_2 here) (plain stand-in, not the real SDK).
package com.umeng.newxp.net;

import org.json.JSONObject;

/**
 * The raw JSON of the last exchange response (its "ecom"/"walls" describe an e-wall).
 */
public class o_2 {
	public JSONObject t;

	public o_2() {
	}

	public o_2(JSONObject json) {
		t = json;
	}
}
