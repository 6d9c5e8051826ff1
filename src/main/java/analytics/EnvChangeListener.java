/*
 * EnvChangeReceiver calls this after updating the stored environment for this app.
 */
package analytics;

/**
 * 应用开发环境变化的回调
 */
public interface EnvChangeListener {
    void onEnvChanged(String packageName, AppEnv newEnv);
}
