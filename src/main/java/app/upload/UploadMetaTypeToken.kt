/*
 * Holds UploadMetaInfo as a generic type so that UploadMetaCache can pass it to Gson's fromJson.
 */
package app.upload

import com.google.gson.reflect.TypeToken

class UploadMetaTypeToken : TypeToken<UploadMetaInfo>()
