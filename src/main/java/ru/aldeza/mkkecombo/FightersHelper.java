/*
 * Reads the fighters from the combos XML resource with a pull parser and builds one Fighter per
 * fighter element. The combo text is chosen by language: the device language when present,
 * otherwise English. Bracket tokens in the combo text are replaced with button labels from
 * preferences, so the result depends on the preferences at parse time. Each lookup by name or id
 * parses the whole resource again and returns the first match, or null.
 */
package ru.aldeza.mkkecombo;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import ru.aldeza.common.PrefHelper;

public class FightersHelper {
	private Context context;
	private PrefHelper prefHelper;

	public FightersHelper(Context _context) {
		context = _context;
		prefHelper = new PrefHelper(context, R.xml.pref);
	}

	public List<Fighter> getFighters() {
		List<Fighter> fighters = new ArrayList<Fighter>();
		XmlResourceParser xpp=context.getResources().getXml(R.xml.combos);
		try {
			Fighter fighter=null;
			String tag="";
			String langAttr="";
			String curLang=Locale.getDefault().getLanguage();
			String defLang="en";
			while (xpp.getEventType() != XmlPullParser.END_DOCUMENT) {
				switch (xpp.getEventType()) {
				case XmlPullParser.START_TAG:
					// The current element name; TEXT events are credited to it until its end tag.
					tag=xpp.getName();
					langAttr="";
					if (tag.equals("fighter")) {
						fighter = new Fighter();
					} else {
						if (tag.equals("combos")) {
							langAttr=xpp.getAttributeValue(null, "lang");
							// current-language text replaces the default-language text read before it
							if (langAttr.equals(curLang)) {
								fighter.combos="";
							}
						}
					}
					break;
				case XmlPullParser.TEXT:
					// Example with device language ru and a fighter holding en then ru combos: the
					// en text is appended while combos is empty, the ru start tag clears it, and
					// the ru text is appended. If ru comes first, the en text is skipped because
					// combos is no longer empty.
					String docText=xpp.getText();
					
					if (tag.equals("name")) {
						fighter.name += docText;
					} else if (tag.equals("id")) {
						fighter.id += docText;
					} else if (tag.equals("icon")) {
						fighter.icon += docText;
					} else if (tag.equals("combos") & langAttr.equals(defLang) & fighter.combos.equals("")) {
						// default-language combos are used only until a current-language text is found
						fighter.combos += prepareCombos(docText);
					} else if (tag.equals("combos") & langAttr.equals(curLang)) {
						// Runs for every text event of a current-language block, so text split
						// across several events is joined.
						fighter.combos += prepareCombos(docText);
					}
					break;
				case XmlPullParser.END_TAG:
					if (xpp.getName().equals("fighter")) {
						fighters.add(fighter);
					}
					// Clearing the tag stops whitespace text between elements from being appended
					// to the last field.
					tag = "";
					break;
				}
				xpp.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			xpp.close();
		}
		// After a parse or I/O error this holds only the fighters completed before it.
		return fighters;
	}

	public Fighter getFighterByName(String name) {
		Fighter result = null;
		// An empty name returns null without parsing; otherwise the first fighter with an equal
		// name wins.
		if (!name.equals("")) {
			List<Fighter> fighters = getFighters();
			if (fighters.size() > 0) {
				for (Fighter f : fighters) {
					if (f.name.equals(name)) {
						result = f;
						break;
					}
				}
			}
		}
		return result;
	}
	
	public Fighter getFighterById(String id) {
		Fighter result = null;
		// Same as the name lookup, but matching on the id field.
		if (!id.equals("")) {
			List<Fighter> fighters = getFighters();
			if (fighters.size() > 0) {
				for (Fighter f : fighters) {
					if (f.id.equals(id)) {
						result = f;
						break;
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * Replaces each button token with its saved label, or with an empty string if the key is
	 * unset. For example, "[FP]+[BK]" with key_fp "1" and key_bk "4" gives "1+4".
	 */
	public String prepareCombos(String combos) {
		String result = combos;
		SharedPreferences sp = prefHelper.getPreferenses();
		if (sp != null) {
			result = result.replace("[FP]", sp.getString("key_fp", ""))
				.replace("[BP]", sp.getString("key_bp", ""))
				.replace("[FK]", sp.getString("key_fk", ""))
				.replace("[BK]", sp.getString("key_bk", ""))
				.replace("[THROW]", sp.getString("key_throw", ""))
				.replace("[TAG]", sp.getString("key_tag", ""))
				.replace("[BLOCK]", sp.getString("key_block", ""))
				.replace("[STANCE]", sp.getString("key_stance", ""))
				.replace("[UP]", sp.getString("key_up", ""))
				.replace("[DOWN]", sp.getString("key_down", ""))
				.replace("[LEFT]", sp.getString("key_left", ""))
				.replace("[RIGHT]", sp.getString("key_right", ""));
		}
		return result;	
	}
}
