/*
 * Shows the consent dialog on every create until SpHelper reports that consent was given, and
 * stores the dialog's answer through the listener callback.
 */
package com.calbedor.dealers.gocar;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.calbedor.dealers.gocar.utils.SpHelper;

/**
 * Launcher. Asks for privacy consent until it has been given.
 */
public class MainActivity extends AppCompatActivity implements PrivateProtocolDialog.OnAgreePrivateProtocolListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!SpHelper.hasAgreePrivateProtocol()) {
            // The tag "private_protocol" is how the dialog is found again in the fragment manager.
            new PrivateProtocolDialog().show(getSupportFragmentManager(), "private_protocol");
        }
    }

    @Override
    public void onAgree(boolean agree) {
        // Stores the flag exactly as passed; the check in onCreate reads it on the next start.
        SpHelper.setHasAgreePrivateProtocol(agree);
    }
}
