package app.koin.helpers

import android.util.Log

import co.touchlab.kermit.Logger
import co.touchlab.kermit.Severity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

import java.util.ArrayList

import kotlin.jvm.internal.Intrinsics
import kotlin.math.sin
import kotlin.reflect.KClass

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.module.dsl.onOptions
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.ext.getFullName

/**
 * Shared helpers for string building, logging, Moshi adapters and Koin definitions.
 */
object CommonUtils {
    @JvmStatic
    @Suppress("UNUSED")
    fun logWarning(i: Int, str: String, logTag: String) {
        // The number follows the message, so ("count=", 3) logs "count=3".
        Log.w(logTag, str + i.toString())
    }

    @JvmStatic
    @Suppress("UNUSED")
    fun appendBooleans(sb: StringBuilder, space: Boolean?, startOfText: String, space2: Boolean?, endOfText: String) {
        // A null Boolean is appended as the text "null".
        sb.append(space)
        sb.append(startOfText)
        sb.append(space2)
        sb.append(endOfText)
    }

    @JvmStatic
    @Suppress("UNUSED")
    fun appendFullName(kClass: KClass<*>, sb: StringBuilder, dot: Char) {
        sb.append(kClass.getFullName())
        sb.append(dot)
    }

    @JvmStatic
    @Suppress("UNUSED")
    fun sumInts(a: Int, b: Int, c: Int, d: Int): Int =
        a + b + c + d

    /**
     * The angle a is in radians: a = π/2, b = 2, c = 1 gives 3.0.
     */
    @JvmStatic
    @Suppress("UNUSED")
    fun sinScaleAdd(a: Double, b: Double, c: Double): Double =
        (b * sin(a)) + c

    /**
     * Example: a = 5, b = 1, c = 0.5, offset 2 gives (4 × 0.5) + 2 = 4.0.
     */
    @JvmStatic
    @Suppress("UNUSED")
    fun scaleOffsetFloat(a: Float, b: Float, c: Float, max2LenD2: Float): Float =
        ((a - b) * c) + max2LenD2

    /**
     * Integer division truncates toward zero: (7 − 2) / 2 + 1 = 3; c = 0 throws
     * ArithmeticException.
     */
    @JvmStatic
    @Suppress("UNUSED")
    fun divideOffsetInt(a: Int, b: Int, c: Int, length: Int): Int =
        ((a - b) / c) + length

    /**
     * Compares by Severity declaration order, so the result is zero when both match and negative
     * when the configured minimum comes first.
     */
    @JvmStatic
    @Suppress("UNUSED")
    fun compareMinSeverity(logger: Logger, facility: Severity): Int
        = logger.config.minSeverity.compareTo(facility)

    @JvmStatic
    @Suppress("UNUSED")
    fun adapterFor(moshi: Moshi, cls: Class<*>, fileName: String, flag: String): JsonAdapter<*> {
        val adapter: JsonAdapter<*>? = moshi.adapter<Any>(cls, emptySet(), fileName)
        // Throws a NullPointerException carrying flag as its message when Moshi returns null, so
        // the !! below never fails.
        Intrinsics.checkNotNullExpressionValue(adapter, flag)
        return adapter!!
    }

    @JvmStatic
    @Suppress("UNUSED")
    fun getFromEnd(a: Int, arrayList: ArrayList<*>): Any? {
        // a = 1 returns the last element; a = 0 or a greater than the size throws
        // IndexOutOfBoundsException.
        return arrayList[arrayList.size - a]
    }

    @JvmStatic
    @Suppress("UNUSED")
    fun appendIntToString(i: Int, sb: String): String {
        return sb + i.toString()
    }

    // The int is the builder's initial capacity, not part of the text.
    @JvmStatic
    @Suppress("UNUSED")
    fun newBuilderChecked(a: Int, s: String, message: String): String {
        val result = StringBuilder(a).append(s).toString()
        Intrinsics.checkNotNullExpressionValue(result, message)
        return result
    }

    @JvmStatic
    @Suppress("UNUSED")
    fun appendHex(a: Int, sb: StringBuilder): String {
        // Lower-case digits without a prefix; negatives print as unsigned, so −1 gives "ffffffff".
        sb.append(Integer.toHexString(a))
        return sb.toString()
    }

    @JvmStatic
    @Suppress("UNUSED")
    fun appendLongAndString(l: Long, s: String, sb: StringBuilder): String {
        sb.append(l)
        sb.append(s)
        return sb.toString()
    }

