/*
 * Base for components bound to the Application held by TokenStore: attach stores it and then calls
 * onAttach, and detach calls onDestroy before clearing it. Settings and app key come from the
 * TokenStore singleton, and getContext returns null while detached.
 */
package analytics;

import android.app.Application;
import android.content.Context;

public abstract class AppComponent {
    private Application application;

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return application == null ? null : application.getApplicationContext();
    }

    public AppEnv getSettings() {
        return TokenStore.getInstance().getEnv();
    }

    public String getAppKey() {
        return TokenStore.getInstance().getToken();
    }

    protected abstract void onAttach(Application application);

    protected abstract void onDestroy();

    final void attach(TokenStore tokenStore) {
        application = tokenStore.getApplication();
        onAttach(application);
    }

    final void detach() {
        onDestroy();
        application = null;
    }
}
