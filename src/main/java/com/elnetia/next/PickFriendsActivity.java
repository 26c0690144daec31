package com.elnetia.next;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Picks a Facebook friend's picture for one side of the game. The friends come from Graph path
 * me/friends; a tapped friend is picked, and the left or right button then returns "type" ("L" or
 * "R") and "file" (the friend's picture address). No "photo" is returned: the engine loads the
 * picture from the address.
 */
public class PickFriendsActivity extends Activity implements View.OnClickListener {
	private final List<String> mIds = new ArrayList<String>();
	private ArrayAdapter<String> mNames;
	private String mPicked;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pick_friends);
		mNames = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice);
		ListView friends = (ListView) findViewById(R.id.friends);
		friends.setAdapter(mNames);
		friends.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mPicked = mIds.get(position);
			}
		});
		findViewById(R.id.left).setOnClickListener(this);
		findViewById(R.id.right).setOnClickListener(this);
		Request.executeBatchAsync(new Request(Session.getActiveSession(), "me/friends", null, HttpMethod.GET, new Request.Callback() {
			@Override
			public void onCompleted(Response response) {
				if (response.getError() != null) {
					Toast.makeText(PickFriendsActivity.this, response.getError().getErrorMessage(), Toast.LENGTH_SHORT).show();
					return;
				}
				try {
					JSONArray data = response.getGraphObject().getInnerJSONObject().getJSONArray("data");
					for (int i = 0; i < data.length(); i++) {
						JSONObject friend = data.getJSONObject(i);
						mIds.add(friend.getString("id"));
						mNames.add(friend.getString("name"));
					}
				} catch (JSONException e) {
					Toast.makeText(PickFriendsActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		}));
	}

	@Override
	public void onClick(View v) {
		if (mPicked == null) return;
		String type = v.getId() == R.id.left ? "L" : "R";
		setResult(RESULT_OK, new Intent().putExtra("type", type).putExtra("file", "https://graph.facebook.com/" + mPicked + "/picture"));
		finish();
	}
}
