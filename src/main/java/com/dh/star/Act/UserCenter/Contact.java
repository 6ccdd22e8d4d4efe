/*
 * Lists frequent contacts and adds a title button that opens ContactAdd. When opened with isIntent
 * true, tapping a row stores a contact name and phone in shared preferences and closes the screen
 * so the caller can read them.
 */
package com.dh.star.Act.UserCenter;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ab.util.AbSharedUtil;
import com.ab.view.ioc.AbIocView;
import com.dh.star.Adapter.AdapterContact;
import com.dh.star.App.BaseActivity;
import com.dh.star.R;

/**
 * @Title: Contact.java
 * @Description: 常用联系人界面
 */
public class Contact extends BaseActivity implements AdapterView.OnItemClickListener,
		View.OnClickListener {
	@AbIocView(id = R.id.lv_contact)
	private ListView lv_contact;

	private AdapterContact adapter;

	/**
	 * Stays false without extras, so row taps then do nothing.
	 */
	private boolean isIntent = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact);

		if (getIntent().getExtras() != null) {
			isIntent = getIntent().getExtras().getBoolean("isIntent", false);
		}
		initTitleIcon("常用联系人", 1, R.mipmap.app_title_add,
				"", "");
		initView();
		initData();
	}

	private void initView() {
		lv_contact.setOnItemClickListener(this);
		// add is not declared here; app_add_click is the id onClick matches for it.
		add.setOnClickListener(this);
	}

	private void initData() {
		// The adapter is given null in place of a contact list.
		adapter = new AdapterContact(this, null);
		lv_contact.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Saves the same fixed name and number whatever row was tapped.
		if (isIntent) {
			AbSharedUtil.putString(this, getString(R.string.contact_name), "示例联系人");
			AbSharedUtil.putString(this, getString(R.string.contact_phone), "13800000000");
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_add_click:
			intentAct(ContactAdd.class);
			break;
		}
	}
}
