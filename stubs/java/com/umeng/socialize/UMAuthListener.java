/*
 * Stand-in for the Umeng share SDK (com.umeng.umsdk:share-core), which no registry serves. There is
 * no WeChat here: platform settings are kept, authorisation requests fail plainly.
 * Only the members the app calls.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface UMAuthListener {
    void onStart(SHARE_MEDIA platform);

    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
