/*
 * Reads the item at the given index, which throws for an out-of-range index, and returns null as
 * the content type for every item.
 */
package com.landalia.listenaudio

import kotlin.jvm.internal.Lambda

class ChannelProgramsContentTypeLambda(private val items:List<Any?>): Lambda<Any?>(1),Function1<Int, Any?> {
    override fun invoke(index: Int):  Any? {
        @Suppress("UNUSED_VARIABLE")
        val item = items[index]
        return null
    }
}
