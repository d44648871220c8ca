package de.obvovan.stern.ui.common.theme.tokens

import de.obvovan.stern.ui.common.theme.model.AppAlpha

/**
 * 0.4f is on the 0 to 1 alpha scale, so the text selection highlight keeps 40% opacity.
 */
public val alphaTokens: AppAlpha = AppAlpha(textSelection = 0.4f)
