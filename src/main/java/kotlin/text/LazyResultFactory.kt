/*
 * Holds the arguments of one of three deferred computations and runs it when invoked, with kind
 * fixed by the constructor chosen. Kind 0 finds the next regex match in the text, starting at
 * index number. Kind 1 builds number OBJECT serial descriptors, each named with the subject plus
 * an enum element name. Any other kind passes subject, number and argument to Http2Connection.a.
 */
package kotlin.text

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.internal.EnumDescriptor
import okhttp3.internal.http2.Http2Connection

// kind selects which deferred computation invoke() performs
class LazyResultFactory private constructor(
    val kind: Int,
    val number: Int,
    val subject: Any?,
    val argument: Any?
) : () -> Any? {
    constructor(number: Int, subject: String, argument: EnumDescriptor) :
        this(1, number, subject, argument)

    constructor(subject: Regex, argument: CharSequence, number: Int) :
        this(0, number, subject, argument)

    constructor(subject: Http2Connection, number: Int, argument: List<*>) :
        this(2, number, subject, argument)

    @OptIn(InternalSerializationApi::class)
    override fun invoke(): Any? = when (kind) {
        0 -> (subject as Regex).find(argument as CharSequence, number)
        // For example, subject "Color" with element names RED and GREEN and number 2 gives
        // descriptors named Color.RED and Color.GREEN.
        1 -> kotlin.Array(number) { i ->
            buildSerialDescriptor(
                (subject as String) + "." + (argument as EnumDescriptor).getElementName(i),
                StructureKind.OBJECT
            )
        }
        else -> Http2Connection.a(
            subject as Http2Connection,
            number,
            argument as List<*>
        )
    }
}
