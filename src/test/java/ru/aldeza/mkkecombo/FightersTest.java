/*
 * Checks the fighter list's order and that tapping a row starts FighterActivity with that
 * fighter's "id" extra. It checks that the combos appear in the current language, falling back to
 * English when a language is missing. It also checks that both FightersHelper lookups return null
 * for empty or unknown keys.
 */
package ru.aldeza.mkkecombo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

public class FightersTest extends Phone {

	@Test
	public void listsEveryFighterInOrder() {
		MainActivity main=Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list=(ListView)main.findViewById(R.id.lvFighters);
		// The expected display order; the count must match as well.
		String[] names={"Iron Vega", "Lotus", "Korvan"};
		assertEquals(names.length, list.getCount());
		for (int i=0; i<names.length; i++) {
			// A null convertView makes the adapter inflate a fresh row for each position.
			TextView name=(TextView)list.getAdapter().getView(i, null, list).findViewById(R.id.tvName);
			assertEquals(names[i], name.getText().toString());
		}
	}

	@Test
	public void tappingRowShowsThatFighter() {
		MainActivity main=Robolectric.buildActivity(MainActivity.class).setup().get();
		// Position 1 is the second row, Lotus, so the intent's extra must be "lotus".
		shadowOf((ListView)main.findViewById(R.id.lvFighters)).performItemClick(1);
		Intent intent=shadowOf(main).getNextStartedActivity();
		assertEquals("lotus", intent.getStringExtra("id"));
		// Feeding the captured intent to FighterActivity plays the launch that the tap requested.
		FighterActivity fighter=Robolectric.buildActivity(FighterActivity.class, intent).setup().get();
		assertEquals("Lotus", ((TextView)fighter.findViewById(R.id.tvName)).getText().toString());
		String combos=((TextView)fighter.findViewById(R.id.tvCombos)).getText().toString();
		// Combos are shown one per line as "name: keys". The whole text is passed as the message
		// so a failure shows it.
		assertTrue(combos, combos.startsWith("Petal Sweep: Left, Right + 4\nQuiet Step: Stance, 3, 4"));
		assertFalse(combos, combos.contains("["));
	}

	@Test
	@Config(qualifiers="ru")
	public void currentLanguageReplacesEnglish() {
		String combos=new FightersHelper(RuntimeEnvironment.getApplication()).getFighterById("vega").combos;
		assertTrue(combos, combos.startsWith("Цепь молота: 1, 1, 2"));
		// The English combo name must not be left alongside the Russian one.
		assertFalse(combos, combos.contains("Hammer"));
	}

	@Test
	@Config(qualifiers="de")
	public void missingLanguageGetsEnglish() {
		String combos=new FightersHelper(RuntimeEnvironment.getApplication()).getFighterById("vega").combos;
		assertTrue(combos, combos.startsWith("Hammer Chain: 1, 1, 2"));
	}

	@Test
	public void lookupsGiveNullForEmptyOrUnknown() {
		// Ids are lowercase and names capitalised, as in "korvan" and "Korvan". Empty and unknown
		// keys return null from both lookups.
		FightersHelper helper=new FightersHelper(RuntimeEnvironment.getApplication());
		assertNull(helper.getFighterById(""));
		assertNull(helper.getFighterById("nobody"));
		assertEquals("Korvan", helper.getFighterById("korvan").name);
		assertNull(helper.getFighterByName(""));
		assertNull(helper.getFighterByName("Nobody"));
		assertEquals("korvan", helper.getFighterByName("Korvan").id);
	}
}
