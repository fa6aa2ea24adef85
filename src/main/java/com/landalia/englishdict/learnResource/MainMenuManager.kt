/*
 * Holds three fixed lists of menu entries for speaking, listening and reading material, plus one
 * mutable current selection that every caller shares through the singleton object. Each entry
 * pairs a route-style tag with a display title. MenuItem.getFileName takes the tag's last path
 * segment, so "#/speak/3.html" yields "3.html".
 */
package com.landalia.englishdict.learnResource

object MainMenuManager{
    /**
     * Tags starting "#/speak/" end in a file name, while the "#/menu/" ones end in a bare key.
     */
    val speakingMenu = listOf(
        MenuItem("#/menu/english900", "口语900句"),
        MenuItem("#/menu/speakEnglish", "英美剧口语"),
        MenuItem("#/menu/english8000", "口语8000句"),
        MenuItem("#/menu/englishLove", "恋爱英语"),
        MenuItem("#/speak/1.html", "英语四级口语考试常用句型"),
        MenuItem("#/speak/2.html", "100句英文经典谚语"),
        MenuItem("#/speak/3.html", "日常交际常用英语200句"),
        MenuItem("#/speak/4.html", "高考英语考试常见短语100句"),
        MenuItem("#/speak/5.html", "经典骂人100句"),
        MenuItem("#/speak/6.html", "疯狂英语脱口而出900句"),
        MenuItem("#/speak/7.html", "1000句英语格言")

    )
    val listenMenu = listOf(
            MenuItem("#/list/tingClassTop50", "听歌学英语"),
            MenuItem("#/list/LearnAWord51VOA", "美国之音英语教学 学个词 Learn A Word"),
            MenuItem("#/list/WordsAndIdioms51VOA", "美国之音英语教学 美国习惯用语 Words And Idioms"),
            MenuItem("#/list/Standard51VOA", "VOA 常速英语 Standard English"),
            MenuItem("#/list/CRIPodCast", "英语听力泛听资源"),
            MenuItem("#/list/NetworkStation", "网络广播资源")
    )
    val learnMenu = listOf(
            MenuItem("#/list/ChinaDailyBiNews", "双语新闻"),
            MenuItem("#/list/AudioChinaDaily", "听力新闻"),
            MenuItem("#/list/HotWordsChinaDaily", "新闻热词"),
            MenuItem("#/list/TransCollectChinaDaily", "流行新词"),
            MenuItem("#/list/TransWordsChinaDaily", "分类词汇"),
            MenuItem("#/list/PracticeTongueChinaDaily", "实用口语"),
            MenuItem("#/list/AudioVideoChinaDaily", "影音赏析"),
            MenuItem("#/list/ColumnistChinaDaily", "专栏"),
            MenuItem("#/local/Grammar", "英语语法手册"),
            MenuItem("#/fix/MyHandPickList", "推荐英语学习资料")
    )
    /**
     * Starts on the first speaking entry. Its initializer needs speakingMenu declared above it,
     * because object properties initialize in declaration order.
     */
    var selectedMenuItem = speakingMenu[0]
}
