// Stand-in for the Hujiang account server (sign-in API on pass.vendor.example, registration-type query, third-party login mobile.ashx, bind page, web registration pages) (plain stand-in, not the real service).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Keeps the accounts in memory (seeded from stubs/data/account/users.txt) and answers each act
 * the login module sends, checking its sign as the app computes it: md5 of "act=ACT", the other
 * params as sorted "&k=v", then the secret of the app id. Passwords are held as the lower-case
 * md5 hex the app sends. Tests read what it holds under /__stub/ (code, account, mail).
 */
public class AccountService implements LocalServer.Service {
	private static final String PASS = "http://pass.vendor.example";
	private static final String USERNAME = "^[_0-9a-zA-Z\u4e00-\u9fa5]{2,12}$";
	private static final String MOBILE = "^1\\d{10}$";

	static final class Account {
		int id;
		String username, password, email = "", mobile = "", focus = "", token = "", ssoToken = "";
	}

	private final Map<String, String> secrets = new HashMap<String, String>();
	private final String registerType;
	private final List<String[]> interests = new ArrayList<String[]>();
	private final List<Account> accounts = new ArrayList<Account>();
	/** purpose:mobile -> code still valid; mobile -> last code sent (for the tests) */
	private final Map<String, String> codes = new HashMap<String, String>();
	private final Map<String, String> lastCodes = new HashMap<String, String>();
	/** plat:third-party uid -> account id */
	private final Map<String, Integer> bindings = new HashMap<String, Integer>();
	/** address -> last mail sent */
	private final Map<String, String> outbox = new HashMap<String, String>();
	private final SecureRandom random = new SecureRandom();
	private int nextId = 10001;

	public AccountService() throws IOException {
		File dir = new File(LocalServer.DATA, "account");
		Properties settings = new Properties();
		settings.load(Files.newBufferedReader(new File(dir, "service.properties").toPath(), StandardCharsets.UTF_8));
		for (String name : settings.stringPropertyNames()) {
			if (name.startsWith("app.")) {
				secrets.put(name.substring(4), settings.getProperty(name));
			}
		}
		registerType = settings.getProperty("register.type", "1");
		for (String[] f : lines(new File(dir, "interests.txt"))) {
			interests.add(f);
		}
		for (String[] f : lines(new File(dir, "users.txt"))) {
			Account a = create(f[0], md5(f[1]));
			a.email = f[2].equals("-") ? "" : f[2];
			a.mobile = f[3].equals("-") ? "" : f[3];
		}
	}

