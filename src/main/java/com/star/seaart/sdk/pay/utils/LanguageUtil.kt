/*
 * Turns a short language code into a Locale through the getLocale table, falling back to the
 * device's first system locale when the code is null or unknown. changeLanguage pushes that locale
 * into the passed Context's existing Resources by mutating their Configuration in place.
 * getAttachBaseContext instead builds and returns a new Context that carries the locale, for use
 * as a base context. getSystemLanguageToId maps the system locale back to one of the accepted
 * codes, or to MConstant.LANGUAGE_CODE when none matches.
 */
package com.star.seaart.sdk.pay.utils

import android.annotation.TargetApi
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.LocaleList
import android.view.ContextThemeWrapper
import java.util.Locale

object LanguageUtil {


    /**
     * 切换语言
     * @param context
     */
    fun changeLanguage(context: Context, code: String? = null) {
        // getLocale returns null for a null or unlisted code, so for example "xx" ends up using
        // the device's first system locale.
        var locale: Locale? = getLocale(code)

        if (locale == null) {
            locale = getSystemLocale()
        }

        // The app's own resources are updated in place; from API 25 through the locale list.
        if (Build.VERSION.SDK_INT >= 25) {
            createConfigurationContext(context, locale)
        } else {
            //Android 7.1以下，设置当前应用生效
            val resources = context.resources
            val config = resources.configuration
            val dm = resources.displayMetrics
            // The Configuration mutated here is the one held by these Resources, and
            // updateConfiguration then applies it so later resource lookups use the new locale.
            config.setLocale(locale)
            resources.updateConfiguration(config, dm)
        }
    }

    /**
     * Unlike the code-based overload, a null locale makes this a no-op instead of falling back to
     * the system locale.
     */
    fun changeLanguage(context: Context, locale: Locale? = null) {
        locale?.let {
            if (Build.VERSION.SDK_INT >= 25) {
                createConfigurationContext(context, locale)
            } else {
                //Android 7.1以下，设置当前应用生效
                val resources = context.resources
                val config = resources.configuration
                val dm = resources.displayMetrics
                config.setLocale(locale)
                resources.updateConfiguration(config, dm)
            }
        }
    }

    /**
     * Matching is exact and case-sensitive, so "EN" or "en-US" return null. "TW" is the only
     * uppercase alias. Both "id" and "in" give Locale("in", "ID").
     */
    fun getLocale(code: String? = null): Locale? {
        return when (code) {
            "en" -> Locale.ENGLISH
            "ja", "jp" -> Locale.JAPAN
            "ko" -> Locale.KOREA
            "zh", "zh-cn", "zhCN" -> Locale.CHINA
            "TW", "tw", "zh-tw", "zhTW" -> Locale.TRADITIONAL_CHINESE
            "fr" -> Locale.FRANCE
            "de" -> Locale.GERMANY
            "it" -> Locale.ITALY
            "ar" -> Locale("ar", "EG")
            "es" -> Locale("es", "ES")
            "fa" -> Locale("fa", "IR")
            "id", "in" -> Locale("in", "ID")
            "pt" -> Locale("pt", "PT")
            "ru" -> Locale("ru", "RU")
            "th" -> Locale("th", "TH")
            "tr" -> Locale("tr", "TR")
            "vi" -> Locale("vi", "VN")
            else -> null
        }
    }


    /**
     * 获取系统的Locale
     * @return
     */
    private fun getSystemLocale(): Locale {
        var locale: Locale?
        // >= android 7.0
        if (Build.VERSION.SDK_INT >= 24) { //7.0有多语言设置获取顶部的语言
            // On API 24 and later the first entry of the user's preference list is taken, not the
            // JVM default.
            locale = LocaleList.getDefault()[0]
        } else {
            locale = Locale.getDefault()
        }
        return locale!!
    }

