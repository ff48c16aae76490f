/*
 * Lists the event kinds; each constant's name is compared with a row's urlsign when events are
 * grouped for upload.
 */
package com.zenteto.client;

/**
 * 事件类型
 */

public enum EventType {

	appinit,//初始化
	appclose,//关闭应用
	columnclick,//点击付刊名
	articleclick,
	articleview,
	articlecomment,
	articleshare,
	articlefavorite,
	articlereturn,
	nofavarticle,
	recshow,
	articlelike,
	
}
