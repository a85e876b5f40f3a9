/*
 * Bare activity that only turns on edge-to-edge drawing; its launcher adds FLAG_ACTIVITY_NEW_TASK
 * so any Context, including an application context, can start it.
 */
package com.star.seaart.sdk.pay

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity

class StarPayActivity: AppCompatActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, StarPayActivity::class.java).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)})
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
    }
}