    @Suppress("DEPRECATION")
    @TargetApi(Build.VERSION_CODES.N)
    private fun createConfigurationContext(context: Context, locale: Locale) {
        val resources = context.resources
        val configuration = resources.configuration
        // A single-entry LocaleList replaces the whole list, so the device's other preferred
        // languages are no longer present in these Resources.
        configuration.setLocales(LocaleList(locale))
        context.createConfigurationContext(configuration)
        // This call is what changes the existing Resources; the caller keeps using its own
        // Context.
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    /**
     * Results are codes that getLocale accepts, so a result can be fed back into changeLanguage. A
     * system locale ja_JP gives "ja", but plain ja with no country does not equal Locale.JAPAN and
     * falls through to the fallback. en_GB gives "en" because only the language is compared.
     */
    fun getSystemLanguageToId(): String? {
        val systemLocale: Locale? = getSystemLocale()
        // Locale equality compares language, country and variant; English matches by language
        // alone. Arabic, Italian, Turkish and Vietnamese are not listed here although getLocale
        // accepts them.
        return if (systemLocale == Locale.CHINA) {
            "zh-cn"
        } else if (systemLocale?.language == Locale.ENGLISH.language) {
            "en"
        } else if (systemLocale == Locale.TRADITIONAL_CHINESE) {
            "zh-tw"
        } else if (systemLocale == Locale.FRANCE) {
            "fr"
        } else if (systemLocale == Locale.GERMANY) {
            "de"
        } else if (systemLocale == Locale("ru", "RU")) {
            "ru"
        } else if (systemLocale == Locale("pt", "PT")) {
            "pt"
        } else if (systemLocale == Locale("in", "ID")) {
            "id"
        } else if (systemLocale == Locale.JAPAN) {
            "ja"
        } else if (systemLocale == Locale.KOREA) {
            "ko"
        } else if (systemLocale == Locale("th", "TH")) {
            "th"
        } else if (systemLocale == Locale("es", "ES")) {
            "es"
        } else if (systemLocale == Locale("fa", "IR")) {
            "fa"
        } else {
            // The fallback is whatever was stored in MConstant and may be null.
            MConstant.LANGUAGE_CODE
        }
    }

    /**
     * @param context
     * @return base context
     */
    @Suppress("DEPRECATION")
    fun getAttachBaseContext(context: Context, code: String?): Context {
        // The version split at 25 matches changeLanguage. Both branches resolve the code the same
        // way, with the system locale as fallback.
        return if (Build.VERSION.SDK_INT >= 25) {
            setAppLanguageApi24(context, code)
        } else {
            setAppLanguage(context, code)
        }
    }

    @Suppress("DEPRECATION")
    fun Context.getContextLocale(): Locale {
        val locale: Locale = if (Build.VERSION.SDK_INT >= 24) {
            resources.configuration.locales[0]
        } else {
            Locale.getDefault()
        }
        return locale
    }

    @Suppress("DEPRECATION")
    private fun setAppLanguageApi24(context: Context, code: String?): Context {
        // Any exception while building the context returns the original context unchanged.
        return try {
            var locale = getLocale(code)
            if (locale == null) {
                locale = getSystemLocale()
            }


            val resources = context.resources
            val configuration = resources.configuration
            configuration.setLocale(locale)

            // setLocales after setLocale leaves a one-entry list, so the chosen locale is the only
            // one.
            configuration.setLocales(LocaleList(locale))
            val configurationContext = context.createConfigurationContext(configuration)
            // Any override configuration applied later is first overwritten with this
            // locale-bearing configuration, so an override cannot reset the locale.
            val wrappedContext = object : ContextThemeWrapper(configurationContext, android.R.style.Theme) {
                override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
                    overrideConfiguration?.setTo(configuration)
                    super.applyOverrideConfiguration(overrideConfiguration)
                }
            }
            wrappedContext
        } catch (e: Exception) {
            return context
        }
    }

    /**
     * Unlike the API 24 path, this also updates the original Resources in place. It has no
     * try/catch, so failures reach the caller.
     */
    @Suppress("DEPRECATION")
    private fun setAppLanguage(context: Context, code: String?): Context {
        val resources = context.resources
        val displayMetrics = resources.displayMetrics
        val configuration = resources.configuration

        var locale = getLocale(code)
        if (locale == null) {
            locale = getSystemLocale()
        }
        configuration.setLocale(locale)
        resources.updateConfiguration(configuration, displayMetrics)

        val configurationContext = context.createConfigurationContext(configuration)
        val wrappedContext = object : ContextThemeWrapper(configurationContext, android.R.style.Theme) {
            override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
                overrideConfiguration?.setTo(configuration)
                super.applyOverrideConfiguration(overrideConfiguration)
            }
        }
        return wrappedContext
    }
}
