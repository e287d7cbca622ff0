/*
 * Adds text menu items, optionally with an Intent, taking the label either as a string resource or
 * as text.
 */
package com.hz.game.penguin2;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

public class MenuUtil {
	public static MenuItem addMenu(Menu menu, Context context, int nameId, Intent intent) {
		String name = context.getString(nameId);
		return addMenu(menu, name, intent);
	}

	public static MenuItem addMenu(Menu menu, CharSequence name, Intent intent) {
		// The item id is one less than the current item count, so the first item added to an empty
		// menu gets -1.
		int end = menu.size() - 1;
		return menu.add(Menu.NONE, end, Menu.NONE, name).setIntent(intent);
	}

	public static MenuItem addMenu(Menu menu, Context context, int nameId) {
		String name = context.getString(nameId);
		return addMenu(menu, name);
	}

	public static MenuItem addMenu(Menu menu, CharSequence name) {
		int end = menu.size() - 1;
		return menu.add(Menu.NONE, end, Menu.NONE, name);
	}
}
