/*
 * Uploads a voice clone sample as a multipart POST.
 */
package com.talvaro.podcast.net.api

import io.reactivex.rxjava3.core.Single
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PartMap
import retrofit2.http.Part

interface VoiceCloneApi3 {
    /**
     * The leading slash makes Retrofit resolve the path from the host root. Each formFields entry
     * becomes its own part.
     */
    @Multipart
    @POST("/v5/voice/voice_clone")
    fun uploadVoiceClone(
        @Part filePart: MultipartBody.Part,
        @PartMap formFields: Map<String, @JvmSuppressWildcards RequestBody>
    ): Single<Any>
}
