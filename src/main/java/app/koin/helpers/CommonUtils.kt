/*
 * Gathers standalone static helpers: string and StringBuilder concatenation, small arithmetic
 * formulas, an Android warning log, a Kermit severity comparison, a null-checked Moshi adapter
 * lookup and Koin definition wiring. The helpers share no state. Each builder helper writes into
 * the StringBuilder it is given, and most of them return that builder's whole text, not only the
 * part they appended. The Koin helpers chain: createFactoryInstance or createSingleInstance builds
 * an instance factory and indexes it in the module, and factoryOptions or singleOptions then wraps
 * that module and factory in a KoinDefinition with the options applied.
 */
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
    fun logWarning(number: Int, message: String, logTag: String) {
        // The number goes after the message, so message "retry=" with number 3 logs "retry=3"
        // under logTag.
        Log.w(logTag, message + number.toString())
    }

    @JvmStatic
    @Suppress("UNUSED")
    fun appendBooleans(sb: StringBuilder, first: Boolean?, firstText: String, second: Boolean?, secondText: String) {
        // A null Boolean is written as the text "null", so true, " and ", null, "." appends "true
        // and null.".
        sb.append(first)
        sb.append(firstText)
        sb.append(second)
        sb.append(secondText)
    }

    @JvmStatic
    @Suppress("UNUSED")
    fun appendFullName(kClass: KClass<*>, sb: StringBuilder, dot: Char) {
        // Koin's full name of the class comes first and the separator char follows it.
        sb.append(kClass.getFullName())
        sb.append(dot)
    }

    @JvmStatic
    @Suppress("UNUSED")
    fun sumInts(a: Int, b: Int, c: Int, d: Int): Int =
        a + b + c + d

    @JvmStatic
    @Suppress("UNUSED")
    fun sinScaleAdd(a: Double, b: Double, c: Double): Double =
        (b * sin(a)) + c

    @JvmStatic
    @Suppress("UNUSED")
    fun scaleOffsetFloat(a: Float, b: Float, c: Float, offset: Float): Float =
        ((a - b) * c) + offset

    @JvmStatic
    @Suppress("UNUSED")
    fun divideOffsetInt(a: Int, b: Int, c: Int, offset: Int): Int =
        ((a - b) / c) + offset

    @JvmStatic
    @Suppress("UNUSED")
    fun compareMinSeverity(logger: Logger, severity: Severity): Int
        = logger.config.minSeverity.compareTo(severity)

    @JvmStatic
    @Suppress("UNUSED")
    fun adapterFor(moshi: Moshi, cls: Class<*>, fieldName: String, message: String): JsonAdapter<*> {
        // The empty set asks for an adapter with no qualifier annotations. fieldName is passed to
        // Moshi for its error reporting.
        val adapter: JsonAdapter<*>? = moshi.adapter<Any>(cls, emptySet(), fieldName)
        // Throws a NullPointerException carrying message as its message when Moshi returns null, so
        // the !! below never fails.
        Intrinsics.checkNotNullExpressionValue(adapter, message)
        return adapter!!
    }

    @JvmStatic
    @Suppress("UNUSED")
    fun getFromEnd(a: Int, list: ArrayList<*>): Any? {
        // Counts back from the end: a = 1 gives the last element, and a = 2 on a list of size 5
        // gives index 3. An a of 0 or above the size throws IndexOutOfBoundsException.
        return list[list.size - a]
    }

    @JvmStatic
    @Suppress("UNUSED")
    fun appendIntToString(number: Int, text: String): String {
        // "id" with 7 gives "id7".
        return text + number.toString()
    }

    // The int is the builder's initial capacity, not part of the text.
    @JvmStatic
    @Suppress("UNUSED")
    fun newBuilderChecked(capacity: Int, text: String, message: String): String {
        // A negative capacity throws NegativeArraySizeException before any text is added.
        val result = StringBuilder(capacity).append(text).toString()
        Intrinsics.checkNotNullExpressionValue(result, message)
        return result
    }

    @JvmStatic
    @Suppress("UNUSED")
    fun appendHex(number: Int, sb: StringBuilder): String {
        // The int is printed as unsigned lowercase hex with no prefix: 255 gives "ff" and -1 gives
        // "ffffffff".
        sb.append(Integer.toHexString(number))
        return sb.toString()
    }

    @JvmStatic
    @Suppress("UNUSED")
    fun appendLongAndString(number: Long, text: String, sb: StringBuilder): String {
        sb.append(number)
        sb.append(text)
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
    fun appendLongChar(sb: StringBuilder, number: Long, c: Char): String {
        sb.append(number)
        sb.append(c)
        return sb.toString()
    }

    @JvmStatic
    @Suppress("UNUSED")
    fun appendQualifier(sb: StringBuilder, text: String, c: Char, qualifier: Qualifier): String {
        sb.append(text)
        sb.append(c)
        // The qualifier is appended through its string form.
        sb.append(qualifier)
        return sb.toString()
    }

    @JvmStatic
    @Suppress("UNUSED")
    fun appendIntString(sb: StringBuilder, text: String, number: Int): String {
        // The number is written before the text even though text is the earlier parameter: "px"
        // with 12 appends "12px".
        sb.append(number)
        sb.append(text)
        return sb.toString()
    }

    @JvmStatic
    @Suppress("UNUSED")
    fun appendStringLongString(sb: StringBuilder, first: String, number: Long, second: String): String {
        sb.append(first)
        sb.append(number)
        sb.append(second)
        return sb.toString()
    }

    @JvmStatic
    @Suppress("UNUSED")
    fun appendBooleanString(sb: StringBuilder, text: String, flag: Boolean): String {
        // The flag comes before the text: "!" with true appends "true!".
        sb.append(flag)
        sb.append(text)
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
    fun getKotlinClass(scope: Scope?, scopeName: String, params: ParametersHolder?, paramsName: String, javaClass: Class<*>): KClass<*> {
        // Scope and params are only checked for null, with scopeName and paramsName naming them in
        // the exception; the result depends on javaClass alone.
        Intrinsics.checkNotNullParameter(scope, scopeName)
        Intrinsics.checkNotNullParameter(params, paramsName)
        // The Java class is wrapped as its KClass.
        return javaClass.kotlin
    }

    @JvmStatic
    @Suppress("UNUSED")
    fun <T : Any> factoryOptions(moduleDefinition: Module, beanDefinition: FactoryInstanceFactory<T>, options: (BeanDefinition<T>.() -> Unit)?): KoinDefinition<T> {
        // Koin's onOptions applies the options block, when one is given, to this pairing of module
        // and factory.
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
            // The new factory is indexed under its primary type in the module before it is
            // returned, so it is registered before factoryOptions applies any options.
            moduleDef.indexPrimaryType(this)
        }
    }

    @JvmStatic
    @Suppress("UNUSED")
    fun <T : Any> createSingleInstance(beanDefinition: BeanDefinition<T>, moduleDef: Module): SingleInstanceFactory<T> {
        return SingleInstanceFactory<T>(beanDefinition).apply {
            // Indexed the same way as in createFactoryInstance, but for a single-instance factory.
            moduleDef.indexPrimaryType(this)
        }
    }
}
