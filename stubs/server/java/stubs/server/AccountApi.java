/*
 * Serves the account endpoints from in-memory state: register copies the seed users table into the
 * server's users map and binds each path to a handler. Handlers read request params and answer
 * through StubServer.ok or fail, and login, registration and third-party login all issue a random
 * token recorded in server.tokens against the user id.
 */
package stubs.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** Accounts: SMS codes, registration, password and third-party login, passwords, profile, avatar, feedback. */
public final class AccountApi {
	public static final class User {
		public String userId;
		public String phoneNumber = "";
		public String password = "";
		public String openId = "";
		public String nickName = "";
		public String userIcon = "";
		public int gender = 2;
		public long birthday;
	}

	final StubServer server;
	/** The last code sent to each phone number. */
	final Map<String, String> codes = new ConcurrentHashMap<String, String>();
	final List<String[]> suggestions = new ArrayList<String[]>();
	final Random random = new Random();

	private AccountApi(StubServer server) {
		this.server = server;
	}

	static void register(StubServer server) {
		AccountApi api = new AccountApi(server);
		for (Catalog.Row row : server.catalog.table("users")) {
			User u = new User();
			u.userId = row.get("userId");
			u.phoneNumber = row.get("phoneNumber");
			u.password = row.get("password");
			u.nickName = row.get("nickName");
			u.userIcon = row.get("userIcon");
			u.gender = row.num("gender");
			u.birthday = Long.parseLong(row.get("birthday"));
			server.users.put(u.userId, u);
		}
		server.handle("/sendMobileCheckCode", api::sendCode);
		server.handle("/passwordResetCheckCode", api::sendResetCode);
		server.handle("/checkVCode", api::checkCode);
		server.handle("/mobileRegister", api::register);
		server.handle("/mobileLogin", api::login);
		server.handle("/openLogin", api::openLogin);
		server.handle("/passwordReset", api::resetPassword);
		server.handle("/changePassword", api::changePassword);
		server.handle("/reportSuggestion", api::reportSuggestion);
		server.handle("/getUserInfo", api::userInfo);
		server.handle("/editUserInfo", api::editUserInfo);
		server.handle("/updateUserImage", api::updateUserImage);
	}

	static String phone(StubServer.Request r) {
		return r.params.containsKey("phoneNumber") ? r.param("phoneNumber") : r.param("mobile");
	}

	static String code(StubServer.Request r) {
		return r.params.containsKey("checkcode") ? r.param("checkcode") : r.param("checkCode");
	}

	User byPhone(String phone) {
		for (User u : server.users.values()) {
			if (!phone.isEmpty() && u.phoneNumber.equals(phone)) {
				return u;
			}
		}
		return null;
	}

	boolean codeMatches(StubServer.Request r) {
		String sent = codes.get(phone(r));
		return sent != null && sent.equals(code(r));
	}

	String sendCode(StubServer.Request r) {
		String phone = phone(r);
		if (!phone.matches("\\d{11}")) {
			return StubServer.fail(2, "手机号格式不正确");
		}
		String code = String.format("%04d", random.nextInt(10000));
		codes.put(phone, code);
		// The code is printed to standard output instead of being sent by SMS, so a tester reads
		// it from the console; a new request replaces the number's earlier code, and a successful
		// register or password reset removes it.
		System.out.println("code for " + phone + ": " + code);
		return StubServer.ok(null);
	}

	String sendResetCode(StubServer.Request r) {
		return byPhone(phone(r)) == null ? StubServer.fail(2, "该手机号未注册") : sendCode(r);
	}

	String checkCode(StubServer.Request r) {
		return codeMatches(r) ? StubServer.ok(null) : StubServer.fail(2, "验证码错误");
	}

	String register(StubServer.Request r) {
		String phone = phone(r);
		if (!codeMatches(r)) {
			return StubServer.fail(2, "验证码错误");
		}
		if (byPhone(phone) != null) {
			return StubServer.fail(2, "该手机号已注册");
		}
		if (r.param("userPassword").isEmpty()) {
			return StubServer.fail(2, "密码不能为空");
		}
		codes.remove(phone);
		User u = newUser();
		u.phoneNumber = phone;
		u.password = r.param("userPassword");
		return StubServer.ok(Json.obj().put("list", Json.arr().add(session(u))));
	}

	String login(StubServer.Request r) {
		User u = byPhone(r.param("username"));
		if (u == null || !u.password.equals(r.param("userPassword"))) {
			return StubServer.fail(2, "用户名或密码错误");
		}
		return StubServer.ok(Json.obj().put("list", Json.arr().add(session(u))));
	}

