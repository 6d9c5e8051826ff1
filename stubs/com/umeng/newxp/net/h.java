// Stand-in for the Umeng xp SDK's server list com.umeng.newxp.net.h (plain stand-in, not the real SDK).
package com.umeng.newxp.net;

public class h {
	/** request servers (first one used) */
	public static final String[] e = {"http://ex.mobmore.example/api/request", "http://ex.puata.example/api/request"};
	/** report servers (first one used) */
	public static final String[] f = {"http://ex.mobmore.example/api/report", "http://ex.puata.example/api/report"};
}
