/*
 * Turns a key function of (index, item) into one of index alone, looking the item up in items.
 */
package com.landalia.listenaudio

import kotlin.jvm.internal.Lambda

class ChannelsKeyLambda(val key: Function2<Int, Any?, Any>, val items: List<Any?>) : Lambda<Any>(
    1
), Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return key.invoke(index, items[index])
    }
}
