package com.welrovik.instagrids.common

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger

/**
 * Sends analytics events through Facebook App Events and writes each one to the log. Analytics
 * never throws into UI code: a failure (for example an uninitialised Facebook SDK) is only logged.
 */
object EventHelper {

    private const val TAG = "EventHelper"

    // Facebook App Events names: letters, digits, '_', '-' and spaces, at most 40 characters.
    const val EVENT_SCREEN_OPEN = "screen_open"
    const val EVENT_BUTTON_CLICK = "button_click"
    const val EVENT_SELECT_GRID = "select_grid"
    const val EVENT_APPLY_GRID = "apply_grid"
    const val EVENT_SELECT_COLOR = "select_color"
    const val EVENT_PRO_BANNER_SHOW = "pro_banner_show"
    const val EVENT_PRO_BANNER_CLOSE = "pro_banner_close"
    const val EVENT_REVIEW_POPUP_SHOW = "review_popup_show"
    const val EVENT_REVIEW_POPUP_STORE = "review_popup_store"
    const val EVENT_REVIEW_POPUP_CLOSE = "review_popup_close"
    const val EVENT_SHARE_CONTENT = "share_content"

    // Facebook's standard parameters, so its reports group content by id and type.
    const val PARAM_FB_CONTENT_ID = AppEventsConstants.EVENT_PARAM_CONTENT_ID
    const val PARAM_FB_CONTENT_TYPE = AppEventsConstants.EVENT_PARAM_CONTENT_TYPE
    const val PARAM_GRID = "grid"
    const val PARAM_SOURCE = "source"
    const val PARAM_INDEX = "index"

    fun sendEvent(context: Context, event: String, paramKey: String, paramValue: String?) {
        sendEvent(context, event, mapOf(paramKey to paramValue))
    }

    fun sendEvent(context: Context, event: String, params: Map<String, String?>?) {
        Log.d(TAG, "$event ${params ?: emptyMap<String, String?>()}")
        try {
            val bundle = Bundle()
            params?.forEach { (key, value) -> bundle.putString(key, value) }
            AppEventsLogger.newLogger(context).logEvent(event, bundle)
        } catch (e: Exception) {
            Log.w(TAG, "Event $event not sent", e)
        }
    }
}
