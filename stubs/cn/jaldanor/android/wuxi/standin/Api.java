// Part of the server stand-in (StandInServer): the app's API, <action>!<method>.action. Content syncs are
// answered from the app's data file (src/main/res/raw/wuxi_data_2_0_5); members, sessions (by onlineKey),
// orders, sign-ins, comments and suggestions are kept in memory.
package cn.jaldanor.android.wuxi.standin;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class Api {

	static final String DATA_FILE = "src/main/res/raw/wuxi_data_2_0_5";
	private static final int ORDER_PAGE = 10;

	private static JSONObject data;
	private static final Map<Long, JSONObject> members = new HashMap<>();
	private static final Map<Long, String> passwords = new HashMap<>();
	private static final Map<String, Long> sessions = new HashMap<>();
	private static final List<JSONObject> orders = new ArrayList<>(), signins = new ArrayList<>(),
			comments = new ArrayList<>(), suggestions = new ArrayList<>();
	private static long nextId = 1000;

	static synchronized Object answer(String action, String method, StandInServer.Req r) {
		switch (action + "!" + method) {
		case "channel!list": return sync("channel", r, row -> true);
		case "parameters!list": return sync("parameters", r, row -> true);
		case "img!beautyList": return sync("img", r, row -> "1".equals(row.getString("objType")));
		case "hotspot!list": return sync("hotspot", r, row -> true);
		case "hotspot!hotList": return nearby(r);
		case "hotspot!view": return hotspotView(r.get("id"));
		case "ticket!List": return sync("ticket", r, row -> true);
		case "ticket_dayline!List": return sync("ticket_dayline", r, row -> true);
		case "ticket_dayline_detail!List": return sync("ticket_dayline_detail", r, row -> true);
		case "info!List": return sync("info", r, row -> true);
		case "wx_video!list": return sync("wx_video", r, row -> true);
		case "question!list": return sync("question", r, row -> true);
		case "message!list": return sync("message", r, row -> true);
		case "pack!list": return sync("pack", r, row -> true);
		case "video!publicVideoList": return sync("video", r, row -> r.get("hotspotId") == null
				|| r.get("hotspotId").equals(row.getString("objId")));
		case "version!now": return new JSONObject().fluentPut("version", data().getJSONObject("version"));
		case "geo!fromEarthToMars": return Geo.fromEarthToMars(r);
		case "member!reg": return register(r);
		case "member!login": return login(r);
		case "member!weiboLogin": return weiboLogin(r);
		case "member!detail": return memberDetail(r);
		case "member!update": return memberUpdate(r);
		case "order!insert": return orderInsert(r);
		case "order_comm!getOrderCommsInMem": return orders(r);
		case "order_comm!getOrderCommDetailsInMem": return orderDetails(r);
		case "signin!status": return signStatus(r);
		case "signin!add": return signAdd(r);
		case "signin!hotspotSignCount": return new JSONObject().fluentPut("count",
				signins.stream().filter(s -> s.getString("hotspotId").equals(r.get("hotspotId"))).count());
		case "signin!list": return memberList(r, "memberId", signins);
		case "comment!save": return commentSave(r);
		case "comment!list": return commentList(r);
		case "comment!memberComentList": return memberList(r, "memberId", comments);
		case "comment!del": return new JSONObject().fluentPut("result", comments.removeIf(c ->
				c.getString("id").equals(r.get("id")) && c.getString("memberId").equals(r.get("memberId"))));
		case "sug!save": return sugSave(r);
		default: return null;
		}
	}

	// ---- content ----

	/** The data file, read once (from the project root, where tests and the start command run). */
	static JSONObject data() {
		if (data == null) {
			try {
				data = JSON.parseObject(new String(Files.readAllBytes(new File(DATA_FILE).toPath()), StandardCharsets.UTF_8));
			} catch (Exception e) {
				throw new IllegalStateException("stand-in data " + DATA_FILE, e);
			}
		}
		return data;
	}

	private static List<JSONObject> rows(String key) {
		JSONArray a = data().getJSONArray(key);
		return a == null ? new ArrayList<>() : a.toJavaList(JSONObject.class);
	}

	/** A sync reply: rows updated after sycDate (all without it) that pass the filter, and the data set's date. */
	private static JSONObject sync(String key, StandInServer.Req r, Predicate<JSONObject> keep) {
		String since = r.get("sycDate");
		JSONArray list = new JSONArray();
		for (JSONObject row : rows(key)) {
			String updated = row.getString("updateDate");
			if ((since == null || updated != null && updated.compareTo(since) > 0) && keep.test(row) && same(row, r))
				list.add(row);
		}
		// The reply's sycDate is always the data file's own date, not the time of the request, and
		// the rows never change here, so a later sync sent with that date gets only rows whose
		// updateDate is later than the file's date.
		return new JSONObject().fluentPut("list", list).fluentPut("sycDate", data().getString("sycDate"));
	}

	/** Filters a row by the params it has a field for (id, module, channelCode, parentId ...). */
	private static boolean same(JSONObject row, StandInServer.Req r) {
		for (String name : r.p.keySet()) {
			String field = name.equals("module") && !row.containsKey("module") ? "moduleId" : name;
			if (!name.equals("sycDate") && r.get(name) != null && row.containsKey(field) && !r.get(name).equals(row.getString(field)))
				return false;
		}
		return true;
	}

	/**
	 * hotspot!hotList: spots of the given types ("JINGQU,MEISHI,") nearest to lag/lng, within dis km, at most limit.
	 * The app sends its map (GCJ-02) position, so distances are measured from the spots' map coordinates.
	 */
	private static JSONObject nearby(StandInServer.Req r) {
		double lat = Double.parseDouble(r.get("lag")), lng = Double.parseDouble(r.get("lng"));
		String types = r.get("hotspotTypes");
		Map<JSONObject, Double> found = new java.util.IdentityHashMap<>();
		for (JSONObject h : rows("hotspot")) {
			if (h.getDouble("lagoff") == null || h.getDouble("lngoff") == null)
				continue;
			double km = Geo.distance(lat, lng, h.getDouble("lagoff"), h.getDouble("lngoff"));
			boolean typeOk = types == null;
			for (String t : types == null ? new String[0] : types.split(","))
				typeOk |= t.equals(h.getString("type"));
			if (typeOk && (r.get("dis") == null || km <= Double.parseDouble(r.get("dis"))))
				found.put(h, km);
		}
		List<Object> list = new ArrayList<>(found.keySet());
		list.sort(Comparator.comparingDouble(found::get));
		int limit = r.get("limit") == null ? list.size() : Math.min(list.size(), Integer.parseInt(r.get("limit")));
		return new JSONObject().fluentPut("list", new JSONArray(list.subList(0, limit)));
	}

	/** hotspot!view: the spot, its images (objType 2) and its child spots. */
	private static JSONObject hotspotView(String id) {
		JSONObject spot = null;
		int children = 0;
		for (JSONObject h : rows("hotspot")) {
			if (h.getString("id").equals(id))
				spot = h;
			if (id != null && id.equals(h.getString("parentId")))
				children++;
		}
		JSONArray imgs = new JSONArray();
		for (JSONObject img : rows("img"))
			if ("2".equals(img.getString("objType")) && img.getString("objId").equals(id))
				imgs.add(img);
		return new JSONObject().fluentPut("hotspot", spot).fluentPut("imgList", imgs).fluentPut("childCount", 0)
				.fluentPut("childHotspotCount", children);
	}

	private static JSONObject find(String key, String id) {
		for (JSONObject row : rows(key))
			if (row.getString("id").equals(id))
				return row;
		return null;
	}

	// ---- members and sessions ----

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static String newSession(long memberId) {
		String key = UUID.randomUUID().toString().replace("-", "");
		sessions.put(key, memberId);
		return key;
	}

	/** The member the key belongs to, if it is also the member named (when one is named). */
	private static JSONObject online(StandInServer.Req r, String memberParam) {
		Long id = r.get("onlineKey") == null ? null : sessions.get(r.get("onlineKey"));
		if (id == null || memberParam != null && !String.valueOf(id).equals(r.get(memberParam)))
			return null;
		return members.get(id);
	}

	private static JSONObject offline() {
		return new JSONObject().fluentPut("online", "0");
	}

	private static JSONObject byField(String field, String value) {
		for (JSONObject m : members.values())
			if (value != null && value.equals(m.getString(field)))
				return m;
		return null;
	}

	private static JSONObject newMember(String phone, String userName) {
		long id = ++nextId;
		JSONObject m = new JSONObject().fluentPut("id", id).fluentPut("phone", phone).fluentPut("userName", userName)
				.fluentPut("shortName", userName).fluentPut("memberName", userName).fluentPut("createDate", now());
		members.put(id, m);
		return m;
	}

	private static JSONObject register(StandInServer.Req r) {
		String phone = r.get("phone"), password = r.get("password");
		if (phone == null || password == null)
			return new JSONObject().fluentPut("error", "请填写手机号和密码");
		if (byField("phone", phone) != null)
			return new JSONObject().fluentPut("error", "该手机号已注册");
		JSONObject m = newMember(phone, r.get("userName"));
		passwords.put(m.getLong("id"), password);
		return new JSONObject().fluentPut("id", m.getLong("id")).fluentPut("onlineKey", newSession(m.getLong("id")));
	}

	private static JSONObject login(StandInServer.Req r) {
		JSONObject m = byField("phone", r.get("phone"));
		if (m == null || !passwords.get(m.getLong("id")).equals(r.get("password")))
			return new JSONObject().fluentPut("error", "手机号或密码错误");
		return new JSONObject().fluentPut("onlineKey", newSession(m.getLong("id"))).fluentPut("member", m);
	}

	/** Weibo login: the account of that weibo type, created on its first login. */
	private static JSONObject weiboLogin(StandInServer.Req r) {
		String account = r.get("weiboType") + ":" + r.get("weiboAccount");
		JSONObject m = byField("weiboAccount", account);
		if (m == null)
			m = newMember(null, r.get("weiboShortName")).fluentPut("weiboAccount", account);
		return new JSONObject().fluentPut("onlineKey", newSession(m.getLong("id"))).fluentPut("member", m);
	}

	private static JSONObject memberDetail(StandInServer.Req r) {
		JSONObject m = online(r, "id");
		return m == null ? offline() : new JSONObject().fluentPut("member", m);
	}

	/**
	 * member!update: the profile fields (member.*), with a head image as multipart "pic" (that form has no
	 * onlineKey), or a password change (member.password, newPwd).
	 */
	private static JSONObject memberUpdate(StandInServer.Req r) {
		boolean upload = r.files.containsKey("pic");
		JSONObject m = upload ? members.get(Long.valueOf(r.get("member.id"))) : online(r, "member.id");
		if (m == null)
			return upload ? null : offline();
		if (r.get("newPwd") != null) {
			if (!passwords.get(m.getLong("id")).equals(r.get("member.password")))
				return new JSONObject().fluentPut("result", false).fluentPut("error", "原密码错误");
			passwords.put(m.getLong("id"), r.get("newPwd"));
			return new JSONObject().fluentPut("result", true);
		}
		for (String f : new String[] { "QQ", "mail", "userName", "memberName", "shortName" })
			if (r.p.containsKey("member." + f))
				m.put(f, r.get("member." + f));
		if (upload)
			m.put("headPic", keep(r, "upload/member_header/" + m.getLong("id") + "_" + (++nextId) + ".png"));
		return new JSONObject().fluentPut("result", true);
	}

	// ---- orders ----

	private static JSONObject orderError(String msg, boolean offline) {
		JSONObject e = new JSONObject().fluentPut("status", "error").fluentPut("msg", msg);
		return offline ? e.fluentPut("online", "0") : e;
	}

	private static JSONObject orderInsert(StandInServer.Req r) {
		if (online(r, "order.memberId") == null)
			return orderError("会员未在线，请重新登录!", true);
		JSONObject ticket = find("ticket", r.get("order.ticketId"));
		int count = r.get("order.saleCount") == null ? 0 : Integer.parseInt(r.get("order.saleCount"));
		if (ticket == null || count <= 0)
			return orderError("门票或数量有误", false);
		String orderId = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (++nextId);
		orders.add(new JSONObject().fluentPut("orderId", orderId).fluentPut("memberId", r.get("order.memberId"))
				.fluentPut("moduleId", ticket.getString("moduleId")).fluentPut("ticketId", ticket.getLong("id"))
				.fluentPut("ticketName", ticket.getString("ticketName")).fluentPut("phone", r.get("order.phone"))
				.fluentPut("saleCount", String.valueOf(count)).fluentPut("price", r.get("order.price"))
				.fluentPut("isPay", "0").fluentPut("isUse", "0").fluentPut("createDate", now()));
		return new JSONObject().fluentPut("status", "success").fluentPut("msg", orderId);
	}

	/** The payment service's notice: the order is paid. */
	static synchronized void paid(String orderId) {
		for (JSONObject o : orders)
			if (o.getString("orderId").equals(orderId))
				o.put("isPay", "1");
	}

	/** A member's orders of one module, newest first, ORDER_PAGE a page (orderComm.page from 1). */
	private static JSONObject orders(StandInServer.Req r) {
		if (online(r, "orderComm.memberId") == null)
			return orderError("会员未在线，请重新登录!", true);
		JSONArray list = new JSONArray();
		for (int i = orders.size() - 1; i >= 0; i--) {
			JSONObject o = orders.get(i);
			if (o.getString("memberId").equals(r.get("orderComm.memberId"))
					&& (r.get("orderComm.moduleId") == null || r.get("orderComm.moduleId").equals(o.getString("moduleId"))))
				list.add(o);
		}
		int page = r.get("orderComm.page") == null ? 1 : Integer.parseInt(r.get("orderComm.page"));
		int from = Math.min(list.size(), (page - 1) * ORDER_PAGE), to = Math.min(list.size(), from + ORDER_PAGE);
		return new JSONObject().fluentPut("status", "success").fluentPut("list", new JSONArray(list.subList(from, to)));
	}

	/** One order's tickets, one line with its own code per ticket bought. */
	private static JSONObject orderDetails(StandInServer.Req r) {
		if (online(r, "orderComm.memberId") == null)
			return orderError("会员未在线，请重新登录!", true);
		for (JSONObject o : orders)
			if (o.getString("orderId").equals(r.get("orderComm.orderId")) && o.getString("memberId").equals(r.get("orderComm.memberId"))) {
				JSONArray list = new JSONArray();
				// Each line's code is the order id with the ticket's number after it, so an order
				// X with saleCount 3 gives the codes X1, X2 and X3.
				for (int i = 1; i <= o.getIntValue("saleCount"); i++)
					list.add(new JSONObject(new HashMap<>(o)).fluentPut("saleCount", "1").fluentPut("code", o.getString("orderId") + i));
				return new JSONObject().fluentPut("status", "success").fluentPut("list", list);
			}
		return orderError("订单不存在", false);
	}

	// ---- sign-ins, comments, suggestions ----

	private static JSONObject signStatus(StandInServer.Req r) {
		for (JSONObject s : signins)
			if (s.getString("hotspotId").equals(r.get("hotspotId")) && s.getString("memberId").equals(r.get("memberId")))
				return new JSONObject().fluentPut("status", 1);
		return new JSONObject().fluentPut("status", 0);
	}

	private static JSONObject signAdd(StandInServer.Req r) {
		JSONObject spot = find("hotspot", r.get("hotspotId"));
		if (spot == null || r.get("memberId") == null || !members.containsKey(Long.valueOf(r.get("memberId"))))
			return new JSONObject().fluentPut("status", 0);
		if (signStatus(r).getIntValue("status") == 0)
			signins.add(new JSONObject().fluentPut("id", ++nextId).fluentPut("hotspotId", spot.getLong("id"))
					.fluentPut("name", spot.getString("name")).fluentPut("memberId", r.get("memberId")).fluentPut("createDate", now()));
		return new JSONObject().fluentPut("status", 1);
	}

	/** A logged-in member's own rows (sign-ins, comments), newest first; "online":"0" for a bad key. */
	private static JSONObject memberList(StandInServer.Req r, String memberParam, List<JSONObject> rows) {
		if (online(r, memberParam) == null)
			return offline();
		JSONArray list = new JSONArray();
		for (int i = rows.size() - 1; i >= 0; i--)
			if (rows.get(i).getString("memberId").equals(r.get(memberParam)))
				list.add(rows.get(i));
		return new JSONObject().fluentPut("online", "1").fluentPut("list", list);
	}

	private static JSONObject commentSave(StandInServer.Req r) {
		JSONObject spot = find("hotspot", r.get("comment.hotspotId"));
		// As with sign-ins, no onlineKey is checked here, only that the member id is known.
		JSONObject m = r.get("comment.memberId") == null ? null : members.get(Long.valueOf(r.get("comment.memberId")));
		if (spot == null || m == null || r.get("comment.content") == null)
			return new JSONObject().fluentPut("result", false);
		comments.add(new JSONObject().fluentPut("id", ++nextId).fluentPut("hotspotId", spot.getLong("id"))
				.fluentPut("hotspotName", spot.getString("name")).fluentPut("memberId", r.get("comment.memberId"))
				.fluentPut("name", m.getString("shortName")).fluentPut("memberPhoto", m.getString("headPic"))
				.fluentPut("content", r.get("comment.content")).fluentPut("evaLevel", r.get("comment.evaLevel"))
				.fluentPut("phoneType", r.get("comment.phoneType")).fluentPut("createDate", now()));
		return new JSONObject().fluentPut("result", true);
	}

	/** A spot's comments, newest first, shownum a page (curPage from 1). */
	private static JSONObject commentList(StandInServer.Req r) {
		List<Object> list = new ArrayList<>();
		for (int i = comments.size() - 1; i >= 0; i--)
			if (comments.get(i).getString("hotspotId").equals(r.get("hotspotId")))
				list.add(comments.get(i));
		int size = r.get("shownum") == null ? 10 : Integer.parseInt(r.get("shownum"));
		int page = r.get("curPage") == null ? 1 : Integer.parseInt(r.get("curPage"));
		int from = Math.min(list.size(), (page - 1) * size), to = Math.min(list.size(), from + size);
		return new JSONObject().fluentPut("list", new JSONArray(list.subList(from, to)));
	}

	/** sug!save, form or multipart with the photo "pic": the new suggestion's id (404 without content). */
	private static JSONObject sugSave(StandInServer.Req r) {
		if (r.get("content") == null)
			return null;
		JSONObject s = new JSONObject(new HashMap<>(r.p)).fluentPut("id", ++nextId).fluentPut("createDate", now());
		if (r.files.containsKey("pic"))
			s.put("pic", keep(r, "upload/sug/" + s.getLong("id") + ".png"));
		suggestions.add(s);
		return new JSONObject().fluentPut("id", s.getLong("id"));
	}

	/** Keeps the request's uploaded "pic" for the file hosts to serve at path; returns path. */
	private static String keep(StandInServer.Req r, String path) {
		cn.jaldanor.android.wuxi.standin.Files.uploads.put(path, r.files.get("pic"));
		return path;
	}
}
