/*
 * A stand-in for the platform server (user centre, billing and content), for tests and the example run; it is not
 * part of the SDK. new PlatformServer("yx19196key").start() binds 127.0.0.1 on a free port and points the JVM's HTTP
 * proxy at it, so the SDK's URLs stay as written: ucapi.sdkportal.example/Api/<name>, open.sdkportal.example/api,
 * pv.sohu.com/cityjson and the images on img.sdkportal.example. Content comes from stubs/server/content.json (read
 * relative to the working directory, the project root). Billing answers unpaid unless a test adds coins or vouchers.
 * Test hooks: start(), stop(), registerUser(name, pwd, phone), lastCode(phone), addCoins(user, n),
 * addGiftCoins(user, n), setCoinState(user, state), addVoucher(user, name, amount, minimum, etime, serverNum),
 * addAdvert(image, link), payRecords(user), roleData(), lastRequest(name), content().
 */
package com.yx19196.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Answers the SDK's HTTP calls in one handler: query string and form body are parsed into one map
 * (a body key overrides the same query key), PNGs are drawn outside the lock, and everything else
 * is routed by host and path under the instance lock, which the test hooks share, to the
 * user-centre, open-API or IP-echo answers, with 404 for anything unmatched and 500 carrying the
 * exception text on any failure. Each user-centre and open-API call must carry flag equal to md5
 * of the username (the phone for the phone-code calls) + time + pid + pkey. Payments subtract only
 * a stored voucher that is unexpired, fits the server and whose minimum the amount meets; coin
 * payments debit the rounded-up remainder and record the order newest-first, alipay and sftpay
 * return MD5-signed parameter sets, and cardpay returns an HTML form.
 */
public class PlatformServer {
	private static final String CONTENT = "stubs/server/content.json";
	private static final String OPEN_URL = "http://open.sdkportal.example/api";
	private static final int PAGE = 10; // 礼包、帖子每页条数
	private static final int RECORD_PAGE = 15; // 充值记录每页条数
	// 不要求用户已存在的接口
	private static final List<String> FREE = Arrays.asList("reg", "sendPhoneCode", "checkPhoneCode", "getPayList",
			"getExitInfo", "submitGameData");
	private static final List<String> UC = Arrays.asList("reg", "login", "getUserInfo", "getUserOther",
			"updateUserOther", "sendPhoneCode", "checkPhoneCode", "updatePassword", "bindingPhone", "getVoucher",
			"getUserCoin", "getUserCoinOther", "getPayList", "getPayRecord", "getExitInfo", "submitGameData", "alipay",
			"sftpay", "lbpay", "lbzspay", "cardpay");

	private final String pkey;
	private final Gson gson = new Gson();
	private final Random random = new Random();
	private final JsonObject content;
	private final Map<String, User> users = new LinkedHashMap<String, User>();
	private final Map<String, String> codes = new HashMap<String, String>();
	private final List<Map<String, String>> roleData = new ArrayList<Map<String, String>>();
	private final Map<String, Map<String, String>> lastRequests = new HashMap<String, Map<String, String>>();
	private HttpServer server;
	private ExecutorService executor;
	private int seq = 10000;

	static class User {
		String id, name, pwd, phone, nickname, token, regtime;
		int coins, giftCoins;
		String coinState = "1";
		List<Map<String, String>> vouchers = new ArrayList<Map<String, String>>();
		List<Map<String, String>> records = new ArrayList<Map<String, String>>();
	}

