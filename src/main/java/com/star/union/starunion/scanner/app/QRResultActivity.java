/*
 * Shows the result of a scanned QR code and lets the user confirm an authorization. start passes
 * the raw scan text as the "qrResult" extra. initData decrypts that text with AESUtil into scanNo
 * and shows either the confirm layout or a tips message. Confirming builds a QrAuthorizerRq from
 * the static ThirdQr fields plus scanNo and sends it through StarUnionSDK. Code 20000 closes the
 * screen and any other code shows a failure toast. The back arrow and the back key both return to
 * the scanner.
 */
package com.star.union.starunion.scanner.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.star.union.network.StarUnionSDK;
import com.star.union.network.entity.request.QrAuthorizerRq;
import com.star.union.network.utils.Logger;
import com.star.union.starunion.R;
import com.star.union.starunion.account.NLoadingDialog;
import com.star.union.starunion.scanner.utils.AESUtil;
import com.star.union.starunion.scanner.utils.ImmersionBarUtils;
import com.star.union.starunion.scanner.utils.ToastUtils;
import com.star.union.starunion.third.ThirdQr;

public class QRResultActivity extends AppCompatActivity {

    /**
     * Created in onCreate, so it exists before any click can call loadingShow.
     */
    private NLoadingDialog loading;
    /**
     * Decrypted scan content that is sent as the final QrAuthorizerRq argument.
     */
    private String scanNo;
    /**
     * True while a request is in flight, so repeated taps on confirm send only one request.
     */
    private boolean isClick;

    public static void start(Activity activity,String data){
        Intent intent = new Intent(activity,QRResultActivity.class);
        intent.putExtra("qrResult",data);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBarUtils.setStatusBarColor(this, R.color.star_white);
        setContentView(R.layout.act_qr_result);
        loading = new NLoadingDialog(this);

        initView();
        initData();
    }

    private void initView() {
        // Finishes this screen and reopens the scanner so the user can scan again.
        findViewById(R.id.img_back).setOnClickListener(view -> {
            finish();
            QRScannerActivity.start(this);
        });

        findViewById(R.id.tv_cancel).setOnClickListener(view -> finish());

        findViewById(R.id.tv_confirm).setOnClickListener(view -> submit());
    }

    private void initData() {
        TextView tvTips = findViewById(R.id.tv_tips);
        try {
            // A decryption exception is caught below and leaves only the tips view visible.
            scanNo = AESUtil.aesDecrypt(getIntent().getStringExtra("qrResult"));
            Logger.d("AES解码后："+scanNo);
            // A null or empty result keeps the confirm layout hidden and shows the tips instead.
            if (!TextUtils.isEmpty(scanNo)){
                tvTips.setVisibility(View.GONE);
                findViewById(R.id.layout_root).setVisibility(View.VISIBLE);
                findViewById(R.id.tv_title).setVisibility(View.VISIBLE);
            }else{
                tvTips.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            Log.e("StarUnionSDK","扫描结果解析异常："+e);
            tvTips.setVisibility(View.VISIBLE);
        }
    }

    private void submit() {
        if (isClick){
            return;
        }
        isClick = true;
        loadingShow();
        // The ThirdQr static fields must already be filled in, because they are read at the moment
        // of the tap.
        QrAuthorizerRq qrAuthorizerRq = new QrAuthorizerRq(ThirdQr.appId, ThirdQr.gameId
                , ThirdQr.gameAccountId,ThirdQr.nickName,ThirdQr.roleId,scanNo);
        StarUnionSDK.getInstance().qrAuthorizer(qrAuthorizerRq, (code, message) -> {
            // The flag is cleared before the result is checked, so a failed request lets the user
            // tap again.
            isClick = false;
            loadingDismiss();
            // 20000 is treated as success; any other code is logged together with the server
            // message.
            if (20000 == code){
                finish();
            }else{
                Log.e("StarUnionSDK","授权失败："+message);
                ToastUtils.showToast(this,getString(R.string.star_authorizationFailure));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loadingDismiss();
    }

    private void loadingShow() {
        if (!isFinishing()) {
            if (!loading.isShowing()) {
                loading.show();
            }
        }
    }

    private void loadingDismiss() {
        if (!isFinishing()) {
            if (loading.isShowing()) {
                loading.dismiss();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 handles only the first back event, not auto-repeats. Returning true
        // consumes the key, so default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finish();
            QRScannerActivity.start(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
