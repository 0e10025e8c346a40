/*
 * Lists all fighters in a ListView, each row bound to an id, an icon drawable and a name. Tapping
 * a row reads the row's hidden id text and opens FighterActivity with that id as the "id" extra.
 * The list is built once in onCreate. It also adds a banner ad, starts an update check when the
 * preference allows, and offers the same settings, restore and about menu as the fighter screen.
 */
package ru.aldeza.mkkecombo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.aldeza.common.AdMobController;
import ru.aldeza.common.Dialogs;
import ru.aldeza.common.PrefHelper;
import ru.aldeza.common.UpdateHelper;

public class MainActivity extends FragmentActivity implements AdapterView.OnItemClickListener {
	private  static String LOG_TAG="MKKELog";
	private PrefHelper prefHelper;
	private FightersHelper fightersHelper;
	/**
	 * Keys of each row's map; they must match the from array in fillFighters.
	 */
	private String ATTRIBUTE_ICON="icon";
	private String ATTRIBUTE_ID="id";
	private String ATTRIBUTE_NAME="name";
	private AdMobController ad;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		fightersHelper=new FightersHelper(this);
		prefHelper=new PrefHelper(this, R.xml.pref);
		List<Fighter> fighters=fightersHelper.getFighters();
		fillFighters(fighters);
		LinearLayout layout=(LinearLayout)findViewById(R.id.mainLayout);
		ad=new AdMobController(this, layout);
		ad.show(true);
		// The update check runs unless it is turned off in preferences; the default is true.
		if (prefHelper.getPreferenses().getBoolean("checkupdate",true)) {
			UpdateHelper uHelper=new UpdateHelper(this, getSupportFragmentManager());
			uHelper.CheckNewVersionAsync();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	public void fillFighters(List<Fighter> fighters) {
		// An empty list leaves the ListView with no adapter and no click listener.
		if (fighters.size() > 0) {
			ArrayList<Map<String, Object>> data = new ArrayList<Map<String, Object>>(fighters.size());
			Map<String, Object> m;
			for (int i = 0; i < fighters.size(); i++) {
				Fighter fighter=fighters.get(i);
				m = new HashMap<String, Object>();
				m.put(ATTRIBUTE_ID, fighter.id);
				// 0 when no drawable has the icon name.
				int id = this.getResources().getIdentifier(fighter.icon, "drawable", this.getPackageName());
				m.put(ATTRIBUTE_ICON, id);
				m.put(ATTRIBUTE_NAME, fighter.name);
				data.add(m);
			}
			String[] from = {ATTRIBUTE_ID, ATTRIBUTE_ICON, ATTRIBUTE_NAME};
			// Matched with from by position: id to tvId, icon to imgIcon, name to tvName.
			int[] to = {R.id.tvId ,R.id.imgIcon, R.id.tvName};
			SimpleAdapter fAdapter = new SimpleAdapter(this, data,
			  R.layout.fighters_item, from, to);
			ListView lvFighters=(ListView)findViewById(R.id.lvFighters);
			lvFighters.setAdapter(fAdapter);
			lvFighters.setOnItemClickListener(this);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long _id) {
		// Uses the id text bound into the row rather than the position, so the extra is the
		// fighter's id string.
		TextView id=(TextView)view.findViewById(R.id.tvId);
		String fighterId=(String)id.getText();
		Intent intent=new Intent(this, FighterActivity.class);
		intent.putExtra("id", fighterId);
		this.startActivity(intent);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_settings:
			Intent intent = new Intent(this, PrefActivity.class);
			this.startActivity(intent);
			break;
		case R.id.action_clear_settings:
			// No list refresh is needed: rows show only names and icons, which don't use
			// preference labels.
			prefHelper.restoreToDefault();
			Toast.makeText(this, R.string.msg_settings_cleared, Toast.LENGTH_SHORT).show();
			break;
		case R.id.action_about:
			Dialogs dialogs=new Dialogs(this);
			dialogs.showAbout();
			break;
		}
    	return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		ad.onPause();
		super.onPause();
	}
	
	@Override
	public void onResume() {
		// Unlike FighterActivity, the list is not rebuilt on resume.
		ad.onResume();
		super.onResume();
	}

	@Override
	public void onDestroy() {
		ad.onDestroy();
		super.onDestroy();
	}
}