	public PlatformServer(String pkey) throws IOException {
		this.pkey = pkey;
		content = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(CONTENT)), StandardCharsets.UTF_8))
				.getAsJsonObject();
	}

	// 启动并把 http 代理指向本机端口，返回端口
	public synchronized int start() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
		server.createContext("/", this::handle);
		executor = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "PlatformServer");
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(executor);
		server.start();
		int port = server.getAddress().getPort();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		System.setProperty("http.nonProxyHosts", ""); // 空串：127.0.0.1 也走代理（不设时 JDK 默认绕过本机）
		return port;
	}

	public synchronized void stop() {
		if (server != null) {
			server.stop(0);
			executor.shutdownNow();
			server = null;
		}
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		System.clearProperty("http.nonProxyHosts");
	}

	// ---- 测试钩子 ----
	public synchronized void registerUser(String name, String pwd, String phone) {
		newUser(name, pwd, phone);
	}

	public synchronized String lastCode(String phone) {
		return codes.get(phone);
	}

	public synchronized void addCoins(String user, int n) {
		user(user).coins += n;
	}

	public synchronized void addGiftCoins(String user, int n) {
		user(user).giftCoins += n;
	}

	// "0" 冻结，"1" 正常
	public synchronized void setCoinState(String user, String state) {
		user(user).coinState = state;
	}

	// etime: Unix 秒；serverNum 为空表示全区可用。返回 voucher_key
	public synchronized String addVoucher(String user, String name, int amount, double minimum, long etime,
			String serverNum) {
		Map<String, String> v = new LinkedHashMap<String, String>();
		v.put("type_id", String.valueOf(++seq));
		v.put("type_name", name);
		v.put("type_amount", String.valueOf(amount));
		v.put("type_Minimum", String.valueOf(minimum));
		v.put("type_etime", String.valueOf(etime));
		v.put("voucher_key", UUID.randomUUID().toString().replace("-", ""));
		v.put("server", serverNum == null ? "" : serverNum);
		user(user).vouchers.add(v);
		return v.get("voucher_key");
	}

	public synchronized void addAdvert(String image, String link) {
		JsonObject a = new JsonObject();
		a.addProperty("carousel_id", String.valueOf(++seq));
		a.addProperty("carousel_name", "广告" + seq);
		a.addProperty("carousel_image", image);
		a.addProperty("carousel_link", link);
		content.getAsJsonArray("adverts").add(a);
	}

	// 新的在前
	public synchronized List<Map<String, String>> payRecords(String user) {
		return new ArrayList<Map<String, String>>(user(user).records);
	}

	// submitGameData 收到的参数（去掉 pid、time、flag）
	public synchronized List<Map<String, String>> roleData() {
		return new ArrayList<Map<String, String>>(roleData);
	}

	// 用户中心接口 name 最近一次收到的参数
	public synchronized Map<String, String> lastRequest(String name) {
		return lastRequests.get(name);
	}

	// content.json 的内容，测试可往 gifts、posts 等数组里添加
	public JsonObject content() {
		return content;
	}

	private User user(String name) {
		User u = users.get(name);
		if (u == null) {
			throw new IllegalStateException("no such user: " + name);
		}
		return u;
	}

	private User newUser(String name, String pwd, String phone) {
		User u = new User();
		u.id = String.valueOf(++seq);
		u.name = name;
		u.pwd = pwd;
		u.phone = phone;
		u.regtime = String.valueOf(System.currentTimeMillis() / 1000);
		users.put(name, u);
		return u;
	}

	// ---- 请求处理 ----
	private void handle(HttpExchange ex) throws IOException {
		try {
			URI uri = ex.getRequestURI();
			String host = uri.getHost();
			if (host == null) {
				host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
			}
			String path = uri.getPath();
			Map<String, String> p = new LinkedHashMap<String, String>();
			parse(uri.getRawQuery(), p);
			parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
			if (host.equals("img.sdkportal.example") && path.endsWith(".png")) {
				send(ex, 200, "image/png", png(path));
				return;
			}
			String body = null;
			synchronized (this) {
				if (host.equals("pv.sohu.com") && path.equals("/cityjson")) {
					body = "var returnCitySN = {\"cip\": \"" + ex.getRemoteAddress().getAddress().getHostAddress()
							+ "\", \"cid\": \"00\", \"cname\": \"本机\"};";
				} else if (host.equals("ucapi.sdkportal.example") && path.startsWith("/Api/")
						&& UC.contains(path.substring(5))) {
					body = userCentre(path.substring(5), p, ex);
				} else if (host.equals("open.sdkportal.example") && path.equals("/api")) {
					body = openApi(p);
				}
			}
			if (body == null) {
				send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
			} else {
				String type = body.startsWith("{") ? "application/json" : "text/html";
				send(ex, 200, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private String userCentre(String name, Map<String, String> p, HttpExchange ex) throws Exception {
		lastRequests.put(name, p);
		String phone = p.get("phone");
		boolean byPhone = name.equals("sendPhoneCode") || name.equals("checkPhoneCode") || name.equals("bindingPhone");
		if (!signed(byPhone ? phone : p.get("username"), p)) {
			return fail("签名错误");
		}
		User u = users.get(nz(p.get("username")));
		if (u == null && !FREE.contains(name)) {
			return fail("用户不存在");
		}
		JsonObject r = ok("");
		switch (name) {
		case "reg":
			boolean byMobile = "3".equals(p.get("type"));
			if (u != null) {
				return fail("用户名已存在");
			}
			if (byMobile && !"1".equals(p.get("ignore_code")) && !codeOk(p.get("username"), p.get("code"))) {
				return fail("验证码错误");
			}
			u = newUser(p.get("username"), p.get("password"), byMobile ? p.get("username") : null);
			return login(u, "注册成功");
		case "login":
			if (!u.pwd.equals(p.get("password"))) {
				return fail("密码错误");
			}
			return login(u, "登录成功");
		case "getUserInfo":
			if (!nz(p.get("password")).isEmpty() && !u.pwd.equals(p.get("password"))) {
				return fail("密码错误");
			}
			r.addProperty("user_id", u.id);
			r.addProperty("user_name", u.name);
			r.addProperty("user_phone", nz(u.phone));
			r.addProperty("user_regtime", u.regtime);
			break;
		case "getUserOther":
			r.addProperty("other_username", u.name);
			r.addProperty("other_nickname", nz(u.nickname));
			break;
		case "updateUserOther":
			u.nickname = p.get("nickname");
			r.addProperty("errcMsg", "修改成功");
			break;
		case "sendPhoneCode":
			String code = String.format("%06d", random.nextInt(1000000));
			codes.put(phone, code);
			System.out.println("[PlatformServer] 短信 " + phone + "：您的验证码是 " + code);
			r.addProperty("errcMsg", "验证码已发送");
			break;
		case "checkPhoneCode":
			return codeOk(phone, p.get("code")) ? gson.toJson(ok("验证成功")) : fail("验证码错误");
		case "updatePassword":
			u.pwd = p.get("newPassword");
			r.addProperty("errcMsg", "密码修改成功");
			break;
		case "bindingPhone":
			if (!codeOk(phone, p.get("code"))) {
				return fail("验证码错误");
			}
			u.phone = phone;
			r.addProperty("errcMsg", "绑定成功");
			break;
		case "getVoucher":
			String serverNum = nz(p.get("serverNum"));
			JsonArray vouchers = new JsonArray();
			for (Map<String, String> v : u.vouchers) {
				JsonObject o = gson.toJsonTree(v).getAsJsonObject();
				String server = o.remove("server").getAsString();
				boolean expired = Long.parseLong(v.get("type_etime")) < System.currentTimeMillis() / 1000;
				// 0 可用，2 已失效，3 不可在该区使用
				o.addProperty("using", expired ? "2"
						: server.isEmpty() || serverNum.isEmpty() || server.equals(serverNum) ? "0" : "3");
				vouchers.add(o);
			}
			r.add("data", vouchers);
			break;
		case "getUserCoin":
		case "getUserCoinOther":
			r.addProperty("coin", name.equals("getUserCoin") ? u.coins : u.giftCoins);
			r.addProperty("coinstate", u.coinState);
			break;
		case "getPayList":
			r.add("data", content.get("paylist"));
			break;
		case "getPayRecord":
			if (u.records.isEmpty()) {
				return fail("暂无充值记录");
			}
			r.addProperty("total", String.valueOf(u.records.size()));
			r.add("data", gson.toJsonTree(page(u.records, Integer.parseInt(p.get("page")), RECORD_PAGE)));
			break;
		case "getExitInfo":
			r.add("data", content.get("adverts"));
			break;
		case "submitGameData":
			Map<String, String> role = new LinkedHashMap<String, String>(p);
			role.keySet().removeAll(Arrays.asList("pid", "time", "flag"));
			roleData.add(role);
			r.addProperty("errcMsg", "提交成功");
			break;
		default:
			return pay(name, u, p, ex);
		}
		return gson.toJson(r);
	}

	// alipay、sftpay、lbpay、lbzspay、cardpay
	private String pay(String name, User u, Map<String, String> p, HttpExchange ex) throws Exception {
		String amount = p.get("amount");
		double total = Double.parseDouble(amount);
		// 只减去该用户仍可用的代金券自己的面额，不信客户端发来的 deduction
		String key = p.get("vouKey");
		Map<String, String> vou = null;
		for (Map<String, String> v : u.vouchers) {
			if (v.get("voucher_key").equals(key) && Long.parseLong(v.get("type_etime")) >= System.currentTimeMillis() / 1000
					&& (v.get("server").isEmpty() || v.get("server").equals(nz(p.get("serverNum"))))
					&& total >= Double.parseDouble(v.get("type_Minimum"))) {
				vou = v;
			}
		}
		double need = Math.max(0, total - (vou == null ? 0 : Double.parseDouble(vou.get("type_amount"))));
		String fee = String.format("%.2f", need);
		String now = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		if (name.equals("cardpay")) {
			return "<html><head><meta charset=\"utf-8\"><title>充值卡支付</title></head><body><h3>充值卡支付</h3>"
					+ "<p>账号：" + html(u.name) + "</p><p>订单号：" + html(p.get("order")) + "</p><p>金额：" + fee
					+ " 元</p><form><p>卡号：<input name=\"cardno\"/></p><p>密码：<input name=\"cardpwd\" "
					+ "type=\"password\"/></p><input type=\"submit\" value=\"确认支付\"/></form></body></html>";
		}
		if (name.startsWith("lb")) {
			boolean gift = name.equals("lbzspay");
			int cost = (int) Math.ceil(need);
			if ("0".equals(u.coinState)) {
				return fail("龙币已冻结，详情请联系客服！");
			}
			if ((gift ? u.giftCoins : u.coins) < cost) {
				return fail("余额不足");
			}
			if (gift) {
				u.giftCoins -= cost;
			} else {
				u.coins -= cost;
			}
			u.vouchers.remove(vou);
			Map<String, String> rec = new LinkedHashMap<String, String>();
			rec.put("recharge_bank", gift ? "赠送龙币" : "龙币");
			rec.put("recharge_game", gameName());
			rec.put("recharge_finishTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			rec.put("recharge_amount", amount);
			rec.put("recharge_pidOrder", p.get("order"));
			rec.put("recharge_username", u.name);
			u.records.add(0, rec);
			return gson.toJson(ok("支付成功"));
		}
		boolean ali = name.equals("alipay");
		String product = nz(p.get("productName"));
		String[] kv = ali
				? new String[] { "partner", nz(p.get("pid")), "total_fee", fee, "notify_url",
						"http://ucapi.sdkportal.example/Api/alipayNotify", "seller_id", "pay@sdkportal.example",
						"out_trade_no", nz(p.get("order")), "subject", product, "body", product, "_input_charset",
						"utf-8" }
				: new String[] { "serviceCode", "B2CPayment", "version", "V4.1.1.1.1", "charset", "UTF-8", "traceNo",
						UUID.randomUUID().toString().replace("-", ""), "senderId", nz(p.get("pid")), "sendTime", now,
						"orderNo", nz(p.get("order")), "orderAmount", fee, "orderTime", now, "currency", "CNY",
						"pageUrl", "", "notifyUrl", "http://ucapi.sdkportal.example/Api/sftNotify", "productName",
						product, "buyerIp", ex.getRemoteAddress().getAddress().getHostAddress(), "ext1",
						nz(p.get("extra")) };
		JsonObject r = ok("");
		StringBuilder signed = new StringBuilder();
		for (int i = 0; i < kv.length; i += 2) {
			r.addProperty(kv[i], kv[i + 1]);
			signed.append(kv[i + 1]);
		}
		r.addProperty(ali ? "sign" : "signMsg", md5(signed + pkey));
		r.addProperty(ali ? "sign_type" : "signType", "MD5");
		if (!ali) {
			r.addProperty("signFromClient", false);
		}
		return gson.toJson(r);
	}

	private String openApi(Map<String, String> p) throws Exception {
		if (!signed(p.get("username"), p)) {
			return openFail("签名错误");
		}
		String method = nz(p.get("method"));
		JsonObject r = new JsonObject();
		r.addProperty("errorCode", "0");
		r.addProperty("errorMessge", "");
		switch (method) {
		case "sociaty.getHallGift":
			return list(r, toList(content.getAsJsonArray("gifts")), p);
		case "sociaty.getCommunityList":
			List<JsonElement> posts = new ArrayList<JsonElement>();
			for (JsonElement e : content.getAsJsonArray("posts")) {
				String type = nz(p.get("type"));
				if (type.equals("-1") || type.equals(e.getAsJsonObject().get("community_type").getAsString())) {
					posts.add(e);
				}
			}
			return list(r, posts, p);
		case "qiangqiang.getInfoByMemberIdAndGameId":
			r.add("data", content.get("game"));
			break;
		case "common.getVersion":
			JsonObject v = new JsonObject();
			v.add("apk_url", content.get("apk_url"));
			r.add("data", v);
			break;
		case "member.getLuluUser":
			User u = users.get(nz(p.get("username")));
			if (u != null) {
				JsonObject d = new JsonObject();
				d.addProperty("id", Integer.parseInt(u.id));
				r.add("data", d);
			}
			break;
		default:
			return openFail("未知方法");
		}
		return gson.toJson(r);
	}

	// 分页列表：p 从 1 开始，还有下一页时 moreUrl 给出带全部参数的下一页地址
	private String list(JsonObject r, List<JsonElement> all, Map<String, String> p) throws Exception {
		int page = nz(p.get("p")).isEmpty() ? 1 : Integer.parseInt(p.get("p"));
		r.add("data", gson.toJsonTree(page(all, page - 1, PAGE)));
		r.addProperty("total", String.valueOf(all.size()));
		if (page * PAGE < all.size()) {
			StringBuilder url = new StringBuilder(OPEN_URL);
			Map<String, String> next = new LinkedHashMap<String, String>(p);
			next.put("p", String.valueOf(page + 1));
			for (Map.Entry<String, String> e : next.entrySet()) {
				url.append(url.length() == OPEN_URL.length() ? '?' : '&').append(URLEncoder.encode(e.getKey(), "UTF-8"))
						.append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
			r.addProperty("moreUrl", url.toString());
		}
		return gson.toJson(r);
	}

	private static <T> List<T> page(List<T> all, int index, int size) {
		int from = Math.min(all.size(), Math.max(0, index) * size);
		return all.subList(from, Math.min(all.size(), from + size));
	}

	private static List<JsonElement> toList(JsonArray a) {
		List<JsonElement> l = new ArrayList<JsonElement>();
		a.forEach(l::add);
		return l;
	}

	private String login(User u, String msg) {
		u.token = UUID.randomUUID().toString().replace("-", "");
		JsonObject r = ok(msg);
		r.addProperty("username", u.name);
		r.addProperty("gamename", gameName());
		r.addProperty("token", u.token);
		return gson.toJson(r);
	}

	private String gameName() {
		return content.getAsJsonObject("game").get("game_cname").getAsString();
	}

	private boolean codeOk(String phone, String code) {
		return code != null && code.equals(codes.get(phone));
	}

	// flag == md5(X + time + pid + PKEY)
	private boolean signed(String x, Map<String, String> p) throws Exception {
		return md5(nz(x) + nz(p.get("time")) + nz(p.get("pid")) + pkey).equals(p.get("flag"));
	}

	private JsonObject ok(String msg) {
		JsonObject r = new JsonObject();
		r.addProperty("state", "1");
		r.addProperty("errcMsg", msg);
		return r;
	}

	private String fail(String msg) {
		JsonObject r = new JsonObject();
		r.addProperty("state", "0");
		r.addProperty("errcMsg", msg);
		return gson.toJson(r);
	}

	private String openFail(String msg) {
		JsonObject r = new JsonObject();
		r.addProperty("errorCode", "1");
		r.addProperty("errorMessge", msg);
		return gson.toJson(r);
	}

	private static void parse(String s, Map<String, String> p) throws Exception {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			int i = pair.indexOf('=');
			String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
			p.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
		}
	}

	// 由名字得出颜色的纯色小图
	private static byte[] png(String name) throws IOException {
		BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		int[] px = new int[48 * 48];
		Arrays.fill(px, name.hashCode() & 0xFFFFFF);
		img.setRGB(0, 0, 48, 48, px, 0, 48);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private static String md5(String s) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}

	private static String html(String s) {
		return nz(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static String nz(String s) {
		return s == null ? "" : s;
	}
}
