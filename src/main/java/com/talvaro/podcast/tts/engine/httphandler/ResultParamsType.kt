/*
 * Gson TypeToken giving fromJson the full ResultParams type for parsing.
 */
package com.talvaro.podcast.tts.engine.httphandler

import com.talvaro.podcast.tts.engine.httphandler.MiniMaxiHttpHandler.ResultParams
import com.google.gson.reflect.TypeToken

class ResultParamsType : TypeToken<ResultParams>()
