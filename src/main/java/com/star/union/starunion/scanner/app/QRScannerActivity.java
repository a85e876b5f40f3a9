/*
 * Starts the barcode scanner's ScanContract for QR codes, without a beep, as soon as the activity
 * is created. The result callback opens QRResultActivity with the scanned text when there is one,
 * then finishes in every case, so a cancelled scan returns to the caller.
 */
package com.star.union.starunion.scanner.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanOptions;

/**
 * Scans a login QR code with the camera and hands its text to QRResultActivity.
 */
public class QRScannerActivity extends AppCompatActivity {

    /**
     * Registered as a field initialiser, before the activity starts, as the activity result API
     * requires.
     */
    private final ActivityResultLauncher<ScanOptions> scanLauncher = registerForActivityResult(new ScanContract(), result -> {
        if (result.getContents() != null) {
            QRResultActivity.start(this, result.getContents());
        }
        finish();
    });

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, QRScannerActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped on re-creation so a restored activity doesn't open a second scanner; the pending
        // result still arrives through the registered launcher.
        if (savedInstanceState == null) {
            scanLauncher.launch(new ScanOptions().setDesiredBarcodeFormats(ScanOptions.QR_CODE).setBeepEnabled(false));
        }
    }
}
