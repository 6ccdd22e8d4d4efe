// Stand-in for CityPicker (com.zaaach.citypicker), written from this app's calls: Fragment/Main1
// starts CityPickerActivity for a result with the extra "hotCities" (ArrayList<String>) and reads the
// chosen city from the result extra "picked_city".
package com.zaaach.citypicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Lists the hot cities passed in and a field for any other city name. Picking one ends the
 * screen with RESULT_OK and the name in "picked_city"; Back ends it cancelled.
 */
public class CityPickerActivity extends Activity {

    private static final String KEY_HOT_CITIES = "hotCities";
    private static final String KEY_PICKED_CITY = "picked_city";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择城市");
        ArrayList<String> hotCities = getIntent().getStringArrayListExtra(KEY_HOT_CITIES);
        if (hotCities == null) {
            hotCities = new ArrayList<String>();
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout searchRow = new LinearLayout(this);
        searchRow.setOrientation(LinearLayout.HORIZONTAL);
        final EditText cityInput = new EditText(this);
        cityInput.setHint("输入城市名");
        cityInput.setSingleLine(true);
        searchRow.addView(cityInput, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button confirm = new Button(this);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String city = cityInput.getText().toString().trim();
                if (city.length() > 0) {
                    pick(city);
                }
            }
        });
        searchRow.addView(confirm);
        root.addView(searchRow);

        final ListView cityList = new ListView(this);
        cityList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, hotCities));
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick((String) parent.getItemAtPosition(position));
            }
        });
        root.addView(cityList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private void pick(String city) {
        Intent data = new Intent();
        data.putExtra(KEY_PICKED_CITY, city);
        setResult(RESULT_OK, data);
        finish();
    }
}
