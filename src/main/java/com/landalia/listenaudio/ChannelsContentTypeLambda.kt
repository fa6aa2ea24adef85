/*
 * Reads the item at the given index, which throws when out of range, and returns null for every
 * item.
 */
package com.landalia.listenaudio

import kotlin.jvm.internal.Lambda

class ChannelsContentTypeLambda(private val items:List<Any?>): Lambda<Any?>(1),Function1<Int, Any?> {
    override fun invoke(index: Int):  Any? {
        @Suppress("UNUSED_VARIABLE")
        val item = items[index]
        return null
    }
}
