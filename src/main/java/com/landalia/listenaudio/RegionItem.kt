/*
 * Pairs a region name with the station count the manager fills in. displayName appends the count
 * after a space and uses a fixed label in place of one specific region name.
 */
package com.landalia.listenaudio

data class RegionItem(
    val region: String,
    var count: Int = 0
) {
    val displayName: String
        get() {
            if (region == "中央") {
                return "国家电台" + " $count"
            }

            return region + " $count"
        }
}