    @JvmStatic
    @Suppress("UNUSED")
    fun concat2(s: String, s2: String): String {
        return s + s2
    }

    @JvmStatic
    @Suppress("UNUSED")
    fun concat3(s: String, s2: String, s3: String): String {
        return s + s2 + s3
    }

    @JvmStatic
    @Suppress("UNUSED")
    fun concat5(s: String, s2: String, s3: String, s4: String, s5: String): String {
        return s + s2 + s3 + s4 + s5
    }

    @JvmStatic
    @Suppress("UNUSED")
    fun appendLongChar(sb: StringBuilder, l: Long, c: Char): String {
        sb.append(l)
        sb.append(c)
        return sb.toString()
    }

    @JvmStatic
    @Suppress("UNUSED")
    fun appendQualifier(sb: StringBuilder, s: String, c: Char, q: Qualifier): String {
        sb.append(s)
        sb.append(c)
        sb.append(q)
        return sb.toString()
    }

    @JvmStatic
    @Suppress("UNUSED")
    fun appendIntString(sb: StringBuilder, s: String, a: Int): String {
        // The int is appended before the string, reversing the parameter order.
        sb.append(a)
        sb.append(s)
        return sb.toString()
    }

    @JvmStatic
    @Suppress("UNUSED")
    fun appendStringLongString(sb: StringBuilder, s: String, l: Long, s2: String): String {
        sb.append(s)
        sb.append(l)
        sb.append(s2)
        return sb.toString()
    }

    @JvmStatic
    @Suppress("UNUSED")
    fun appendBooleanString(sb: StringBuilder, s: String, z: Boolean): String {
        // The boolean is appended before the string, reversing the parameter order.
        sb.append(z)
        sb.append(s)
        return sb.toString()
    }

    @JvmStatic
    @Suppress("UNUSED")
    fun newBuilderConcat2(s: String, s2: String): StringBuilder {
        return StringBuilder().append(s).append(s2)
    }

    @JvmStatic
    @Suppress("UNUSED")
    fun newBuilderConcat3(s: String, s2: String, s3: String): StringBuilder {
        return StringBuilder(s).append(s2).append(s3)
    }

    @JvmStatic
    @Suppress("UNUSED")
    fun newBuilderConcat5(s: String, s2: String, s3: String, s4: String, s5: String): StringBuilder{
        return StringBuilder(s).append(s2).append(s3).append(s4).append(s5)
    }

    @JvmStatic
    @Suppress("UNUSED")
    fun getKotlinClass(scope: Scope?, site: String, params: ParametersHolder?, htmlFile: String, javaClass: Class<*>): KClass<*> {
        // Scope and params are only checked for null, with site and htmlFile naming them in the
        // exception; the result depends on javaClass alone.
        Intrinsics.checkNotNullParameter(scope, site)
        Intrinsics.checkNotNullParameter(params, htmlFile)
        return javaClass.kotlin
    }

    @JvmStatic
    @Suppress("UNUSED")
    fun <T : Any> factoryOptions(moduleDefinition: Module, beanDefinition: FactoryInstanceFactory<T>, options: (BeanDefinition<T>.() -> Unit)?): KoinDefinition<T> {
        // The same wrapping serves factory and single definitions; a null options block is passed
        // through unchanged.
        return KoinDefinition<T>(moduleDefinition, beanDefinition).onOptions(options)
    }

    @JvmStatic
    @Suppress("UNUSED")
    fun <T : Any> singleOptions(moduleDefinition: Module, beanDefinition: SingleInstanceFactory<T>, options: (BeanDefinition<T>.() -> Unit)?): KoinDefinition<T> {
        return KoinDefinition<T>(moduleDefinition, beanDefinition).onOptions(options)
    }

    @JvmStatic
    @Suppress("UNUSED")
    fun <T : Any> createFactoryInstance(beanDefinition: BeanDefinition<T>, moduleDef: Module): FactoryInstanceFactory<T> {
        return FactoryInstanceFactory<T>(beanDefinition).apply {
            // The factory is indexed in the module before it is returned, so callers get an
            // already registered instance.
            moduleDef.indexPrimaryType(this)
        }
    }

    @JvmStatic
    @Suppress("UNUSED")
    fun <T : Any> createSingleInstance(beanDefinition: BeanDefinition<T>, moduleDef: Module): SingleInstanceFactory<T> {
        return SingleInstanceFactory<T>(beanDefinition).apply {
            moduleDef.indexPrimaryType(this)
        }
    }
}
