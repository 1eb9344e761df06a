package com.talvaro.podcast.widget.banner

import android.content.Context
import android.util.AttributeSet
import app.widget.LoopViewPager

/**
 * Banner pager: turns through its pages in a loop (see LoopViewPager).
 */
class BannerViewPager(context: Context, attrs: AttributeSet?) : LoopViewPager(context, attrs)
