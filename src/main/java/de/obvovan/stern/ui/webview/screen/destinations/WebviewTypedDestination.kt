/*
 * Common destination type for web view screens, typed by their argument class.
 */
package de.obvovan.stern.ui.webview.screen.destinations

import com.ramcosta.composedestinations.spec.DestinationSpec

interface WebviewTypedDestination<T> : DestinationSpec<T>
