/*
 * Holds the inputs for one quote preview, where only the HTML body is required.
 */
package de.obvovan.stern.ui.preview

data class QuoteElementParams(val quoteBy: String?, val quoteDescription: String?, val contentHtml: String)
