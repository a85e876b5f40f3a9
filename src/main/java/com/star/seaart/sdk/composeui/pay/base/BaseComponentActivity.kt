/*
 * Does the same language handling as the AppCompat base, for ComponentActivity subclasses:
 * LanguageUtil gets MConstant.LANGUAGE_CODE at attach time and again after each configuration
 * change.
 */
package com.star.seaart.sdk.composeui.pay.base

import android.content.Context
import android.content.res.Configuration
import androidx.activity.ComponentActivity
import com.star.seaart.sdk.pay.utils.LanguageUtil
import com.star.seaart.sdk.pay.utils.MConstant

open class BaseComponentActivity : ComponentActivity() {


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // This runs after super, so the language is applied again once the new configuration has
        // been delivered.
        LanguageUtil.changeLanguage(this, MConstant.LANGUAGE_CODE)
    }

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase?.let {
            LanguageUtil.getAttachBaseContext(
                it, MConstant.LANGUAGE_CODE
            )
        })
    }



}
