/*
 * Material shape set whose corner radius grows with component size: 2, 4 and 8 dp for small,
 * medium and large.
 */
package de.qualatra.newsapp.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Shapes
import androidx.compose.ui.unit.dp

val Shapes = Shapes(
    small = RoundedCornerShape(2.dp),
    medium = RoundedCornerShape(4.dp),
    large = RoundedCornerShape(8.dp)
)
