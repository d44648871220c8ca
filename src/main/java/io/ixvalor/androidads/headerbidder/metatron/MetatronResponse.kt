package io.ixvalor.androidads.headerbidder.metatron

// Response of the Metatron API, filled in by Gson; missing values stay empty
class MetatronResponse {
    /**
     * seg, j4 and j5 arrive colon-separated; Metatron swaps colons for commas.
     */
    val seg: String = ""
    val tthc: String = ""
    val j4: String = ""
    val j5: String = ""
    val dp4: String = ""
    val dp5a: String = ""
    val dp5b: String = ""
    val dp5c: String = ""
    val dp5d: String = ""
}
