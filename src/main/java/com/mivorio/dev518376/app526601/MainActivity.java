/*
 * Builds the home list from the class names in R.array.activity_000_classes. It looks up each
 * class's activity label in the manifest to use as the entry's title, and falls back to the full
 * class name when the package manager does not know the class. The list is a bare ListView set as
 * the whole content, and the activity is its click listener. A tap uses the entry's position to
 * pick the class name at the same index and starts that screen through ActivityLauncher.
 */
package com.mivorio.dev518376.app526601;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The home list: one entry for each screen in R.array.activity_000_classes, titled by the screen's
 * label in the manifest; a tap opens that screen.
 */
public class MainActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    /**
     * Kept for onItemClick: titles are built in the same order, so a list position indexes
     * straight into this array.
     */
    private String[] classNames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        classNames = getResources().getStringArray(R.array.activity_000_classes);
        String[] titles = new String[classNames.length];
        PackageManager packageManager = getPackageManager();
        for (int i = 0; i < classNames.length; i++) {
            try {
                // The label the manifest gives the screen; with no label of its own this is
                // presumably the application's.
                titles[i] = packageManager.getActivityInfo(new ComponentName(this, classNames[i]), 0)
                        .loadLabel(packageManager).toString();
            } catch (PackageManager.NameNotFoundException e) {
                // An unregistered class still gets an entry, titled by its full name, and a tap on
                // it still tries to start it.
                titles[i] = classNames[i];
            }
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(this);
        setContentView(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Starts the screen whose class name has the same index as the tapped entry.
        ActivityLauncher.launch(this, new Intent().setClassName(this, classNames[position]));
    }
}
