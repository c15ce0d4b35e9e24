/*
 * Checks the database the app builds on first start and the DAO queries its screens run against
 * the installed data. The static installed flag deletes the shared database file only before this
 * class's first test; after that, setUp reinstalls into the existing file, so tests in this class
 * share one database. setUp then fetches the hotspot DAO, and each test reads rows through
 * DaoFactory DAOs and asserts names, counts, filters and orderings.
 */
package cn.jaldanor.android.wuxi.common;

import static org.junit.Assert.*;


import cn.jaldanor.android.wuxi.HostSetup;
import cn.jaldanor.android.wuxi.InstanceActivity;
import cn.jaldanor.android.wuxi.dao.DaoFactory;
import cn.jaldanor.android.wuxi.dao.WuxiHotspotDao;
import cn.jaldanor.android.wuxi.domain.RoundWuxi;
import cn.jaldanor.android.wuxi.domain.TodayWuxi;
import cn.jaldanor.android.wuxi.domain.WuxiHotspot;

import com.alibaba.fastjson.JSON;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

/** The database on first start and the queries the screens run on the shipped data. */
@RunWith(RobolectricTestRunner.class)
public class CoreDataTest {

	/**
	 * JUnit makes a new instance for each test, so the flag is static to persist across them.
	 */
	private static boolean installed;
	private WuxiHotspotDao dao;

	@Before
	public void setUp() {
		HostSetup.prepare();
		if (!installed) {
			// other test classes share the database file: begin from a first start
			new File(AppConfig.getDBFilePath()).delete();
			installed = true;
		}
		start();
		dao = DaoFactory.getWuxiHotspotDao();
	}

	/** As InstanceActivity.instance() does it: the shipped data is installed only when the database file is absent. */
	private static void start() {
		HostSetup.installData();
	}

	@Test
	public void firstStartCreatesAllTablesAndInstallsData() throws Exception {
		// The file is deleted again so the splash screen really meets a first start; joining its
		// "thread" field, for at most 30 s, lets the asserts run only after that thread's work has
		// finished.
		new File(AppConfig.getDBFilePath()).delete();
		InstanceActivity splash = Robolectric.buildActivity(InstanceActivity.class).create().get();
		((Thread) ReflectionHelpers.getField(splash, "thread")).join(30000);
		assertTrue(DBOperater.getInstance(AppConfig.getDBFilePath()).getCount(new String[] { "SM_T_APP_STORE",
				"ZT_T_LINE", "ZT_T_LINESPOT", "ZT_T_HOTSPOTDAYDETAIL", "SM_T_UPDATECONNECT", "SM_T_IMG", "ZT_T_STATUS",
				"SM_T_CHANNEL", "SM_T_WUXI_HOTSPOT", "ZT_T_PACK", "ZT_T_VIDEO", "SM_T_MSG", "SM_T_PARAMETERS",
				"WX_T_VIDEO", "WX_R_VIDEO", "SM_TICKET", "SM_TICKET_DAYLINE", "SM_TICKET_DAYLINE_DETAIL" }));
		assertEquals("景区", DaoFactory.getChannelDao().getChannelList(635L).get(0).getChannelName());
		// a later start keeps the database and what the app stored in it
		AppConfig.getInstance().setStore("member_id", "8");
		AppConfig.getInstance().setStore("member_id", "9");
		start();
		assertEquals("9", AppConfig.getInstance().getStoreValue("member_id"));
		AppConfig.getInstance().removeKeyWord("member_id");
		assertNull(AppConfig.getInstance().getStoreValue("member_id"));
	}

