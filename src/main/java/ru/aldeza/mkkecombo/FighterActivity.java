/*
 * Shows one fighter, chosen by the "id" extra: its name, its icon found by drawable name, and its
 * combo text. A banner ad and a keep-screen-on setting from preferences are added. The fighter is
 * parsed again on each resume, so the combo text reflects button labels changed in settings. The
 * menu opens settings, restores the defaults and refreshes, or shows the about dialog.
 */
package ru.aldeza.mkkecombo;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import ru.aldeza.common.AdMobController;
import ru.aldeza.common.Dialogs;
import ru.aldeza.common.PrefHelper;

public class FighterActivity extends Activity {
	private PrefHelper prefHelper;
	private FightersHelper fightersHelper;
	private String fighterId; 
	private AdMobController ad;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fighter);
		fightersHelper=new FightersHelper(this);
		prefHelper=new PrefHelper(this, R.xml.pref);
		// Fighter id put into the intent by MainActivity's row click.
		fighterId=getIntent().getStringExtra("id");
		Fighter fighter=fightersHelper.getFighterById(fighterId);
		fillFighter(fighter);
		LinearLayout layout=(LinearLayout)findViewById(R.id.fighterLayout);
		ad=new AdMobController(this, layout);
		ad.show(true);
		initKeepScreenOn();	
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	public void fillFighter(Fighter fighter) {
		if (fighter != null) {
			TextView tvName = (TextView) findViewById(R.id.tvName);
			tvName.setText(fighter.name);
			// Finds the icon drawable by its name; getIdentifier returns 0 when no drawable has
			// that name.
			int id = this.getResources().getIdentifier(fighter.icon, "drawable", this.getPackageName());		
			ImageView imgIcon = (ImageView) findViewById(R.id.imgIcon);
			imgIcon.setImageResource(id);    		
			TextView tvCombos = (TextView) findViewById(R.id.tvCombos);
			tvCombos.setText(fighter.combos);
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_settings:
			Intent intent = new Intent(this, PrefActivity.class);
			this.startActivity(intent);
			break;
		case R.id.action_clear_settings:
			prefHelper.restoreToDefault();
			// Refills the view so the combos show the default button labels at once.
			fillFighter(fightersHelper.getFighterById(fighterId));
			Toast.makeText(this, R.string.msg_settings_cleared, Toast.LENGTH_SHORT).show();
			break;
		case R.id.action_about:
			Dialogs dialogs=new Dialogs(this);
			dialogs.showAbout();
			break;
		}
    	return super.onOptionsItemSelected(item);
	}
	
	public void initKeepScreenOn() {
		LinearLayout layout=(LinearLayout)findViewById(R.id.fighterLayout);
		SharedPreferences prefs=prefHelper.getPreferenses();
		// The screen stays on unless the preference turns it off; true is used when the key is
		// absent.
		layout.setKeepScreenOn(prefs.getBoolean("keepscreenon", true));
	}
	
	@Override
	public void onPause() {
		ad.onPause();
		super.onPause();
	}
	
	@Override
	public void onResume() {
		// Parses again on every resume, because combo text gets the preference labels put in at
		// parse time, and the settings may have changed in PrefActivity.
		fillFighter(fightersHelper.getFighterById(fighterId));
		ad.onResume();
		initKeepScreenOn();
		super.onResume();
	}

	@Override
	public void onDestroy() {
		ad.onDestroy();
		super.onDestroy();
	}
}
