/*
 * Mutable counter. increase returns the old count: from 2 it returns 2 and leaves 3.
 */
package com.landalia.elimination.models

import java.io.Serializable

data class WordCounter(var originIndex:Int, var count:Int) : Serializable {
    fun increase():Int{
       return count++
    }
}
