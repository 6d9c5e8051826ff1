/*
 * Handles env-change broadcasts for this app's package only. It compares the code in the broadcast
 * with the environment held in the registry, stores the new value when they differ and notifies
 * the registry's listener.
 */
package analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class EnvChangeReceiver extends BroadcastReceiver {

	final TokenStore registry;

	EnvChangeReceiver(TokenStore registry) {
		this.registry = registry;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (AppEnv.ACTION_ENV_CHANGED.equals(action)) {
			String packageName = intent.getStringExtra(AppEnv.EXTRA_PACKAGE_NAME);
			// If the extra is missing, the code defaults to release (0).
			int envCode = intent.getIntExtra(AppEnv.ENV_CODE_KEY, AppEnv.ENV_RELEASE.getCode());

			String currentPackage = registry.context.getPackageName();
			AppEnv oldEnv = registry.env;
			// A null or foreign package name never matches, so nothing happens. Comparison is by
			// code: if the current environment is ENV_BETA (1) and the broadcast carries 2, env
			// becomes ENV_ALPHA and the listener fires.
			if (currentPackage.equals(packageName) && (oldEnv.getCode() != envCode)) {
				// Codes other than 0, 1 and 2 become ENV_RELEASE. So code 7 received while on
				// release still notifies the listener, with release again.
				registry.env = AppEnv.fromCode(envCode);
				registry.listener.onEnvChanged(packageName, registry.env);
			}
		}
	}
}
