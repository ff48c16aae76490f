package com.galvovex.sdk;

/**
 * 批量发送的事件类型，名称即数据库中的 urlsign
 */
public enum AppEvents {

	appinit,//启动
	appclose,//关闭
	columnclick,//栏目点击
	articleclick,//文章点击
	articleview,//文章阅读
	articlecomment,//评论
	articleshare,//分享
	articlefavorite,//收藏
	articlereturn,//取消收藏
	nofavarticle,//不感兴趣
	recshow,//推荐展示
	articlelike,//点赞

}
