package com.finance.emicalci.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.finance.emicalci.R;
import com.finance.emicalci.fragments.CompareFragment;
import com.finance.emicalci.fragments.HistoryFragment;
import com.finance.emicalci.fragments.NormalFragment;

/**
 * The launcher: EMI, Compare and History buttons over the container that shows their fragment. Global
 * formats every figure by numberFormat (0 is the device's locale) and decimalPlace.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    public static int numberFormat = 0;
    public static int decimalPlace = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btnEMI).setOnClickListener(this);
        findViewById(R.id.btnCompare).setOnClickListener(this);
        findViewById(R.id.btnHistory).setOnClickListener(this);
        if (savedInstanceState == null) {
            show(new NormalFragment());
        }
    }

    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnEMI:
                show(new NormalFragment());
                break;
            case R.id.btnCompare:
                show(new CompareFragment());
                break;
            case R.id.btnHistory:
                show(new HistoryFragment());
                break;
        }
    }
}
