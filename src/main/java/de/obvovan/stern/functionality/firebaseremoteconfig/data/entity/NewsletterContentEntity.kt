/*
 * Empty singleton used as the newsletter destination's content payload.
 */
package de.obvovan.stern.functionality.firebaseremoteconfig.data.entity

object NewsletterContentEntity
