package analytics;

import android.content.Context;

/**
 * 判断服务状态的接口
 */
public interface ServiceStatusChecker {
    /**
     * 判断推送服务的状态
     */
    int checkStatus(Context context, PushNotification pushNotification);
}
