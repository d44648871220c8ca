package de.obvovan.stern.functionality.content

/**
 * Layout of a teaser block. [name] is the block type's name, which menu teasers carry as their
 * view type. The standard layouts keep the view type they were read from and an optional fixed
 * column count (the "-fw-Nx" suffix; 0 when none is given).
 */
sealed class TeaserBlockType(val name: String) {
    data object Aside : TeaserBlockType("Aside")
    data object Embed : TeaserBlockType("Embed")
    data object Separator : TeaserBlockType("Separator")
    data object TopRelated : TeaserBlockType("TopRelated")
    data object Related : TeaserBlockType("Related")
    data object Extra : TeaserBlockType("Extra")
    data object PlainText : TeaserBlockType("PlainText")
    data object OpulentL : TeaserBlockType("OpulentL")
    data object OpulentM : TeaserBlockType("OpulentM")
    data object List : TeaserBlockType("List")
    data class StandardS(val viewType: String = "standard-s", val columns: Int = 0) : TeaserBlockType("StandardS")
    data class StandardM(val viewType: String = "standard-m", val columns: Int = 0) : TeaserBlockType("StandardM")
    data class StandardXS(val viewType: String = "standard-xs", val columns: Int = 0) : TeaserBlockType("StandardXS")
}
