/*
 * Hands out one shared DAO instance per interface. Each implementation is created on its first
 * request and cached in a private static field, and every later call returns that same object. The
 * getters return interface types, so the concrete Impl classes are named only in this factory.
 * Eighteen getters match eighteen fields one to one, and no getter returns null, because each one
 * assigns its field before returning.
 */
package cn.jaldanor.android.wuxi.dao;

import cn.jaldanor.android.wuxi.dao.daoimpl.AppStoreDaoImpl;
import cn.jaldanor.android.wuxi.dao.daoimpl.ChannelDaoImpl;
import cn.jaldanor.android.wuxi.dao.daoimpl.HotspotDayDetailDaoImpl;
import cn.jaldanor.android.wuxi.dao.daoimpl.ImgDaoImpl;
import cn.jaldanor.android.wuxi.dao.daoimpl.LineDaoImpl;
import cn.jaldanor.android.wuxi.dao.daoimpl.LineSpotDaoImpl;
import cn.jaldanor.android.wuxi.dao.daoimpl.MessageDaoImpl;
import cn.jaldanor.android.wuxi.dao.daoimpl.ModuleDaoImpl;
import cn.jaldanor.android.wuxi.dao.daoimpl.PackDaoImpl;
import cn.jaldanor.android.wuxi.dao.daoimpl.RoundWuxiDaoImpl;
import cn.jaldanor.android.wuxi.dao.daoimpl.StatusDaoImpl;
import cn.jaldanor.android.wuxi.dao.daoimpl.TicketDaoImpl;
import cn.jaldanor.android.wuxi.dao.daoimpl.TicketLineDaoImpl;
import cn.jaldanor.android.wuxi.dao.daoimpl.TicketLineDetailDaoImpl;
import cn.jaldanor.android.wuxi.dao.daoimpl.TodayWuxiDaoImpl;
import cn.jaldanor.android.wuxi.dao.daoimpl.UpdateConnectDaoImpl;
import cn.jaldanor.android.wuxi.dao.daoimpl.VideoDaoImpl;
import cn.jaldanor.android.wuxi.dao.daoimpl.WuxiHotspotDaoImpl;

public class DaoFactory {
	/**
	 * Each field stays null until its getter first runs and then keeps its instance for the life
	 * of the process, since nothing here resets it.
	 */
	private static ImgDao imgDao;
	private static StatusDao statusDao;
	private static AppStoreDao appStoreDao;
	private static UpdateConnectDao updateConnectDao;
	private static MessageDao messageDao;
	private static LineDao lineDao;
	private static HotspotDayDetailDao dayDetailDao;
	private static LineSpotDao lineSpotDao ;
	private static ChannelDao channelDao ;
	private static WuxiHotspotDao wuxiHotspotDao ;
	private static ModuleDao moduleDao;
	private static TodayWuxiDao todayWuxiDao;
	private static RoundWuxiDao roundWuxiDao;
	private static PackDao packDao;
	private static VideoDao videoDao;
	private static TicketDao ticketDao;
	private static TicketLineDetailDao lineDetailDao;
	private static TicketLineDao ticketLineDao;
	
	
	/**
	 * A synchronized static method locks DaoFactory.class, so the null check and the creation run
	 * as one step and concurrent first callers get the same instance. The next seven getters share
	 * this same lock.
	 */
	public synchronized static StatusDao getStatusDao(){
		if(statusDao==null){
			statusDao=new StatusDaoImpl();
		}
		return statusDao;
	}	
	public synchronized static MessageDao getMessageDao(){
		if(messageDao==null){
			messageDao=new MessageDaoImpl();
		}
		return messageDao;
	}	
	public synchronized static UpdateConnectDao getUpdateConnectDao(){
		if(updateConnectDao==null){
			updateConnectDao=new UpdateConnectDaoImpl();
		}
		return updateConnectDao;
	}
	public synchronized static AppStoreDao getAppStoreDao(){
		if(appStoreDao==null){
			appStoreDao=new AppStoreDaoImpl();
		}
		return appStoreDao;
	}
	
	public synchronized static LineDao getLineDao(){
		if (lineDao == null) {
			lineDao = new LineDaoImpl();
		}
		return lineDao;
	}
	
	public synchronized static HotspotDayDetailDao getHotspotDayDetailDao(){
		if (dayDetailDao == null) {
			dayDetailDao = new HotspotDayDetailDaoImpl();
		}
		return dayDetailDao;
	}
	
	public synchronized static LineSpotDao getLineSpotDao(){
		if (lineSpotDao == null) {
			lineSpotDao = new LineSpotDaoImpl();
		}
		return lineSpotDao;
	}
	
	public synchronized static ImgDao getImgDao(){
		if (imgDao == null) {
			imgDao = new ImgDaoImpl();
		}
		return imgDao;
	}
	
	/**
	 * From here on the getters take no lock, unlike the eight getters above.
	 */
	public  static ChannelDao getChannelDao(){
		if (channelDao == null) {
			channelDao = new ChannelDaoImpl();
		}
		return channelDao;
	}
	
	public static WuxiHotspotDao getWuxiHotspotDao(){
		if (wuxiHotspotDao == null) {
			wuxiHotspotDao = new WuxiHotspotDaoImpl();
		}
		return wuxiHotspotDao;
	}
	
	public static ModuleDao getModuleDao(){
		if (moduleDao == null) {
			moduleDao = new ModuleDaoImpl();
		}
		return moduleDao;
	}
	
	public static TodayWuxiDao getTodayWuxiDao(){
		if (todayWuxiDao == null) {
			todayWuxiDao = new TodayWuxiDaoImpl();
		}
		return todayWuxiDao;
	}
	
	public static RoundWuxiDao getRoundWuxiDao(){
		if (roundWuxiDao == null) {
			roundWuxiDao = new RoundWuxiDaoImpl();
		}
		return roundWuxiDao;
	}
	public static PackDao getPackDao(){
		if (packDao == null) {
			packDao = new PackDaoImpl();
		}
		return packDao;
	}
	public static VideoDao getVideoDao(){
		if (videoDao == null) {
			videoDao = new VideoDaoImpl();
		}
		return videoDao;
	}
	public static TicketDao getTicketDao(){
		if (ticketDao == null) {
			ticketDao = new TicketDaoImpl();
		}
		return ticketDao;
	}
	
	/**
	 * Returns the TicketLineDetailDao. getLineDao2 below returns the TicketLineDao, and neither of
	 * them is the LineDao that getLineDao hands out.
	 */
	public static TicketLineDetailDao getLineDetailDao(){
		if (lineDetailDao == null) {
			lineDetailDao = new TicketLineDetailDaoImpl();
		}
		return lineDetailDao;
	}
	
	public static TicketLineDao getLineDao2(){
		if (ticketLineDao== null) {
			ticketLineDao = new TicketLineDaoImpl();
		}
		return ticketLineDao;
	}
	
	
}
