package com.rs.dhb.base.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.widget.TextView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.ImageTranscoderType
import com.facebook.imagepipeline.core.MemoryChunkType
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.rs.dhb.tools.okhttp.DomainChangeBroadcastReceiver
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.wrapper.RefreshFooterWrapper
import com.scwang.smart.refresh.layout.wrapper.RefreshHeaderWrapper
import com.rsung.dhbplugin.storage.PreferenceUtil

/** Stand-in for sign-in: the session it would save, in the preferences file FILE. */
object SessionKeys {
    const val FILE = "dhb_session"
    const val SKEY = "skey"
    const val ROLE = "role"
    const val PERMISSIONS = "permissions"
}

class DhbApplication : Application() {
    companion object {
        @JvmStatic
        lateinit var appContext: Context
        private var current: Activity? = null

        @JvmStatic
        val skey: String get() = PreferenceUtil.getString(appContext, SessionKeys.SKEY) ?: ""

        @JvmStatic
        fun currentActivity(): Activity? = current

        @JvmStatic
        fun getResString(id: Int): String = appContext.getString(id)
    }

    override fun onCreate() {
        super.onCreate()
        appContext = this
        Logger.addLogAdapter(AndroidLogAdapter())
        // Java-only pipeline: also runs where Fresco's native code can't
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
            .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
            .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
            .experiment().setNativeCodeDisabled(true).build())
        // The kernel of SmartRefreshLayout has no header or footer of its own: without them it neither refreshes nor loads more
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { c, _ -> RefreshHeaderWrapper(TextView(c).apply { text = "刷新中" }) }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { c, _ -> RefreshFooterWrapper(TextView(c).apply { text = "加载中" }) }
        // APIUrlConstant.sendBroadcast's implicit broadcast reaches only a registered receiver
        val filter = IntentFilter(DomainChangeBroadcastReceiver.TAG)
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(DomainChangeBroadcastReceiver(), filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(DomainChangeBroadcastReceiver(), filter)
        }
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                current = activity
            }

            override fun onActivityDestroyed(activity: Activity) {
                if (current === activity) current = null
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }
}
