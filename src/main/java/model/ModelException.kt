package model

/**
 * An error in the app's data model (for instance data that breaks a model rule). App's RxJava error
 * handler drops it when no subscriber is left to receive it.
 */
class ModelException(message: String? = null, cause: Throwable? = null) : RuntimeException(message, cause)
