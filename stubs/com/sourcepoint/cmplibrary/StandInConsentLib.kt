// Stand-in for Sourcepoint's cmplibrary consent library, which no registry serves. It asks nothing of a server:
// the message is built here, and the consents it reports are the answer the user gives in it (kept on the device,
// so a later loadMessage reports the same answer without asking again).
package com.sourcepoint.cmplibrary

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.sourcepoint.cmplibrary.creation.SpConfigDataBuilder
import com.sourcepoint.cmplibrary.data.network.util.CampaignType
import com.sourcepoint.cmplibrary.model.ConsentAction
import com.sourcepoint.cmplibrary.model.PMTab
import com.sourcepoint.cmplibrary.model.exposed.ActionType
import com.sourcepoint.cmplibrary.model.exposed.GDPRConsent
import com.sourcepoint.cmplibrary.model.exposed.GDPRPurposeGrants
import com.sourcepoint.cmplibrary.model.exposed.SPConsents
import com.sourcepoint.cmplibrary.model.exposed.SPGDPRConsent

internal class StandInConsentLib(
    private val activity: Activity,
    private val client: SpClient,
    private val config: SpConfigDataBuilder,
) : SpConsentLib {

    private val prefs = activity.getSharedPreferences("sp_stand_in_${config.propertyName}", Context.MODE_PRIVATE)

    override fun loadMessage() {
        val answer = prefs.getString(KEY_ANSWER, null)?.let { runCatching { ActionType.valueOf(it) }.getOrNull() }
        if (answer != null) report(answer) else showMessage(TITLE_MESSAGE)
    }

    override fun loadPrivacyManager(pmId: String, pmTab: PMTab, campaignType: CampaignType) {
        showMessage(TITLE_PRIVACY_MANAGER)
    }

    override fun showView(view: View) {
        if (view.parent == null) {
            activity.addContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    override fun removeView(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
    }

    private fun showMessage(title: String) {
        val view = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            setPadding(48, 48, 48, 48)
            isClickable = true
        }
        view.addView(TextView(activity).apply { text = title; textSize = 20f; setTextColor(Color.BLACK) })
        view.addView(TextView(activity).apply { text = TEXT; setTextColor(Color.DKGRAY) })
        listOf(ActionType.ACCEPT_ALL to LABEL_ACCEPT, ActionType.REJECT_ALL to LABEL_REJECT).forEach { (type, label) ->
            view.addView(Button(activity).apply {
                text = label
                setOnClickListener { onAnswer(view, type) }
            })
        }
        client.onUIReady(view)
    }

    private fun onAnswer(view: View, type: ActionType) {
        val action = client.onAction(view, Action(type, CampaignType.GDPR))
        client.onUIFinished(view)
        prefs.edit().putString(KEY_ANSWER, action.actionType.name).apply()
        report(action.actionType)
    }

    private fun report(answer: ActionType) {
        val accepted = answer == ActionType.ACCEPT_ALL
        val consent = object : GDPRConsent {
            override val grants: Map<String, GDPRPurposeGrants> = VENDOR_LIST.mapValues { (_, purposes) ->
                GDPRPurposeGrants(granted = accepted, purposeGrants = purposes.associateWith { accepted })
            }
        }
        val consents = SPConsents(gdpr = SPGDPRConsent(consent))
        client.onConsentReady(consents)
        client.onSpFinished(consents)
    }

    private data class Action(override val actionType: ActionType, override val campaignType: CampaignType) : ConsentAction

    private companion object {
        const val KEY_ANSWER = "gdpr_answer"
        const val TITLE_MESSAGE = "Datenschutz"
        const val TITLE_PRIVACY_MANAGER = "Privatsphäre-Einstellungen"
        const val TEXT = "Wir und unsere Partner verarbeiten Daten für Analyse, Messung und Werbung."
        const val LABEL_ACCEPT = "Alle akzeptieren"
        const val LABEL_REJECT = "Ablehnen"

        /** The vendors of the property's GDPR message, each with the purposes it asks for. */
        val VENDOR_LIST: Map<String, List<String>> = mapOf(
            "6437af0c1c7eae0663c90244" to emptyList(),
            "63657be8bcb5be04a169758d" to emptyList(),
            "5f9be0a9a228636148510755" to emptyList(),
            "5f9be0a9a228636a26650e74" to emptyList(),
            "5f117326b8e05c109c2b84d1" to emptyList(),
            "5e7ced57b8e05c485246ccde" to emptyList(),
            "5ef4bd8facb29b0b89038406" to emptyList(),
            "5ed8c49c4b8ce4571c7ad801" to emptyList(),
            "5f1aada6b8e05c306c0597d7" to listOf(
                "662779466b5999067b9dfa62",
                "662779466b5999067b9dfc23",
                "662779476b5999067b9dfd3b",
                "662779476b5999067b9e025a",
            ),
        )
    }
}
