package com.belrozo.game.plugin.wechat.enums;

/**
 * One value per share target offered by WeChatApi.
 */
public enum ShareType {
    WX_FRIEND,            //微信好友
    WX_COMMENT,           //微信朋友圈
    WX_FAVORITE,          //微信收藏
    WX_MINI_PROGRAM       //微信小程序
}
