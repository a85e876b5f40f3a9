/*
 * Keeps one SharedPreferences file in a singleton. init stores it, and every other operation
 * checks it first, throwing IllegalStateException until init has run. put and get choose the typed
 * accessor from the runtime class of the value or default passed, so only String, Int, Boolean,
 * Float and Long work. Writes use apply, so they reach disk asynchronously.
 */
package com.star.seaart.sdk.pay.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * SharedPreferences 工具类（Kotlin Object 单例）
 */

object StarSPUtils {
    /**
     * This is null until init runs. A second init replaces it, for example with another file name.
     */
    private var sharedPreferences: SharedPreferences? = null

    // 默认的 SharedPreferences 文件名
    private const val PREF_NAME = "seaart_sdk_prefs"

    /**
     * 初始化 SharedPreferences（必须在 Application 中调用）
     * @param context Context
     * @param prefName SharedPreferences 文件名（默认值：seaart_sdk_prefs）
     */
    fun init(context: Context, prefName: String = PREF_NAME) {
        sharedPreferences = context.applicationContext.getSharedPreferences(
            prefName,
            Context.MODE_PRIVATE
        )
    }

    /**
     * 检查是否已初始化（未初始化时抛异常）
     */
    private fun checkInitialized() {
        checkNotNull(sharedPreferences) {
            "SharedPreferencesUtils must be initialized in Application.onCreate()"
        }
    }

    /**
     * 存储数据
     * 支持：Int, Long, Float, Boolean, String
     */
    fun <T> put(key: String, value: T) {
        checkInitialized()
        val editor = sharedPreferences?.edit()

        editor?.apply {
            // A null value or an unsupported type such as a Double falls into the else branch and
            // throws.
            when (value) {
                is String -> putString(key, value)
                is Int -> putInt(key, value)
                is Boolean -> putBoolean(key, value)
                is Float -> putFloat(key, value)
                is Long -> putLong(key, value)
                else -> throw IllegalArgumentException("This type can't be saved into SharedPreferences")
            }
            apply()
        }
    }

    /**
     * 获取数据
     * 支持：Int, Long, Float, Boolean, String
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: String, defaultValue: T): T {
        checkInitialized()
        val prefs = sharedPreferences ?: return defaultValue

        // The default decides the accessor. For example, get("k", 0) calls getInt, which throws
        // ClassCastException if "k" was stored as a Long. A null stored String yields the default.
        // A null default throws.
        return when (defaultValue) {
            is String -> prefs.getString(key, defaultValue)
            is Int -> prefs.getInt(key, defaultValue)
            is Boolean -> prefs.getBoolean(key, defaultValue)
            is Float -> prefs.getFloat(key, defaultValue)
            is Long -> prefs.getLong(key, defaultValue)
            else -> throw IllegalArgumentException("This type can't be retrieved from SharedPreferences")
        }?.let { return it as T } ?: defaultValue
    }

    /**
     * 删除指定 key 的数据
     */
    fun remove(key: String) {
        checkInitialized()
        sharedPreferences?.edit()?.remove(key)?.apply()
    }

    /**
     * 清空所有数据
     */
    fun clear() {
        checkInitialized()
        sharedPreferences?.edit()?.clear()?.apply()
    }

    /**
     * 检查是否存在指定 key
     */
    fun contains(key: String): Boolean {
        checkInitialized()
        // "== true" turns a null receiver into false.
        return sharedPreferences?.contains(key) == true
    }

    /**
     * Preference key name under which the client key value is stored.
     */
    val ADYEN_CLIENT_KEY : String = "adyen_client_key"
}
