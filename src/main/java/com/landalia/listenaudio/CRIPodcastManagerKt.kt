/*
 * Declares one day in seconds, the cache age past which CRIChannelItem.loadPrograms refetches
 * programs.
 */
@file:JvmName("CRIPodcastManagerKt")

package com.landalia.listenaudio

internal const val dayInterval = 86400L
