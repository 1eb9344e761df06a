/*
 * Keeps the generic ResultParams type for Gson parsing in onResponse.
 */
package com.talvaro.podcast.tts.engine.httphandler

import com.google.gson.reflect.TypeToken

class ResultParamsTypeToken : TypeToken<BytedanceHttpHandler.ResultParams>()
