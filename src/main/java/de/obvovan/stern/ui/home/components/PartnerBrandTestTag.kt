package de.obvovan.stern.ui.home.components

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import de.obvovan.stern.ui.entities.PartnerBrand

/**
 * Sets the semantics test tag to the string form of [brand]; every [caseIndex] behaves the same.
 */
class PartnerBrandTestTag(
    val brand: PartnerBrand,
    val caseIndex: Int
) : (SemanticsPropertyReceiver) -> Unit {

    /**
     * caseIndex is never read here, so the tag depends only on brand's toString.
     */
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.testTag = brand.toString()
    }
}
