/*
 * Calls the app's webapi classes after HostSetup.prepare and installData: data syncs, coordinate,
 * city and weather lookups, member registration and profile edits, orders, sign-ins and comments.
 * Member tests get fresh phone members from newMember, whose static counter gives each call a
 * different number. Calls made with a wrong key or unknown member id are expected to return null,
 * false, an empty list or a map with online false or status error, not to throw.
 */
package cn.jaldanor.android.wuxi.webapi;

import static org.junit.Assert.*;

import android.location.Location;

import cn.jaldanor.android.wuxi.HostSetup;
import cn.jaldanor.android.wuxi.dao.DaoFactory;
import cn.jaldanor.android.wuxi.domain.Comment;
import cn.jaldanor.android.wuxi.domain.GoogleAddress;
import cn.jaldanor.android.wuxi.domain.Member;
import cn.jaldanor.android.wuxi.domain.UpdateConnect;

import com.alibaba.fastjson.JSON;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

/** The app's calls through the webapi classes, answered by the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WebApiTest {

	/**
	 * Incremented before use, so the first phone made is "1390000" + 1001 = 13900001001, the next
	 * 13900001002.
	 */
	private static int phones = 0;

	@Before
	public void setUp() {
		HostSetup.prepare();
		HostSetup.installData();
	}

	private static Location at(double lat, double lng) {
		Location l = new Location("");
		l.setLatitude(lat);
		l.setLongitude(lng);
		return l;
	}

	/** Registers a new phone member and logs in: {member, phone}. */
	private static Member newMember(String password) throws Exception {
		String phone = "1390000" + (1000 + ++phones);
		// Registration must hand back an onlineKey before logging in with the same phone and
		// password.
		assertNotNull(MemberDataApi.register(phone, password, phone).get("onlineKey"));
		return MemberDataApi.login(phone, password);
	}

	@Test
	public void syncsSendOnlyRowsNewerThanTheStoredDate() throws Exception {
		// The first sync returns all 83 rows; the second returns null because no row is newer than
		// the date the first one stored.
		assertEquals(83, new HotspotDataApi().getWuxiHotspotList().size());
		assertNull(new HotspotDataApi().getWuxiHotspotList());
		assertEquals(56, new ChannelDataApi().getWuxiChannelList().size());
		assertEquals(10, new ModuleDataApi().getHostModuleList().size());
		assertEquals(10, ImgDataApi.getWuxiBeautyImg().size());
		assertEquals(15, TicketDataApi.getModuleLists().size());
		assertEquals(7, TicketDataApi.getDayLineLists().size());
		assertEquals(17, TicketDataApi.getDayLineDetailLists().size());
		assertEquals(12, new RoundWuxiApi().getRoundWuxiList().size());
		assertEquals(12, new TodayWuxiApi().getTodayWuxiList().size());
		assertEquals(5, HelpInfoDataApi.getQuesList().size());
		assertEquals(2, MemberDataApi.getSpecMesList(1L).size());
		assertEquals(2, VideoDataApi.getList().size());
		assertEquals("2.0.5", VersionDataApi.getAndroidVersion().getVer());
		PackDataApi.getList();
		// PackDataApi.getList records its sync date in the update table, keyed by the pack/list
		// URL, an id and an objId; it is read back here to check it was stored.
		UpdateConnect pack = new UpdateConnect(WebDataApi.getWuxiUrl("pack", "list"));
		pack.setId(11L);
		pack.setObjId(1L);
		assertEquals("2014-06-01 12:00:00", DaoFactory.getUpdateConnectDao().selectTable(pack).getUpdateDate());
	}

	@Test
	public void coordinatesCityAndWeather() throws Exception {
		// getLocationOffset moves 31.5, 120.3 to about 31.4979, 120.3044, checked to within 0.001.
		Location mars = new GetOffsetLocation().getLocationOffset(at(31.5, 120.3));
		assertEquals(31.4979, mars.getLatitude(), 0.001);
		assertEquals(120.3044, mars.getLongitude(), 0.001);
		// Longitude is passed first and comes back first: 120.3 becomes about 120.3111.
		String[] baidu = VersionDataApi.getBaiduLocation("120.3", "31.5");
		assertEquals(120.3111, Double.parseDouble(baidu[0]), 0.001);
		assertTrue(new GoogleAddress(GoogleGetCityByLocation.getCityByLocation(at(31.57, 120.3))).getCityName().contains("无锡"));
		assertEquals("上海市", new GoogleAddress(GoogleGetCityByLocation.getCityByLocation(at(31.23, 121.47))).getCityName());
		assertNotNull(WeatherDataApi.getNewWeather().getTemp1());
		assertNotNull(WeatherDataApi.getWuxiWeather().getTemp_day_1());
	}

	@Test
	public void membersLogInAndEditTheirProfile() throws Exception {
		Member m = newMember("pw");
		// A wrong password gives null, registering a used phone gives errorMsg, and a bad key
		// gives no member detail.
		assertNull(MemberDataApi.login(m.getPhone(), "wrong"));
		assertNotNull(MemberDataApi.register(m.getPhone(), "pw", "x").get("errorMsg"));
		assertNull(MemberDataApi.getMemberDetail(m.getId() + "", "badkey"));
		m.setMemberName("张 三");
		m.setQq("123");
		assertTrue(MemberDataApi.updateMember(m, null));
		assertEquals("张 三", MemberDataApi.getMemberDetail(m.getId() + "", m.getKey()).getMemberName());
		// An empty temp file is uploaded as the head picture, after which the member detail has a
		// headPic.
		File head = File.createTempFile("head", ".png");
		assertTrue(MemberDataApi.updateMember(m, head));
		assertNotNull(MemberDataApi.getMemberDetail(m.getId() + "", m.getKey()).getHeadPic());
		// A bad key fails the update, and so does an unknown member id even with a picture.
		m.setKey("badkey");
		assertFalse(MemberDataApi.updateMember(m, null));
		m.setId(99999L);
		assertFalse(MemberDataApi.updateMember(m, head));
		Member weibo = MemberDataApi.weiboLogin("openid1", "Li Lei", 2);
		assertEquals("Li Lei", weibo.getShortName());
		// A second weibo login with the same openid returns the same member, not a new one.
		assertEquals(weibo.getId(), MemberDataApi.weiboLogin("openid1", "Li Lei", 2).getId());
	}

	@Test
	public void ordersArePerMemberAndPaged() throws Exception {
		Member m = newMember("pw");
		String id = m.getId() + "";
		for (int i = 0; i < 11; i++)
			assertEquals("success", OrderDataApi.getOrderInfo(id, m.getPhone(), "1001", "2", m.getKey(), "268").get("status"));
		assertEquals(false, OrderDataApi.getOrderInfo(id, m.getPhone(), "1001", "2", "badkey", "268").get("online"));
		List<DorderModel> page1 = (List<DorderModel>) MemberDataApi.getOrders(id, 1, m.getKey(), 1).get("list");
		// 11 orders are placed; page 1 holds 10 and page 2 the remaining 1, so pages hold 10
		// orders.
		assertEquals(10, page1.size());
		assertEquals(1, ((List<?>) MemberDataApi.getOrders(id, 1, m.getKey(), 2).get("list")).size());
		assertTrue(((List<?>) MemberDataApi.getOrders(id, 2, m.getKey(), 1).get("list")).isEmpty());
		assertEquals(false, MemberDataApi.getOrders(id, 1, "badkey", 1).get("online"));
		assertEquals(2, ((List<?>) MemberDataApi.getOrderId(id, page1.get(0).getorderId(), m.getKey()).get("list")).size());
		// Another member's id with this member's order and key gets status error.
		assertEquals("error", MemberDataApi.getOrderId(newMember("pw").getId() + "", page1.get(0).getorderId(), m.getKey()).get("status"));
	}

	@Test
	public void signInsAndCommentsOfAMember() throws Exception {
		Member m = newMember("pw");
		String id = m.getId() + "";
		SigninDataApi signin = new SigninDataApi();
		// Status is 0 before signing in and 1 after; signinAdd returns 1 on success and 0 for the
		// unknown member 99999.
		assertEquals(0, signin.getStatus("1", id));
		assertEquals(1, signin.signinAdd("1", id));
		assertEquals(1, signin.getStatus("1", id));
		assertEquals(0, signin.signinAdd("1", "99999"));
		assertEquals("鼋头渚风景区", SigninDataApi.getSignins(id, m.getKey()).get(0).getHotspotName());
		assertEquals(false, SigninDataApi.getSigninsMap(id, "badkey").get("online"));
		Comment c = new Comment(JSON.parseObject("{hotspotId:1,memberId:'" + id + "',content:'好',evaLevel:5}"));
		assertTrue(new HotspotDataApi().saveComment(c));
		// The new comment comes first on page 1 of spot 1's comments, and the member's own comment
		// list holds just this one.
		assertEquals("好", new HotspotDataApi().getCommentList(1L, 1, 10).get(0).getContent());
		assertEquals(1, CommentDataApi.getMemberComment(id, m.getKey()).size());
		assertEquals(false, CommentDataApi.getMemberCommentMap(id, "badkey").get("online"));
	}
}
