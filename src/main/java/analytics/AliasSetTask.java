package analytics;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.TimerTask;

final class AliasSetTask extends TimerTask {
    final String alias;
    final Context context;
    int attempts = 0;

    AliasSetTask(String alias, Context context) {
        this.alias = alias;
        this.context = context;
    }

    @Override
    public void run() {
        String sodiumAlias = HashUtils.Hasher.hash(alias);

        //registration id为空时，重试三次
        while (attempts++ < 3) {
            String registrationId = PushManager.getRegistrationId(context);
            if (!TextUtils.isEmpty(registrationId)) {
                if (!PushManager.isXiaomiDevice()) {
                    TagAliasCallback tagAliasCallback = new TagAliasCallback(context);
                    tagAliasCallback.setAlias(alias);
                    PushClient.setAlias(context, sodiumAlias, tagAliasCallback);
                } else {
                    MiPushCommands.setAlias(context, sodiumAlias, null);
                }
                break;
            } else {
                //最后一次尝试时通知SDK服务
                if (attempts == 3) {
                    AppLogger.warn("PushSdkProvider", "setAlias timeout retry");
                    Bundle dataBundle = new Bundle();
                    dataBundle.putString("type", "set_alias");
                    dataBundle.putString("arg1", sodiumAlias);
                    dataBundle.putString("arg2", "false");
                    AppUtils2
                            .startSdkService(context, "com.quavivik.pushsdk.server.SET_SUCCESS", dataBundle, PushManager.isXiaomiDevice());
                }
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
