/*
 * Holds the one Volley queue that both request methods add to. setUp must run first, because queue
 * is lateinit and reading it before assignment throws.
 */
package io.ixvalor.androidads.util

import android.content.Context
import com.android.volley.RequestQueue
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley

object AdaNetworkClient {

    private lateinit var queue: RequestQueue

    fun doJSONRequest(request: JsonObjectRequest) {
        queue.add(request)
    }

    fun doStringRequest(request: StringRequest) {
        queue.add(request)
    }

    fun setUp(context: Context) {
        queue = Volley.newRequestQueue(context)
    }
}
