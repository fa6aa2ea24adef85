/*
 * Adapts a key function of (index, item) to one taking only the index, fetching the item from
 * items.
 */
package com.landalia.listenaudio

import kotlin.jvm.internal.Lambda

class ChannelProgramsKeyLambda(val key: Function2<Int, Any?, Any>, val items: List<Any?>) : Lambda<Any>(
    1
), Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return key.invoke(index, items[index])
    }
}
