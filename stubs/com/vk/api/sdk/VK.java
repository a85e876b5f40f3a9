/*
 * Stand-in for the VK sign-in SDK (a sign-in service is not rebuilt): it only keeps the handlers
 * that are told when a VK token expires.
 */
package com.vk.api.sdk;

import java.util.ArrayList;
import java.util.List;

public class VK {
    private static final List<VKTokenExpiredHandler> handlers = new ArrayList<>();

    public static void addTokenExpiredHandler(VKTokenExpiredHandler handler) {
        handlers.add(handler);
    }
}
