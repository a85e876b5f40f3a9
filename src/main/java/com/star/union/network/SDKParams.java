/*
 * Read-only holder with no setters or constructor, so the fields can only be filled by reflection
 * and any left unset read as null; gameName is an Integer, not a String.
 */
package com.star.union.network;

/**
 * The game's settings from assets/sdk_config.json.
 */
public class SDKParams {
    private Integer gameName;
    private String packageName;
    private String operation;
    private String serverUrl;
    private String qrKey;

    public Integer getGameName() {
        return gameName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getOperation() {
        return operation;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getQrKey() {
        return qrKey;
    }
}
