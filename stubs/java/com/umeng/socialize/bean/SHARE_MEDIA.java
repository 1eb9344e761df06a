/*
 * Stand-in for the Umeng share SDK (com.umeng.umsdk:share-core), which no registry serves. There is
 * no WeChat here: platform settings are kept, authorisation requests fail plainly.
 * Only the members the app calls.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN
}
