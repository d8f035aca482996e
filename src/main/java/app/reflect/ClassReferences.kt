package app.reflect

import kotlin.reflect.KClass

/**
 * Maps a primitive class such as int to its boxed wrapper type; any other class is returned
 * unchanged.
 */
inline val <T : Any> KClass<T>.javaObjectType: Class<T> get() = (if (java.isPrimitive) {
    when (java.name) {
        "boolean" -> java.lang.Boolean::class.java
        "char" -> java.lang.Character::class.java
        "byte" -> java.lang.Byte::class.java
        "short" -> java.lang.Short::class.java
        "int" -> java.lang.Integer::class.java
        "float" -> java.lang.Float::class.java
        "long" -> java.lang.Long::class.java
        "double" -> java.lang.Double::class.java
        else -> java
    }
} else {
    java
}) as Class<T>
