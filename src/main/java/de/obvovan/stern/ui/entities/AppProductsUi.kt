package de.obvovan.stern.ui.entities

import de.obvovan.stern.functionality.pay.entities.BasePlanEntity
import de.obvovan.stern.functionality.teaser.domain.AppDescription
import de.obvovan.stern.functionality.teaser.domain.BasePlan
import de.obvovan.stern.functionality.teaser.domain.ProductsData

fun AppDescription.fromDomain() = AppDescriptionUi(headline = headline, benefits = benefits)

/**
 * Field-by-field copy into the pay entity, with no renaming or defaults.
 */
fun BasePlan.toEntity() =
    BasePlanEntity(
        id = id,
        priority = priority,
        productWithIntroduction = productWithIntroduction,
        productDescription = productDescription,
    )

/**
 * displayProductDescription is always set to an empty string here and basePlanId is the first base
 * plan's id (empty without one); the other fields are copied one to one from ProductsData.
 */
fun ProductsData.toProductsDataUi() =
    ProductsDataUi(
        productId = productId,
        basePlanId = basePlans?.firstOrNull()?.id.orEmpty(),
        displayProductDescription = "",
        priority = priority,
        productWithIntroduction = productWithIntroduction,
        productDescription = productDescription,
        buttonTitleWithIntroduction = buttonTitleWithIntroduction,
        buttonTitle = buttonTitle,
    )
