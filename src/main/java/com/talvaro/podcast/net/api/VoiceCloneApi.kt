package com.talvaro.podcast.net.api

import Pc.K_2
import Pc.c_2
import app.model.CloneText
import app.model.CloneVoiceResult
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

interface VoiceCloneApi {

    /**
     * The voiceType path value names the clone to delete.
     */
    @DELETE("v5/voice/voice_clone/{voiceType}")
    fun deleteVoiceClone(@Path("voiceType") voiceType:String): c_2

    /**
     * A PUT with no body on the voiceType path.
     */
    @PUT("v5/voice/voice_clone/{voiceType}")
    fun updateVoiceClone(@Path("voiceType") voiceType:String):c_2

    @GET("v5/voice/voice_clone")
    fun getVoiceClones():K_2<CloneVoiceResult>

    @GET("v5/voice/voice_clone_text")
    fun getVoiceCloneTexts():K_2<CloneText>
}
