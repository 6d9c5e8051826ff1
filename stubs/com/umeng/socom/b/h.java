// Stand-in for the Umeng common library's string helper com.umeng.socom.b.h (plain stand-in, not the real SDK).
package com.umeng.socom.b;

public class h {

    /** @return true if the string is null or empty */
    public static boolean c(String str) {
        return str == null || str.length() == 0;
    }
}
