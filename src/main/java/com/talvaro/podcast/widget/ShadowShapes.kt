@file:JvmName("ShadowShapeDrawableKt")

package com.talvaro.podcast.widget

import app.ui.widget.ShadowShapeBuilder
import app.ui.widget.ShadowShapeDrawable

/** A ShadowShapeDrawable described by [block] (e.g. shadowShapeDrawable { colors = listOf(a, b) }). */
fun shadowShapeDrawable(block: ShadowShapeBuilder.() -> Unit): ShadowShapeDrawable =
    ShadowShapeDrawable(ShadowShapeBuilder().apply(block))
