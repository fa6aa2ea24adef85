package com.landalia.englishdict.learnResource

/**
 * getFileName splits tag on "/", so "#/menu/english900" yields "english900", and a trailing slash
 * yields "".
 */
data class MenuItem (
        val tag:String,
        val title:String
){
    // Last path segment of the tag, or "" if none
    fun getFileName() = this.tag.split("/").lastOrNull() ?: ""
}