	@Test
	public void listsByTypeAndModule() throws Exception {
		List<WuxiHotspot> spots = dao.getHotspotListByType("JINGQU");
		assertEquals("鼋头渚风景区", spots.get(0).getName());
		for (WuxiHotspot h : spots) {
			assertEquals(Integer.valueOf(1), h.getIsSpot());
		}
		// Arguments run type, sort column, direction, then area JQTAIHU in fifth place; the nulls
		// leave the other filters off.
		List<WuxiHotspot> taihu = dao.getModuleListBySort("JINGQU", "LEV", "DESC", null, "JQTAIHU", null, null);
		assertEquals("鼋头渚风景区", taihu.get(0).getName());
		for (WuxiHotspot h : taihu) {
			assertEquals("JQTAIHU", h.getArea());
		}
		assertEquals(6, DaoFactory.getModuleDao().getHotspotModuleList("JINGQUQUYU").size());
		// The spot with id 2 has 4 child spots.
		assertEquals(4, dao.getHotspotListByParentId(2L).size());
		assertTrue(DaoFactory.getTicketDao().getListDataByModule("1").size() > 3);
		List<TodayWuxi> today = DaoFactory.getTodayWuxiDao().getListDataByModule("JRQS");
		assertEquals("鼋头渚樱花节开幕", today.get(0).getTitle());
		List<RoundWuxi> round = DaoFactory.getRoundWuxiDao().getListDataByModule("1");
		assertEquals("1", round.get(0).getSeries());
		assertEquals("清名桥", DaoFactory.getRoundWuxiDao().getListDataByID(round.get(0).getId() + "").get(0).getName());
	}

	@Test
	public void searchByNameAndByCondition() throws Exception {
		assertEquals("鼋头渚风景区", dao.searchByName("鼋头渚", "JINGQU").get(0).getName());
		// each of the search screen's default tags finds its spot (a tag searches as a keyword, JINGQU)
		for (String tag : WuXiCanstant.defaultCityTags)
			assertFalse(tag, dao.searchByName(tag, "JINGQU").isEmpty());
		// the map search leaves out toilets, hospitals, car parks, info points and petrol stations
		for (WuxiHotspot h : dao.searchByName("崇安寺", null)) {
			assertFalse(h.getType(), "CESUO".equals(h.getType()) || "TINGCHECHANG".equals(h.getType()));
		}
		// An unpublished (pub 0) free spot in BINHU is inserted and deleted right after the
		// search, before any assert, so a failed assert cannot leave the row behind; its absence
		// from the results shows unpublished spots are left out.
		WuxiHotspot hidden = new WuxiHotspot(JSON.parseObject(
				"{id:900,name:'未发布',type:'JINGQU',isSpot:1,pub:0,valid:'1',price:'0',districtCode:'BINHU'}"));
		dao.insert(hidden);
		// The condition is an SQL fragment casting PRICE to int; type and district are passed as
		// separate filters.
		List<WuxiHotspot> free = dao.searchHotspotByCondition("cast   (PRICE   as   int)=0", "JINGQU", null, "BINHU");
		dao.delete("900");
		assertFalse(free.isEmpty());
		for (WuxiHotspot h : free) {
			assertEquals("0", h.getPrice());
			assertEquals("BINHU", h.getDistrictCode());
			assertNotEquals(Long.valueOf(900), h.getId());
		}
	}

	@Test
	public void sortsByPriceLevelAndStar() throws Exception {
		// The sort argument is an SQL fragment: cheap puts ASC inside it and passes no direction,
		// while dear passes DESC separately and filters on channel ZSWUXING in fifth place.
		List<WuxiHotspot> cheap = dao.getHotspotListBySort("ZHUSU", "cast  (PRICE   as   int) ASC", null, null, null, null, null);
		List<WuxiHotspot> dear = dao.getHotspotListBySort("ZHUSU", "cast  (PRICE   as   int)", "DESC", null, "ZSWUXING", null, null);
		assertEquals("灵山精舍", dear.get(0).getName());
		for (WuxiHotspot h : dear) {
			assertTrue(h.getChannelCode(), h.getChannelCode().contains("ZSWUXING"));
		}
		for (int i = 1; i < cheap.size(); i++) {
			// Prices are compared as doubles, since they are stored as text.
			assertTrue(Double.parseDouble(cheap.get(i - 1).getPrice()) <= Double.parseDouble(cheap.get(i).getPrice()));
		}
		// District CHONGAN goes in sixth place; its 4 MEISHI rows must come in non-rising level
		// order.
		List<WuxiHotspot> byLev = dao.getHotspotListBySort("MEISHI", "LEV", "DESC", null, null, "CHONGAN", null);
		for (int i = 1; i < byLev.size(); i++) {
			assertTrue(byLev.get(i - 1).getLev() >= byLev.get(i).getLev());
		}
		assertEquals(4, byLev.size());
	}
}
