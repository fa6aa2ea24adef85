/*
 * Owns the fixed catalogue of podcast channels and hands out one shared instance of itself.
 * shared() builds the manager on its first call and returns that same object until clear() drops
 * it. The next shared() then makes a new manager whose channels are new objects, so program lists
 * cached in the old channels are no longer reached through shared().
 */
package com.landalia.listenaudio

/**
 * 播客的数据管理
 */
class CRIPodcastManager {

    /**
     * There are 29 entries: 28 channels plus one ad placeholder at index 18 with an empty title
     * and listURL. Every channel starts with an empty program list, so its first loadPrograms call
     * always requests listURL. The property is a var, so callers may replace the whole list on
     * this instance.
     */
    var criChannels: List<CRIChannelItem> = listOf(
        CRIChannelItem(title = "The Beijing Hour", listURL = "https://acp.meldingcloud.com/podcast/list?id=17"),
        CRIChannelItem(title = "World Today", listURL = "https://acp.meldingcloud.com/podcast/list?id=27"),
        CRIChannelItem(title = "China Africa Talk", listURL = "https://acp.meldingcloud.com/podcast/list?id=84"),
        CRIChannelItem(title = "Chat Lounge", listURL = "https://acp.meldingcloud.com/podcast/list?id=59"),
        CRIChannelItem(title = "Headline News", listURL = "https://acp.meldingcloud.com/podcast/list?id=38"),
        CRIChannelItem(title = "Sideline Story", listURL = "https://acp.meldingcloud.com/podcast/list?id=60"),
        CRIChannelItem(title = "The Top Story", listURL = "https://acp.meldingcloud.com/podcast/list?id=52"),
        CRIChannelItem(title = "Biz Today", listURL = "https://acp.meldingcloud.com/podcast/list?id=41"),
        CRIChannelItem(title = "The Bridge", listURL = "https://acp.meldingcloud.com/podcast/list?id=65"),
        CRIChannelItem(title = "Deep Dive", listURL = "https://acp.meldingcloud.com/podcast/list?id=24"),
        CRIChannelItem(title = "Round Table China", listURL = "https://acp.meldingcloud.com/podcast/list?id=10"),
        CRIChannelItem(title = "Pop Muse", listURL = "https://acp.meldingcloud.com/podcast/list?id=95"),
        CRIChannelItem(title = "Music Talks", listURL = "https://acp.meldingcloud.com/podcast/list?id=30"),
        CRIChannelItem(title = "Special English", listURL = "https://acp.meldingcloud.com/podcast/list?id=16"),
        CRIChannelItem(title = "Takeaway Chinese", listURL = "https://acp.meldingcloud.com/podcast/list?id=13"),
        CRIChannelItem(title = "Footprints", listURL = "https://acp.meldingcloud.com/podcast/list?id=50"),
        CRIChannelItem(title = "Old Wisdom, New Insights", listURL = "https://acp.meldingcloud.com/podcast/list?id=62"),
        CRIChannelItem(title = "美文阅读 More to Read", listURL = "https://acp.meldingcloud.com/podcast/list?id=14"),
        CRIChannelItem(isAdMobNative = true),
        CRIChannelItem(title = "The Spirit of the Chinese People", listURL = "https://acp.meldingcloud.com/podcast/list?id=44"),
        CRIChannelItem(title = "Two Years in the Forbidden City", listURL = "https://acp.meldingcloud.com/podcast/list?id=25"),
        CRIChannelItem(title = "Beijing Calling", listURL = "https://acp.meldingcloud.com/podcast/list?id=11"),
        CRIChannelItem(title = "Decoding the Art of War", listURL = "https://acp.meldingcloud.com/podcast/list?id=31"),
        CRIChannelItem(title = "Ink & Quill", listURL = "https://acp.meldingcloud.com/podcast/list?id=18"),
        CRIChannelItem(title = "Chinese Folk Tales", listURL = "https://acp.meldingcloud.com/podcast/list?id=40"),
        CRIChannelItem(title = "Language Café", listURL = "https://acp.meldingcloud.com/podcast/list?id=21"),
        CRIChannelItem(title = "Illuminating Chinese Classics", listURL = "https://acp.meldingcloud.com/podcast/list?id=12"),
        CRIChannelItem(title = "How China Works", listURL = "https://acp.meldingcloud.com/podcast/list?id=61"),
        CRIChannelItem(title = "200 Years of Surgery", listURL = "https://acp.meldingcloud.com/podcast/list?id=54")
    )

    companion object {
        // Null before the first shared() call and after clear(); otherwise it holds the one
        // instance that shared() returns.
        private var nullableShared : CRIPodcastManager? = null

        /**
         * Singleton
         */
        fun shared(): CRIPodcastManager {
            nullableShared?.let {
                return it
            }
            // Only reached when no instance is stored. The new manager is saved before it is
            // returned so that later calls get the same object.
            val shared = CRIPodcastManager()
            nullableShared = shared
            return shared
        }

        /**
         * 单例置空
         */
        fun clear(){
            // Later shared() calls build a fresh manager, while references already handed out keep
            // working on the old one.
            nullableShared = null
        }
    }
}
