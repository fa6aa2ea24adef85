/*
 * Contract for list entries: a title, toggle-gated body text, rawContent that is always available,
 * and a search over the title.
 */
package com.landalia.englishdict.models

interface IMyItem {
    var isNativeAdMob:Boolean
    var title:String
    var content:String
    val rawContent:String
    fun sholdShowDetail():Boolean
    fun toggle()
    fun contains(constrains:String):Boolean
}
