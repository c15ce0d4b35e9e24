package cn.jaldanor.android.wuxi.webapi;

/**
 * 商户活动信息接口
 *
 */
public class ActInfoDataApi extends JsonDataApi{

}