	/** Third-party login: the user is found (or made) by login mode and openId. */
	String openLogin(StubServer.Request r) {
		if (r.param("openId").isEmpty() || r.param("accessToken").isEmpty()) {
			return StubServer.fail(2, "登录失败");
		}
		String openId = r.param("mode") + ":" + r.param("openId");
		User user = null;
		for (User u : server.users.values()) {
			if (u.openId.equals(openId)) {
				user = u;
			}
		}
		if (user == null) {
			user = newUser();
			user.openId = openId;
			user.nickName = r.param("nickName");
			user.userIcon = r.param("iconUrl");
		}
		return StubServer.ok(Json.obj().put("list", Json.arr().add(session(user))));
	}

	synchronized User newUser() {
		User u = new User();
		u.userId = String.valueOf(100001 + server.users.size());
		server.users.put(u.userId, u);
		return u;
	}

	/** Issues a new token and describes the user as the login parse reads it. */
	Json.Obj session(User u) {
		String token = UUID.randomUUID().toString().replace("-", "");
		server.tokens.put(token, u.userId);
		return describe(u, token).put("refreshToken", UUID.randomUUID().toString().replace("-", ""));
	}

	static Json.Obj describe(User u, String token) {
		return Json.obj().put("userId", u.userId).put("userIcon", u.userIcon).put("token", token).put("nickName", u.nickName)
				.put("birthday", u.birthday).put("gender", u.gender).put("phoneNumber", u.phoneNumber).put("username", u.phoneNumber);
	}

	String resetPassword(StubServer.Request r) {
		User u = byPhone(phone(r));
		if (u == null || !codeMatches(r)) {
			return StubServer.fail(2, "验证码错误");
		}
		if (r.param("userPassword").isEmpty()) {
			return StubServer.fail(2, "密码不能为空");
		}
		codes.remove(u.phoneNumber);
		u.password = r.param("userPassword");
		return StubServer.ok(null);
	}

	/** The user of the request's token; null (and a failure) when the token is unknown or names another user. */
	User caller(StubServer.Request r) {
		User u = server.user(r);
		return u == null || (r.params.containsKey("userId") && !r.param("userId").equals(u.userId)) ? null : u;
	}

	String changePassword(StubServer.Request r) {
		User u = caller(r);
		if (u == null) {
			return StubServer.fail(3, "请先登录");
		}
		if (!u.password.equals(r.param("oldPassword"))) {
			return StubServer.fail(2, "原密码错误");
		}
		if (r.param("newPassword").isEmpty()) {
			return StubServer.fail(2, "密码不能为空");
		}
		u.password = r.param("newPassword");
		return StubServer.ok(null);
	}

	String reportSuggestion(StubServer.Request r) {
		if (r.param("content").trim().isEmpty()) {
			return StubServer.fail(2, "内容不能为空");
		}
		synchronized (suggestions) {
			suggestions.add(new String[] {r.param("userId"), r.param("contactInfo"), r.param("content")});
		}
		return StubServer.ok(null);
	}

	String userInfo(StubServer.Request r) {
		User u = caller(r);
		if (u == null) {
			return StubServer.fail(3, "请先登录");
		}
		String token = r.headers.containsKey("authtoken") ? r.headers.get("authtoken") : r.param("token");
		return StubServer.ok(Json.obj().put("list", Json.arr().add(describe(u, token))));
	}

	/** editInfoList: {"editInfoList":[{"editType":0 gender|1 nickname|2 birthday seconds,"editValue":...}]} */
	String editUserInfo(StubServer.Request r) {
		User u = caller(r);
		if (u == null) {
			return StubServer.fail(3, "请先登录");
		}
		try {
			for (Object o : (List<?>) ((Map<?, ?>) Json.parse(r.param("editInfoList"))).get("editInfoList")) {
				Map<?, ?> edit = (Map<?, ?>) o;
				String value = String.valueOf(edit.get("editValue"));
				int type = (int) Double.parseDouble(String.valueOf(edit.get("editType")));
				if (type == 0) {
					u.gender = (int) Double.parseDouble(value);
				} else if (type == 1) {
					u.nickName = value;
				} else if (type == 2) {
					u.birthday = (long) Double.parseDouble(value);
				}
			}
		} catch (RuntimeException e) {
			return StubServer.fail(2, "参数错误");
		}
		return StubServer.ok(null);
	}

	/** Keeps the uploaded headerImage; content.list is a JSON string holding userIcon. */
	String updateUserImage(StubServer.Request r) {
		User u = caller(r);
		if (u == null) {
			return StubServer.fail(3, "请先登录");
		}
		byte[] image = r.files.get("headerImage");
		if (image == null || image.length == 0) {
			return StubServer.fail(2, "没有图片");
		}
		u.userIcon = server.store("avatar" + u.userId + "_" + System.currentTimeMillis() + ".png", image);
		return StubServer.ok(Json.obj().put("list", Json.obj().put("userIcon", u.userIcon).toString()));
	}
}
