package com.star.union.network;

/**
 * The plug-in settings from assets/plugin_config.json; no plug-in setting is read yet.
 */
public class PluginParams {
}
