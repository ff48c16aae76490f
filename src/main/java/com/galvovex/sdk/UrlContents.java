/*
 * Holds the server endpoint URLs. Each one is built by appending a fixed path to the host taken
 * from DataAnalySdkInit.hostURL.
 */
package com.galvovex.sdk;

/**
 * 服务地址
 */
public class UrlContents {

	/**
	 * HOST is read once, when this class is initialized. Every constant below reflects the host
	 * value at that moment, and later changes to hostURL never reach them; a host H, for example,
	 * gives appinit = H + "/event/appinit".
	 */
	private static final String HOST = DataAnalySdkInit.hostURL;
	
	protected final static String appinit = HOST+"/event/appinit" ;//安装
	protected final static String appclose = HOST+"/event/appclose" ;//关闭
	protected final static String columnclick = HOST+"/event/columnclick" ;//栏目点击
	protected final static String articleclick = HOST+"/event/articleclick" ;//文章点击
	protected final static String articleview = HOST+"/event/articleview" ;//文章阅读
	protected final static String articlecomment = HOST+"/event/articlecomment" ;//评论
	protected final static String articleshare = HOST+"/event/articleshare" ;//分享
	protected final static String articlefavorite = HOST+"/event/articlefavorite" ;//文章收藏
	protected final static String articlereturn = HOST+"/event/articlereturn" ;//取消收藏
	protected final static String nofavarticle = HOST+"/event/nofavarticle" ;//全部取消收藏
	protected final static String articlelike = HOST+"/event/articlelike" ;//文章点赞
	
	protected final static String rec = HOST+"/event/rec" ;//推荐
	protected final static String recshow = HOST+"/event/recshow" ;//推荐展示
	/**
	 * article and keywords use the /data/manual and /article prefixes; every other endpoint,
	 * historyrecs included, sits under /event.
	 */
	protected final static String article = HOST+"/data/manual/article" ;//推送文章数据
	protected final static String batchcommit = HOST+"/event/batchcommit" ; //发送批量数据
	protected final static String keywords = HOST+"/article/getKeywords" ; //获取关键词
	protected final static String historyrecs = HOST+"/event/getHistoryRecs" ; //查询历史操作
	}
