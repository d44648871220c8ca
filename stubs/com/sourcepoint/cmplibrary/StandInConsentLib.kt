// Stand-in for Sourcepoint's cmplibrary consent library, which no registry serves. It asks nothing of a server:
// the message is built here, and the consents it reports are the answer the user gives in it (kept on the device,
// so a later loadMessage reports the same answer without asking again). Like a consent platform of the IAB TCF v2,
// it stores the answer in the IABTCF_ values of the app's default preferences, which the ad SDK reads.
package com.sourcepoint.cmplibrary

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.preference.PreferenceManager
import com.sourcepoint.cmplibrary.creation.SpConfigDataBuilder
import com.sourcepoint.cmplibrary.data.network.util.CampaignType
import com.sourcepoint.cmplibrary.model.ConsentAction
import com.sourcepoint.cmplibrary.model.PMTab
import com.sourcepoint.cmplibrary.model.exposed.ActionType
import com.sourcepoint.cmplibrary.model.exposed.GDPRConsent
import com.sourcepoint.cmplibrary.model.exposed.GDPRPurposeGrants
import com.sourcepoint.cmplibrary.model.exposed.SPConsents
import com.sourcepoint.cmplibrary.model.exposed.SPGDPRConsent
import java.util.Base64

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
        storeTcfValues(action.actionType == ActionType.ACCEPT_ALL)
        report(action.actionType)
    }

    /** The TCF values of the answer: every purpose and the message's IAB vendors on accept, none on reject. */
    private fun storeTcfValues(accepted: Boolean) {
        val purposes = (if (accepted) "1" else "0").repeat(TCF_PURPOSES)
        val vendors = CharArray(IAB_VENDORS.max()) { if (accepted && it + 1 in IAB_VENDORS) '1' else '0' }.concatToString()
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
            .putInt("IABTCF_gdprApplies", 1)
            .putString("IABTCF_PurposeConsents", purposes)
            .putString("IABTCF_VendorConsents", vendors)
            .putString("IABTCF_TCString", tcString(purposes, vendors))
            .apply()
    }

    /**
     * The TC string of the answer: the core segment of TCF v2 (created now, no registered CMP, language and
     * publisher country DE, no legitimate interests or restrictions), base64url without padding.
     */
    private fun tcString(purposes: String, vendors: String): String {
        val bits = StringBuilder()
        fun add(value: Long, width: Int) { bits.append(value.toString(2).padStart(width, '0')) }
        fun letters(code: String) = code.forEach { add((it - 'A').toLong(), 6) }
        val now = System.currentTimeMillis() / 100
        add(2, 6); add(now, 36); add(now, 36); add(0, 12); add(0, 12); add(0, 6); letters("DE")
        add(0, 12); add(2, 6); add(0, 1); add(0, 1); add(0, 12)
        bits.append(purposes.padEnd(24, '0')); add(0, 24); add(0, 1); letters("DE")
        add(vendors.length.toLong(), 16); add(0, 1); bits.append(vendors)
        add(0, 16); add(0, 1); add(0, 12)
        while (bits.length % 8 != 0) bits.append('0')
        val bytes = ByteArray(bits.length / 8) { bits.substring(it * 8, it * 8 + 8).toInt(2).toByte() }
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)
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

        /** The purposes of the IAB TCF v2 that the message asks consent for. */
        const val TCF_PURPOSES = 10

        /** The IAB vendors (Global Vendor List ids) of the message: the ad server that the ad SDK asks for. */
        val IAB_VENDORS = listOf(755)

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
