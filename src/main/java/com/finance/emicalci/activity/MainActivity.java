/*
 * Loads the stored display choices into static fields before the layout is built. The EMI, Compare
 * and History buttons then swap their fragment into one container. The options menu opens a
 * single-choice dialog. The picked index goes into the static field at once and into Preference
 * for the next start. Because the fields are static, they outlive the activity and are shared
 * across the process.
 */
package com.finance.emicalci.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.finance.emicalci.R;
import com.finance.emicalci.fragments.CompareFragment;
import com.finance.emicalci.fragments.HistoryFragment;
import com.finance.emicalci.fragments.NormalFragment;
import com.finance.emicalci.util.Preference;

/**
 * The launcher: EMI, Compare and History buttons over the container that shows their fragment.
 * Global formats every figure by numberFormat (0 is the device's locale) and decimalPlace, which
 * the options menu sets and Preference keeps.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Index into the number_formats choices. onCreate overwrites this default from Preference each
     * time the activity is created.
     */
    public static int numberFormat = 0;
    /**
     * Index into the decimal_places choices. In SettingsTest, index 0 gives no decimals, so the
     * index serves as the number of places. 2 stands when nothing is stored.
     */
    public static int decimalPlace = 2;
    private Preference preference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preference = new Preference(this);
        numberFormat = preference.getInteger("numberFormat");
        // Kept as text, so that a first start, with nothing kept, can be told from 0 places.
        String places = preference.getString("decimalPlace");
        decimalPlace = places == null ? 2 : Integer.parseInt(places);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btnEMI).setOnClickListener(this);
        findViewById(R.id.btnCompare).setOnClickListener(this);
        findViewById(R.id.btnHistory).setOnClickListener(this);
        // This runs only on a fresh start. After a configuration change, the fragment manager
        // restores the fragment that was showing, and adding a new one here would replace it.
        if (savedInstanceState == null) {
            show(new NormalFragment());
        }
    }

    /**
     * replace drops whatever fragment the container held, so each button press starts its screen
     * anew. commit is carried out later on the main thread, not before this returns.
     */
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menuNumberFormat:
                choose(true);
                return true;
            case R.id.menuDecimalPlaces:
                choose(false);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * When format is true the dialog edits numberFormat, otherwise decimalPlace. The field's
     * current value preselects its row.
     */
    private void choose(final boolean format) {
        new AlertDialog.Builder(this)
                .setTitle(format ? "Number Format" : "Decimal Places")
                .setSingleChoiceItems(format ? R.array.number_formats : R.array.decimal_places,
                        format ? numberFormat : decimalPlace, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (format) {
                                    numberFormat = which;
                                    preference.setInteger("numberFormat", which);
                                } else {
                                    decimalPlace = which;
                                    // Stored through setString, not setInteger, so the getString
                                    // read in onCreate finds it.
                                    preference.setString("decimalPlace", String.valueOf(which));
                                }
                                // The dialog closes on the first tap, so a choice applies without
                                // a confirm button. Figures already on screen are not redrawn
                                // here.
                                dialog.dismiss();
                            }
                        })
                .show();
    }
}
