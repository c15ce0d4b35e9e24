/*
 * Sets up the database on first run. It creates every table through the DAO factory, then reads a
 * JSON document bundled as a raw resource and bulk-inserts its arrays. installData runs these two
 * stages in order: if table creation fails nothing is loaded, and a failure while loading is only
 * logged. Each top-level key maps to one domain type and one DAO batch insert.
 */
package cn.jaldanor.android.wuxi.common;

import android.app.Activity;
import android.util.Log;

import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.dao.DaoFactory;
import cn.jaldanor.android.wuxi.domain.Channel;
import cn.jaldanor.android.wuxi.domain.HotspotModule;
import cn.jaldanor.android.wuxi.domain.Img;
import cn.jaldanor.android.wuxi.domain.Pack;
import cn.jaldanor.android.wuxi.domain.RoundWuxi;
import cn.jaldanor.android.wuxi.domain.Ticket;
import cn.jaldanor.android.wuxi.domain.TicketLine;
import cn.jaldanor.android.wuxi.domain.TicketLineDetail;
import cn.jaldanor.android.wuxi.domain.TodayWuxi;
import cn.jaldanor.android.wuxi.domain.WuxiHotspot;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 首次启动时建库，并装入随程序发布的数据（res/raw/wuxi_data_2_0_5）
 */
public class InitData {

	private static final String TAG = "InitData";
	/**
	 * Used only to reach resources for the bundled file.
	 */
	private Activity activity;

	public InitData(Activity activity) {
		this.activity = activity;
	}

	public void installData() {
		try {
			// Tables must exist before any insert, so a failure here returns without touching the
			// data file.
			createTables();
		} catch (DBException e) {
			Log.e(TAG, "create tables failed", e);
			return;
		}
		try {
			// An exception from reading, parsing or any insert stops the run, and the sections
			// after the failing one are not attempted.
			install(JSON.parseObject(readData()));
		} catch (Exception e) {
			Log.e(TAG, "install data failed", e);
		}
	}

	private void createTables() throws DBException {
		// Any single failure aborts the rest, so tables later in this list are not created.
		DaoFactory.getAppStoreDao().createTable();
		DaoFactory.getLineDao().createTable();
		DaoFactory.getLineSpotDao().createTable();
		DaoFactory.getHotspotDayDetailDao().createTable();
		DaoFactory.getUpdateConnectDao().createTable();
		DaoFactory.getImgDao().createTable();
		DaoFactory.getStatusDao().CreateTable();
		DaoFactory.getChannelDao().createTable();
		DaoFactory.getWuxiHotspotDao().createTable();
		DaoFactory.getPackDao().createTable();
		DaoFactory.getVideoDao().createTable();
		DaoFactory.getMessageDao().createTable();
		DaoFactory.getModuleDao().createTable();
		DaoFactory.getTodayWuxiDao().createTable();
		DaoFactory.getRoundWuxiDao().createTable();
		DaoFactory.getTicketDao().createTable();
		DaoFactory.getLineDao2().createTable();
		DaoFactory.getLineDetailDao().createTable();
	}

	private String readData() throws Exception {
		InputStream in = activity.getResources().openRawResource(R.raw.wuxi_data_2_0_5);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Reads in 8 KB chunks; the whole file is held in memory as one string before parsing.
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) > 0) {
				out.write(buffer, 0, len);
			}
			// The bytes are decoded as UTF-8 only after all of them are read, so multi-byte
			// characters split across buffer boundaries come out whole.
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}

	private void install(JSONObject data) throws Exception {
		List<Channel> channels = new ArrayList<Channel>();
		// Sections are inserted in a fixed order: channel, parameters, img, hotspot, ticket,
		// ticket_dayline, ticket_dayline_detail, info, wx_video and pack. A missing key passes an
		// empty list to its DAO.
		for (JSONObject item : items(data, "channel")) {
			channels.add(new Channel(item));
		}
		DaoFactory.getChannelDao().batchInsertChannels(channels);

		List<HotspotModule> modules = new ArrayList<HotspotModule>();
		for (JSONObject item : items(data, "parameters")) {
			modules.add(new HotspotModule(item));
		}
		DaoFactory.getModuleDao().batchInsertHotspotModules(modules);

		List<Img> imgs = new ArrayList<Img>();
		for (JSONObject item : items(data, "img")) {
			// The second Img argument is 0 for every bundled image.
			imgs.add(new Img(item, 0));
		}
		DaoFactory.getImgDao().addImgsWithArgs(imgs);

		List<WuxiHotspot> hotspots = new ArrayList<WuxiHotspot>();
		for (JSONObject item : items(data, "hotspot")) {
			hotspots.add(new WuxiHotspot(item));
		}
		DaoFactory.getWuxiHotspotDao().batchInsertHotspots(hotspots);

		List<Ticket> tickets = new ArrayList<Ticket>();
		for (JSONObject item : items(data, "ticket")) {
			tickets.add(new Ticket(item));
		}
		DaoFactory.getTicketDao().batchInsertTickets(tickets);

		List<TicketLine> lines = new ArrayList<TicketLine>();
		for (JSONObject item : items(data, "ticket_dayline")) {
			lines.add(new TicketLine(item));
		}
		DaoFactory.getLineDao2().batchInsertTicketLines(lines);

		List<TicketLineDetail> details = new ArrayList<TicketLineDetail>();
		for (JSONObject item : items(data, "ticket_dayline_detail")) {
			details.add(new TicketLineDetail(item));
		}
		DaoFactory.getLineDetailDao().batchInsertTicketLineDetails(details);

		List<RoundWuxi> rounds = new ArrayList<RoundWuxi>();
		for (JSONObject item : items(data, "info")) {
			rounds.add(new RoundWuxi(item));
		}
		DaoFactory.getRoundWuxiDao().batchInsertRoundWuxi(rounds);

		List<TodayWuxi> todays = new ArrayList<TodayWuxi>();
		for (JSONObject item : items(data, "wx_video")) {
			todays.add(new TodayWuxi(item));
		}
		DaoFactory.getTodayWuxiDao().batchInsertTodaywuxis(todays);

		List<Pack> packs = new ArrayList<Pack>();
		for (JSONObject item : items(data, "pack")) {
			packs.add(new Pack(item));
		}
		DaoFactory.getPackDao().batchInsertPacks(packs);
	}

	private static List<JSONObject> items(JSONObject data, String key) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		// getJSONArray returns null when the key is absent, and items turns that into an empty
		// list.
		JSONArray array = data.getJSONArray(key);
		if (array != null) {
			for (int i = 0; i < array.size(); i++) {
				list.add(array.getJSONObject(i));
			}
		}
		return list;
	}
}
