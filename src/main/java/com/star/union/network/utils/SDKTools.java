/*
 * Loads JSON configuration files from the app's assets and maps them with Gson onto PluginParams
 * and SDKParams. getAssetConfigs reads a whole asset into one string. Both init methods return
 * null when that read fails.
 */
package com.star.union.network.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.star.union.network.PluginParams;
import com.star.union.network.SDKParams;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 解析渠道配置数据
 * 非必要不修改此类
 */
public class SDKTools {
    /**
     * Returns null when plugin_config.json is missing or unreadable; malformed JSON is not caught
     * here, so the Gson exception reaches the caller.
     */
    public static PluginParams initPluginParams(Context context) {
        String strFile = getAssetConfigs(context, "plugin_config.json");
        PluginParams params = null;
        if (strFile != null) {
            params = new Gson().fromJson(strFile, PluginParams.class);
        }
        return params;
    }

    public static SDKParams initSDKParams(Context context) {
        String strFile = getAssetConfigs(context, "sdk_config.json");
        SDKParams params = null;
        if (strFile != null) {
            params = new Gson().fromJson(strFile, SDKParams.class);
        }
        return params;
    }

    private static String getAssetConfigs(Context context, String fileName) {
        String result = null;
        InputStreamReader inputReader = null;
        BufferedReader bufReader = null;
        try {
            inputReader = new InputStreamReader(context.getAssets().open(fileName));
            bufReader = new BufferedReader(inputReader);
            String line;
            StringBuilder content = new StringBuilder();
            // readLine drops line terminators and the lines are joined with nothing between them.
            // For example, lines {"a": and 1} become {"a":1}, which is still valid JSON.
            while ((line = bufReader.readLine()) != null) {
                content.append(line);
            }
            result = content.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing the BufferedReader also closes the reader it wraps, so the second close acts
            // on an already closed reader.
            if (bufReader != null) {
                try {
                    bufReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputReader != null) {
                try {
                    inputReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
