package com.welrovik.instagrids.app

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.facebook.FacebookSdk
import com.welrovik.basecomponents.utils.Utils
import com.welrovik.instagrids.R
import com.welrovik.instagrids.di.AppComponent
import com.welrovik.instagrids.di.DaggerAppComponent
import com.welrovik.instagrids.di.modules.ContextModule

class InstagridsApp : Application() {

    companion object {
        /**
         * Built in onCreate, before any activity or presenter asks for it.
         */
        lateinit var appComponent: AppComponent
    }

    override fun onCreate() {
        super.onCreate()
        appComponent = DaggerAppComponent.builder().contextModule(ContextModule(this)).build()
        Utils.init(this)
        // EventHelper logs through facebook-core's AppEventsLogger, which needs the SDK set up from
        // the manifest's application id first.
        FacebookSdk.sdkInitialize(applicationContext)

        // Push notifications are posted to the channel whose id is the app name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = getString(R.string.app_name)
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                    .createNotificationChannel(NotificationChannel(name, name, NotificationManager.IMPORTANCE_DEFAULT))
        }
    }
}
