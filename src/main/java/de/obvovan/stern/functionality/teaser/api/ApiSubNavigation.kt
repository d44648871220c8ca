package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonClass
import de.obvovan.stern.functionality.teaser.domain.SubNavigation
import de.obvovan.stern.functionality.teaser.domain.SubNavigationLinks

/**
 * An absent "links" gives emptyList(), but an explicit JSON null keeps links null.
 */
@JsonClass(generateAdapter = true)
data class ApiSubNavigation(
  val type: String?,
  val links: List<ApiSubNavigationLinks>? = emptyList(),
) {
  fun toDomain(): SubNavigation = SubNavigation(
    type = type,
    links = links?.mapNotNull { it.toDomain() },
  )
}
