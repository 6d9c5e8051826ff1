package analytics;

import android.app.PendingIntent;
import android.content.Context;

/**
 * 扩展用的 pending intent 工厂类
 */
public interface NotificationIntentFactory {
    /**
     * 创建 pending intent
     */
    PendingIntent createPendingIntent(Context context);

    /**
     * 创建不同目标的 pending intent
     */
    PendingIntent createPendingIntentForTarget(Context context, String target, String action);
}
