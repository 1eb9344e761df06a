/*
 * Registers UploadServiceImpl with ServiceRouter by class, overriding no members.
 */
package com.talvaro.router.gen

import router.ServiceRouter
import com.talvaro.podcast.upload.UploadServiceImpl

object com_talvaro_podcast_upload_UploadServiceImplRouter : ServiceRouter(UploadServiceImpl::class){

}
