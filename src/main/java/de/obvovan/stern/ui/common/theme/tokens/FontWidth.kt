/*
 * Declares an empty private class, which can be referenced only from inside this file.
 */
package de.obvovan.stern.ui.common.theme.tokens

private class FontWidth
