/*
 * Maps a KClass to its boxed Java class: primitive classes such as int become java.lang wrappers,
 * and non-primitive classes pass through unchanged.
 */
package app.reflect

import java.lang.Boolean as JavaBoolean
import java.lang.Character as JavaCharacter
import java.lang.Byte as JavaByte
import java.lang.Short as JavaShort
import java.lang.Integer as JavaInteger
import java.lang.Float as JavaFloat
import java.lang.Long as JavaLong
import java.lang.Double as JavaDouble
import kotlin.reflect.KClass

inline val <T : Any> KClass<T>.javaObjectType: Class<T> get() = (if (java.isPrimitive) {
    // Example: Int::class has Java name "int" and yields java.lang.Integer; an unmatched primitive
    // name keeps the primitive class.
    when (java.name) {
        "boolean" -> JavaBoolean::class.java
        "char" -> JavaCharacter::class.java
        "byte" -> JavaByte::class.java
        "short" -> JavaShort::class.java
        "int" -> JavaInteger::class.java
        "float" -> JavaFloat::class.java
        "long" -> JavaLong::class.java
        "double" -> JavaDouble::class.java
        else -> java
    }
} else {
    java
}) as Class<T>
