package io.ixvalor.androidads.consent

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

import io.ixvalor.androidads.adslots.AdSlotManager
import io.ixvalor.androidads.events.AdServerConsentEvent
import io.ixvalor.androidads.events.PurposeMapEvent

import java.util.Collections
import java.util.EnumMap

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

/**
 * The object keeps the Context given to init for as long as the process lives.
 */
@SuppressLint("StaticFieldLeak")
object ConsentManager : PurposeListener, SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Any read before init throws UninitializedPropertyAccessException, including the
     * consentString getter and enable().
     */
    private lateinit var context: Context
    /**
     * Only init sets this, and only when the stored default is true. It gates the default fill and
     * the immediate callback in addPurposeListener.
     */
    private var initFinalized = false
    /**
     * A purpose missing from this map counts as denied in callListener.
     */
    private val purposeMap: MutableMap<Purpose, Boolean> = EnumMap(Purpose::class.java)
    private val purposeListeners: MutableList<PurposeListener> = mutableListOf()
    var isEnabled = true
        private set

    /**
     * Returns the complete consent string from the TCF API of the location:
     * Eg.: CPNBIG5PNBIG5B4ACBENBCgAAAAABAAmABmAC5gMgA2AB5gAAA
     *
     * @return Returns the consent string from TCF API, empty string if nothing found
     */
    var consentString: String = ""
        get() {
            val preferences = PreferenceManager.getDefaultSharedPreferences(
                context
            )
            return preferences.getString("IABTCF_TCString", "") ?: ""
        }

    /**
     * All four must be true in purposeMap before onPurposeReceived gets true.
     */
    override val requiredPurposes: List<Purpose>
        get() = mutableListOf(
            Purpose.BASIC_ADS,
            Purpose.MEASURE_AD_PERFORMANCE,
            Purpose.CREATE_A_PERSONALISED_ADS_PROFILE,
            Purpose.SELECT_PERSONALISED_ADS
        )
    /**
     * Null skips the vendor check in callListener.
     */
    override val requiredVendor: Int?
        get() = null

    private fun callListener(listener: PurposeListener) {
        var allPurposesAllowed = true

        // An empty purpose list passes, leaving only the vendor check.
        for (purpose in listener.requiredPurposes) {
            if (purposeMap[purpose]==null || !purposeMap[purpose]!!) {
                allPurposesAllowed = false
                break
            }
        }

        val vendor = listener.requiredVendor
        // The vendor is read only after every purpose has passed.
        if (allPurposesAllowed && vendor != null && !isAllowedVendor(vendor)) {
            allPurposesAllowed = false
        }

        listener.onPurposeReceived(allPurposesAllowed)
    }

    private fun callListeners() {
        var i = 0
        // Size is taken once, so listeners added during the callbacks are not visited in this
        // pass.
        val n = purposeListeners.size
        while (i < n) {
            val listener: PurposeListener = purposeListeners[i]
            listener.onConsentStringReceived(consentString)
            callListener(listener)
            i++
        }
    }

    /**
     * Disables the consent checks; the adserver is then always allowed to be called
     */
    fun disable() {
        isEnabled = false
    }

    /**
     * Enables the consent checks and populates the consent state
     */
    fun enable(): ConsentManager{
        isEnabled = true
        onConsentReady()
        return this
    }

    /**
     * Interpret TCF version 2 consent string positions.
     * If the position is not present, `true` is returned only when `IABTCF_gdprApplies` exists and is not 1.
     *
     * @param key The key to be interpreted. This key should have the TCF V2 format.
     * @param position The position of the value within the TCF v2 string.
     * @return `true` if consent is given, `false` otherwise.
     */
    private fun interpretElementAtPosition(key: String, position: Int): Boolean {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        val cmpExist = preferences.contains("IABTCF_gdprApplies")
        // True only when the key exists and is not 1. A missing key gives false.
        val isEuUser = cmpExist && preferences.getInt("IABTCF_gdprApplies", 0) != 1

        val cmp = preferences.getString(key, "")
        // For example, "1011" at position 1 gives false. Position 4, or a missing key, falls back
        // to the value above.
        return if (cmp != null && cmp.length > position) cmp[position].toString() == "1" else isEuUser
    }

    /**
     * Init the ConsentManager. This method needs to be called on each app startup.
     *
     * @param context The application's context
     */
    fun init(context: Context) {
        this.context = context
        // The preferences hold listeners weakly, but this object stays reachable.
        setupStorageListener()

        var defaultValue = false
        try {
            val sharedPreferences =
                context.getSharedPreferences("ConsentDefaultValue", Context.MODE_PRIVATE)
            defaultValue = sharedPreferences.getBoolean("status", false)
        } catch (e: Exception) {
            Timber.e(e)
        }

        // This must run before initFinalized becomes true, or the map would not be filled.
        setPurposeMapDefault(defaultValue)
        if (defaultValue) {
            initFinalized = true
        }
    }

    /**
     * Returns true if the purpose is allowed
     *
     * @param purposeId The index of the purpose to be checked
     * @return Returns the status of the requested purpose, if found
     */
    private fun isAllowedPurpose(purposeId: Int): Boolean {
        // purposeId - 1 because of the array element index starting with 0
        return interpretElementAtPosition("IABTCF_PurposeConsents", purposeId - 1)
    }

    /**
     * Returns true if the vendor is allowed either through consent or legitimate interest
     *
     * @param vendorId The index of the vendor to be checked
     * @return Returns the status of the requested vendor, if found
     */
    private fun isAllowedVendor(vendorId: Int): Boolean {
        // Either consent or legitimate interest is enough.
        return interpretElementAtPosition("IABTCF_VendorConsents", vendorId - 1)
                || interpretElementAtPosition("IABTCF_VendorLegitimateInterests", vendorId - 1)
    }

    private fun onConsentReady() {
        // When disabled, the map keeps its values and no listener is called.
        if (isEnabled) ConsentManager.populateConsentState()
    }

    private fun setPurposeMapDefault(status: Boolean) {
        if (!initFinalized) {
            for (purpose in Purpose.values()) {
                purposeMap[purpose] = status
            }
        }
    }

    private fun setupStorageListener() {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        preferences.registerOnSharedPreferenceChangeListener(this)
    }

    private fun updatePurposeMap() {
        // Purpose ids follow enum declaration order: the first constant reads position 0.
        // Reordering Purpose changes which bit each one reads.
        for (purpose in Purpose.values()) {
            // purpose ids start at 1
            purposeMap[purpose] = isAllowedPurpose(purpose.ordinal + 1)
        }
    }

    fun addPurposeListener(purposeListener: PurposeListener) {
        this.purposeListeners.add(purposeListener)
        // Otherwise the listener waits for the next populateConsentState.
        if (initFinalized) callListener(purposeListener)
    }

    fun callAdServer(): Boolean {
        // && binds tighter than ||. When disabled, the result is true without reading any
        // preferences.
        val allowed = !isEnabled|| isAllowedVendor(755) && isAllowedPurpose(1)
        Timber.i("allowed to call adserver: %s", allowed)
        return allowed
    }

    override fun onConsentStringReceived(consentString: String) {
        Timber.i("consentstring: %s", consentString)
        this.consentString = consentString
    }

    override fun onPurposeReceived(allowed: Boolean) {
        // The child status is passed through unchanged.
        AdSlotManager.setNonPersonalizedAdsStatus(!allowed, AdSlotManager.getIsChildStatus())
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        Timber.i(key)

        // Only a change to the TC string refreshes the map. The other keys below only post the ad
        // server result.
        if (key=="IABTCF_TCString") {
            sharedPreferences?.getString("IABTCF_TCString", "")?.let { onConsentStringReceived(it) }
            onConsentReady()
        }

        if (key in listOf("IABTCF_TCString","IABTCF_PurposeConsents","IABTCF_VendorConsents","IABTCF_VendorLegitimateInterests")) {
            EventBus.getDefault().post(AdServerConsentEvent(callAdServer()))
        }
    }

    /**
     * A failure is logged and can leave the map updated while some listeners were not called.
     */
    fun populateConsentState() {
        try {
            updatePurposeMap()
            callListeners()
            // The event carries a read-only view, not a copy, so later updates show through.
            EventBus.getDefault()
                .post(PurposeMapEvent(Collections.unmodifiableMap(purposeMap)))
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

}
