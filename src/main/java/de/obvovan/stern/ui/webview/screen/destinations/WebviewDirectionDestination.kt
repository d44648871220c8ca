/*
 * Marks web view destinations that take no navigation arguments.
 */
package de.obvovan.stern.ui.webview.screen.destinations

import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

interface WebviewDirectionDestination : WebviewTypedDestination<Unit>, DirectionDestinationSpec
