package com.star.union.network.entity.request;

/**
 * Asks the union server to sign in the device that shows the scanned QR code as this player.
 */
public class QrAuthorizerRq {
    private final String app_id;
    private final String game_id;
    private final String game_account_id;
    private final String nick_name;
    private final String role_id;
    private final String scan_no;

    public QrAuthorizerRq(String appId, String gameId, String gameAccountId, String nickName, String roleId, String scanNo) {
        this.app_id = appId;
        this.game_id = gameId;
        this.game_account_id = gameAccountId;
        this.nick_name = nickName;
        this.role_id = roleId;
        this.scan_no = scanNo;
    }
}