	private static List<String[]> lines(File file) throws IOException {
		List<String[]> result = new ArrayList<String[]>();
		for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
			if (!line.isEmpty() && !line.startsWith("#")) {
				result.add(line.split("\t"));
			}
		}
		return result;
	}

	public String[] hosts() {
		return new String[] { "pass.vendor.example", "pass.example", "register.example", "app.service.example",
				"app.vendor.example", "bind.quavivik.example" };
	}

	public synchronized void handle(LocalServer.Request request, LocalServer.Response response) throws IOException {
		String host = request.host, path = request.path;
		if (path.startsWith("/__stub/")) {
			stub(request, response);
		} else if (host.equals("register.example")) {
			response.text(200, registerType);
		} else if (host.equals("app.service.example") && path.equals("/outapp/handle/mobile.ashx")) {
			thirdPartyLogin(request, response);
		} else if (host.equals("app.vendor.example") && path.equals("/outapp/binds/bind/mobile.aspx")) {
			bindPage(request, response);
		} else if (host.equals("bind.quavivik.example")) {
			html(response, "<p>绑定成功</p>");
		} else if (host.equals("pass.example") && path.equals("/signup/mobile/register.aspx")) {
			registerForm(response, request.param("source"), "");
		} else if (host.equals("pass.vendor.example") && path.startsWith("/signup/api/")) {
			api(request, response, path.substring("/signup/api/".length()));
		} else if (host.equals("pass.vendor.example") && path.equals("/signup/mobile/register.aspx")) {
			webRegister(request, response);
		} else if (host.equals("pass.vendor.example") && path.equals("/signup/mobile/Success.aspx")) {
			html(response, "<p>注册成功</p><a href=\"" + PASS + "/signup/mobile/Success.aspx?back\">返回</a>");
		} else {
			response.notFound();
		}
	}

	// ---- the sign-in API (login.aspx, mobile.aspx, account.aspx) ----

	private void api(LocalServer.Request request, LocalServer.Response response, String page) {
		String act = request.param("act");
		String secret = secrets.get(String.valueOf(request.param("appid")));
		if (act == null || secret == null) {
			reply(response, "-1", "应用未授权", null);
			return;
		}
		List<String> pairs = new ArrayList<String>();
		for (Map.Entry<String, String> e : request.params.entrySet()) {
			if (!e.getKey().equals("act") && !e.getKey().equals("sign") && !e.getKey().equals("appid")) {
				pairs.add(e.getKey() + "=" + e.getValue());
			}
		}
		Collections.sort(pairs);
		StringBuilder signed = new StringBuilder("act=").append(act);
		for (String pair : pairs) {
			signed.append('&').append(pair);
		}
		if (!md5(signed.append(secret).toString()).equals(request.param("sign"))) {
			reply(response, "-1", "签名错误", null);
			return;
		}
		String mobile = p(request, "mobile");
		Account a;
		switch (act) {
		case "loginverify":
			a = find(p(request, "account"));
			if (a == null || !a.password.equals(p(request, "password"))) {
				reply(response, "3", "用户名或密码错误", null);
			} else {
				reply(response, "0", "登录成功", session(a));
			}
			return;
		case "register":
			if (page.equals("account.aspx")) {
				String username = p(request, "username"), email = p(request, "email");
				if (!username.matches(USERNAME)) {
					reply(response, "8", "用户名格式不正确", null);
				} else if (find(username) != null) {
					reply(response, "2", "用户名已存在", null);
				} else if (!email.contains("@") || find(email) != null) {
					reply(response, "4", "该邮箱不可用", null);
				} else {
					a = create(username, p(request, "password"));
					a.email = email;
					reply(response, "0", "注册成功", session(a));
				}
			} else if (!takeCode("register:" + mobile, p(request, "validationcode"))) {
				reply(response, "5", "动态码错误或已过期", null);
			} else if (find(mobile) != null) {
				reply(response, "6", "该手机号已注册", null);
			} else {
				a = create("hj_" + nextId, p(request, "password"));
				a.mobile = mobile;
				reply(response, "0", "注册成功", session(a));
			}
			return;
		case "check_mobile":
			if (!mobile.matches(MOBILE)) {
				reply(response, "7", "手机号格式不正确", null);
			} else if (find(mobile) != null) {
				reply(response, "6", "该手机号已注册", null);
			} else {
				reply(response, "0", "手机号可用", null);
			}
			return;
		case "send_validation_code":
			if (!mobile.matches(MOBILE)) {
				reply(response, "7", "手机号格式不正确", null);
			} else {
				sendCode("register:", mobile);
				reply(response, "0", "发送成功", null);
			}
			return;
		case "modify_username":
			a = byId(p(request, "userid"));
			String username = p(request, "username");
			Account other = find(username);
			if (a == null) {
				reply(response, "1", "用户不存在", null);
			} else if (!username.matches(USERNAME)) {
				reply(response, "8", "用户名格式不正确", null);
			} else if (other != null && other != a) {
				reply(response, "2", "用户名已存在", null);
			} else {
				a.username = username;
				reply(response, "0", "修改成功", null);
			}
			return;
		case "get_reg_focus":
			JsonArray list = new JsonArray();
			for (String[] interest : interests) {
				JsonObject item = new JsonObject();
				item.addProperty("id", interest[0]);
				item.addProperty("title", interest[1]);
				list.add(item);
			}
			reply(response, "0", "", list);
			return;
		case "update_user_focus":
			a = byId(p(request, "userid"));
			if (a == null) {
				reply(response, "1", "用户不存在", null);
			} else {
				a.focus = p(request, "fid");
				reply(response, "0", "保存成功", null);
			}
			return;
		case "check_bind_mobile":
		case "get_email":
			a = find(p(request, "userid"));
			if (a == null) {
				reply(response, "1", "用户不存在", null);
				return;
			}
			JsonObject data = new JsonObject();
			if (act.equals("get_email")) {
				data.addProperty("username", a.username);
				data.addProperty("email", a.email);
			} else {
				data.addProperty("isbind", !a.mobile.isEmpty());
			}
			reply(response, "0", "", data);
			return;
		case "send_resetpassword_email":
			a = find(p(request, "email"));
			if (a == null || !a.email.equals(p(request, "email"))) {
				reply(response, "9", "该邮箱未注册", null);
			} else {
				outbox.put(a.email, a.username + "，请打开链接重置密码：" + PASS + "/signup/resetpassword.aspx?key="
						+ hex(16));
				reply(response, "0", "邮件已发送", null);
			}
			return;
		case "send_mobilevalidcode_for_resetpassword":
			a = find(mobile);
			if (a == null || !a.mobile.equals(mobile)) {
				reply(response, "10", "该手机号未绑定账号", null);
			} else {
				sendCode("reset:", mobile);
				JsonObject sent = new JsonObject();
				sent.addProperty("mobile", mobile);
				reply(response, "0", "发送成功", sent);
			}
			return;
		case "reset_password_by_mobile":
			a = find(mobile);
			if (a == null || !a.mobile.equals(mobile) || !takeCode("reset:" + mobile, p(request, "validcode"))) {
				reply(response, "5", "动态码错误或已过期", null);
			} else {
				a.password = p(request, "password");
				reply(response, "0", "密码重置成功", null);
			}
			return;
		default:
			reply(response, "-2", "未知的请求", null);
		}
	}

	private static String p(LocalServer.Request request, String name) {
		String value = request.param(name);
		return value == null ? "" : value;
	}

	private void reply(LocalServer.Response response, String code, String message, JsonElement data) {
		JsonObject reply = new JsonObject();
		reply.addProperty("code", code);
		reply.addProperty("message", message);
		reply.add("data", data);
		response.json(reply.toString());
	}

	/** a fresh session of the account: {user:{userid, username}, token, sso_token} */
	private JsonObject session(Account a) {
		a.token = hex(16);
		a.ssoToken = hex(16);
		JsonObject user = new JsonObject();
		user.addProperty("userid", String.valueOf(a.id));
		user.addProperty("username", a.username);
		JsonObject data = new JsonObject();
		data.add("user", user);
		data.addProperty("token", a.token);
		data.addProperty("sso_token", a.ssoToken);
		return data;
	}

	private Account create(String username, String passwordHash) {
		Account a = new Account();
		a.id = nextId++;
		a.username = username;
		a.password = passwordHash;
		accounts.add(a);
		return a;
	}

	/** the account with this user name, mail address or mobile number */
	private Account find(String name) {
		for (Account a : accounts) {
			if (!name.isEmpty() && (name.equals(a.username) || name.equals(a.email) || name.equals(a.mobile))) {
				return a;
			}
		}
		return null;
	}

	private Account byId(String id) {
		for (Account a : accounts) {
			if (String.valueOf(a.id).equals(id)) {
				return a;
			}
		}
		return null;
	}

	private void sendCode(String purpose, String mobile) {
		String code = String.valueOf(100000 + random.nextInt(900000));
		codes.put(purpose + mobile, code);
		lastCodes.put(mobile, code);
	}

	private boolean takeCode(String key, String code) {
		if (!code.isEmpty() && code.equals(codes.get(key))) {
			codes.remove(key);
			return true;
		}
		return false;
	}

	// ---- third-party login and the bind page ----

	private void thirdPartyLogin(LocalServer.Request request, LocalServer.Response response) {
		Integer id = bindings.get(p(request, "plat") + ":" + p(request, "uid"));
		JsonObject reply = new JsonObject();
		if (id == null) {
			reply.addProperty("ret", 1);
			reply.addProperty("msg", "该帐号尚未绑定");
		} else {
			Account a = byId(String.valueOf(id));
			JsonObject data = session(a);
			data.remove("user");
			data.addProperty("uid", a.id);
			data.addProperty("uname", a.username);
			reply.addProperty("ret", 0);
			reply.add("data", data);
		}
		response.json(reply.toString());
	}

	/** The page binds the third-party account (resultjson) to an account the user signs in with. */
	private void bindPage(LocalServer.Request request, LocalServer.Response response) {
		String platform = p(request, "platform"), json = p(request, "resultjson");
		String error = "";
		if (request.param("account") != null) {
			Account a = find(p(request, "account"));
			String uid = thirdPartyUid(platform, json);
			if (a == null || !a.password.equals(md5(p(request, "password")))) {
				error = "用户名或密码错误";
			} else if (uid == null) {
				error = "第三方授权信息无效";
			} else {
				bindings.put(platform + ":" + uid, a.id);
				html(response, refresh("http://bind.quavivik.example/outapp/binds/done.aspx?uname="
						+ encode(a.username) + "&uid=" + a.id));
				return;
			}
		}
		html(response, "<p>" + error + "</p><form action=\"http://app.vendor.example/outapp/binds/bind/mobile.aspx\""
				+ " method=\"post\">" + input("hidden", "platform", platform) + input("hidden", "resultjson", json)
				+ input("text", "account", "") + input("password", "password", "") + "</form>");
	}

	/** qq: the openid of the answer, sina: its uid */
	private static String thirdPartyUid(String platform, String json) {
		try {
			JsonObject answer = JsonParser.parseString(json).getAsJsonObject();
			String key = platform.equals("qq") ? "openid" : platform.equals("sina") ? "uid" : null;
			return key == null || !answer.has(key) ? null : answer.get(key).getAsString();
		} catch (RuntimeException e) {
			return null;
		}
	}

	// ---- web registration (the app's RegisterActivity page) ----

	private void registerForm(LocalServer.Response response, String source, String error) {
		html(response, "<p>" + error + "</p><form action=\"" + PASS + "/signup/mobile/register.aspx\" method=\"post\">"
				+ input("hidden", "source", source == null ? "" : source) + input("text", "username", "")
				+ input("password", "password", "") + input("text", "email", "") + "</form><a href=\"" + PASS
				+ "/signup/mobile/register.aspx?back\">返回</a>");
	}

	private void webRegister(LocalServer.Request request, LocalServer.Response response) {
		String username = p(request, "username"), password = p(request, "password"), email = p(request, "email");
		String error = !username.matches(USERNAME) ? "用户名请符合2-12位英文、数字或汉字"
				: find(username) != null ? "用户名已存在"
				: password.length() < 6 || password.length() > 20 ? "密码位数应该在6到20位之间"
				: !email.contains("@") || find(email) != null ? "该邮箱不可用" : null;
		if (error != null) {
			registerForm(response, request.param("source"), error);
			return;
		}
		Account a = create(username, md5(password));
		a.email = email;
		html(response, refresh(PASS + "/signup/mobile/Success.aspx?username=" + encode(username)));
	}

	// ---- what the tests may ask ----

	private void stub(LocalServer.Request request, LocalServer.Response response) {
		String what = request.path.substring("/__stub/".length());
		if (what.equals("code") && lastCodes.containsKey(p(request, "mobile"))) {
			response.text(200, lastCodes.get(p(request, "mobile")));
		} else if (what.equals("mail") && outbox.containsKey(p(request, "to"))) {
			response.text(200, outbox.get(p(request, "to")));
		} else if (what.equals("account") && (find(p(request, "name")) != null || byId(p(request, "userid")) != null)) {
			Account a = find(p(request, "name")) != null ? find(p(request, "name")) : byId(p(request, "userid"));
			JsonObject held = new JsonObject();
			held.addProperty("userid", String.valueOf(a.id));
			held.addProperty("username", a.username);
			held.addProperty("password", a.password);
			held.addProperty("email", a.email);
			held.addProperty("mobile", a.mobile);
			held.addProperty("focus", a.focus);
			held.addProperty("token", a.token);
			response.json(held.toString());
		} else {
			response.notFound();
		}
	}

	// ---- helpers ----

	private static void html(LocalServer.Response response, String body) {
		response.send(200, "text/html; charset=utf-8",
				("<html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>")
						.getBytes(StandardCharsets.UTF_8));
	}

	private static String refresh(String url) {
		return "<meta http-equiv=\"refresh\" content=\"0;url=" + url + "\">";
	}

	private static String input(String type, String name, String value) {
		return "<input type=\"" + type + "\" name=\"" + name + "\" value=\""
				+ value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;") + "\">";
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private String hex(int bytes) {
		byte[] b = new byte[bytes];
		random.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02x", x & 0xff));
		}
		return sb.toString();
	}

	static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte x : digest) {
				sb.append(String.format("%02x", x & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
