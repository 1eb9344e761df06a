package app.upload

import Oa.TypeToken

/**
 * The subclass captures the generic type so Gson can read it back through its type field.
 */
class UploadMetaTypeToken : TypeToken<UploadMetaInfo>()
