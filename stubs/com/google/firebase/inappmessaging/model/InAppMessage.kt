// Stand-in for Firebase In-App Messaging's message model, which no registry here serves.
package com.google.firebase.inappmessaging.model

open class InAppMessage(val campaignId: String? = null)

class Action(val actionUrl: String? = null)
