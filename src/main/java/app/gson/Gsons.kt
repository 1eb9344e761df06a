/*
 * Gsons builds the app's Gson instances. createGson starts from a builder that drops fields
 * annotated with Exclude, registers every TypeBinding in adapters under its type, then registers
 * each factory from factories. default is built that way on first use and kept; gson stays a plain
 * Gson.
 */
package app.gson

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapterFactory

object Gsons {
    /**
     * Lets Java code reach the object as Gsons.instance.
     */
    @JvmField
    val instance: Gsons = this

    /**
     * Each entry gives createGson the type to register and the deserializer to use for it.
     */
    @JvmField
    val adapters: List<TypeBinding> = listOf(StreamEventTypeAdapter.INSTANCE, ResponseEventTypeAdapter.INSTANCE, PluginTypeAdapter.INSTANCE, ContentTypeAdapter.INSTANCE, HttpHandlerTypeAdapter.INSTANCE, PluginConfigTypeAdapter.INSTANCE)

    /**
     * Built on first read, so the first createGson call creates it.
     */
    val factories: ArrayList<TypeAdapterFactory> by lazy { createFactories() }

    // A default Gson without the registered bindings and factories
    val gson: Gson by lazy { createPlainGson() }

    /**
     * Built once, on first use.
     */
    val default: Gson by lazy { createGson() }

    @JvmStatic
    fun createPlainGson(): Gson {
        return Gson()
    }

    // Gson with the Exclude strategy, all type bindings and the adapter factories
    @JvmStatic
    fun createGson(): Gson {
        val builder = GsonBuilder().setExclusionStrategies(GsonsExclusionStrategy())
        for (binding in adapters) {
            // Binds the deserializer to exactly binding.type.
            builder.registerTypeAdapter(binding.type, binding.factory)
        }
        for (factory in factories) {
            builder.registerTypeAdapterFactory(factory)
        }
        return builder.create()
    }

    @JvmStatic
    fun createFactories(): ArrayList<TypeAdapterFactory> {
        // Holds two new factory objects, AsStringFactory then AfterDeserializationFactory.
        return arrayListOf(AsStringFactory(), AfterDeserializationFactory())
    }

    class GsonsExclusionStrategy : ExclusionStrategy {

        /**
         * No class is skipped as a whole; only fields are.
         */
        override fun shouldSkipClass(clazz: Class<*>?): Boolean {
            return false
        }

        override fun shouldSkipField(fieldAttributes: FieldAttributes?): Boolean {
            // A field is skipped when it has Exclude. Null attributes give a null annotation, so
            // that field is kept.
            val annotation = fieldAttributes?.getAnnotation(Exclude::class.java)
            return annotation != null
        }
    }

}
