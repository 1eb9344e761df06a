package com.talvaro.podcast.ui.details;

import com.talvaro.podcast.net.ResponseObserver;

/**
 * 更新知识脑图
 */
public final class BrainObserver extends ResponseObserver {
}
