/*
 * Groups the custom permission name strings declared for two push message services under one
 * nested holder class.
 */
package analytics;

public final class Permissions {

    /** 推送权限 */
    public static final class PushPermissions {
        /** 小米推送权限 */
        public static final String MIPUSH_RECEIVE = "com.hj.cet4.permission.MIPUSH_RECEIVE";
        /** 极光推送权限 */
        public static final String JPUSH_MESSAGE = "com.hj.cet4.permission.JPUSH_MESSAGE";
    }

}
