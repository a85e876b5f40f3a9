package com.star.union.starunion.third;

/**
 * The signed-in player that a QR-code login is confirmed for; set by the game's login.
 */
public class ThirdQr {
    public static String appId;
    public static String gameId;
    public static String gameAccountId;
    public static String nickName;
    public static String roleId;
}
