package analytics;

import android.util.Log;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * A WebChromeClient that gives the page a JavaScript object named interfaceName whose functions
 * call the public static methods of a Java class (each taking the WebView first, then the
 * JavaScript arguments). The calls go through prompt(), so no addJavascriptInterface is needed;
 * the method's return value comes back to JavaScript.
 */
public class BaseChromeClient extends WebChromeClient {
	private static final String TAG = "BaseChromeClient";
	private static final int INJECT_PROGRESS = 25;

	private final String interfaceName;
	private final Map<String, Method> methods = new HashMap<String, Method>();
	private final String injectScript;
	private boolean injected;

	public BaseChromeClient(String interfaceName, Class object) {
		this.interfaceName = interfaceName;
		StringBuilder js = new StringBuilder();
		js.append("javascript:(function(){if(window.").append(interfaceName).append("&&window.")
				.append(interfaceName).append(".__bridge)return;var b=window.").append(interfaceName)
				.append("={__bridge:true};function call(m,a){var r=prompt(JSON.stringify({bridge:'")
				.append(interfaceName).append("',method:m,args:Array.prototype.slice.call(a)}));")
				.append("try{return JSON.parse(r).result;}catch(e){return undefined;}}");
		for (Method method : object.getMethods()) {
			Class<?>[] params = method.getParameterTypes();
			if (!Modifier.isStatic(method.getModifiers()) || params.length == 0 || params[0] != WebView.class) {
				continue;
			}
			methods.put(method.getName() + "/" + (params.length - 1), method);
			js.append("b.").append(method.getName()).append("=function(){return call('")
					.append(method.getName()).append("',arguments);};");
		}
		js.append("})();");
		injectScript = js.toString();
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress < INJECT_PROGRESS) {
			injected = false;
		} else if (!injected) {
			view.loadUrl(injectScript);
			injected = true;
		}
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
		JSONObject call;
		try {
			call = new JSONObject(message);
		} catch (Exception e) {
			return super.onJsPrompt(view, url, message, defaultValue, result);
		}
		if (!interfaceName.equals(call.optString("bridge"))) {
			return super.onJsPrompt(view, url, message, defaultValue, result);
		}
		result.confirm(invoke(view, call.optString("method"), call.optJSONArray("args")));
		return true;
	}

	private String invoke(WebView view, String name, JSONArray args) {
		JSONObject response = new JSONObject();
		try {
			int count = args == null ? 0 : args.length();
			Method method = methods.get(name + "/" + count);
			if (method == null) {
				response.put("code", 500);
				response.put("result", "method " + name + " with " + count + " arguments not found");
				return response.toString();
			}
			Class<?>[] types = method.getParameterTypes();
			Object[] values = new Object[count + 1];
			values[0] = view;
			for (int i = 0; i < count; i++) {
				values[i + 1] = convert(args.isNull(i) ? null : args.get(i), types[i + 1]);
			}
			Object value = method.invoke(null, values);
			response.put("code", 200);
			response.put("result", value == null ? JSONObject.NULL : value);
		} catch (Exception e) {
			Log.w(TAG, "call " + name + " failed", e);
			try {
				response.put("code", 500);
				response.put("result", String.valueOf(e.getCause() != null ? e.getCause() : e));
			} catch (Exception ignored) {
			}
		}
		return response.toString();
	}

	private static Object convert(Object value, Class<?> type) {
		if (type == String.class) {
			return value == null ? null : String.valueOf(value);
		}
		if (type == int.class || type == Integer.class) {
			return value instanceof Number ? ((Number) value).intValue() : value == null ? 0 : Integer.parseInt(String.valueOf(value));
		}
		if (type == long.class || type == Long.class) {
			return value instanceof Number ? ((Number) value).longValue() : value == null ? 0L : Long.parseLong(String.valueOf(value));
		}
		if (type == double.class || type == Double.class) {
			return value instanceof Number ? ((Number) value).doubleValue() : value == null ? 0d : Double.parseDouble(String.valueOf(value));
		}
		if (type == boolean.class || type == Boolean.class) {
			return value instanceof Boolean ? value : Boolean.parseBoolean(String.valueOf(value));
		}
		return value;
	}
}
