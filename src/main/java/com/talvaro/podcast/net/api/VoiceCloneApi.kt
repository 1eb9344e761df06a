/*
 * Retrofit endpoints for cloned voices. They list the clones, fetch the clone texts, and update or
 * delete the single clone whose voiceType is in the path. Update and delete send no body and only
 * signal completion or failure.
 */
package com.talvaro.podcast.net.api

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.Completable

import app.model.CloneText
import app.model.CloneVoiceResult
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

interface VoiceCloneApi {

    @DELETE("v5/voice/voice_clone/{voiceType}")
    fun deleteVoiceClone(@Path("voiceType") voiceType:String): Completable

    @PUT("v5/voice/voice_clone/{voiceType}")
    fun updateVoiceClone(@Path("voiceType") voiceType:String):Completable

    @GET("v5/voice/voice_clone")
    fun getVoiceClones():Single<CloneVoiceResult>

    @GET("v5/voice/voice_clone_text")
    fun getVoiceCloneTexts():Single<CloneText>
}
