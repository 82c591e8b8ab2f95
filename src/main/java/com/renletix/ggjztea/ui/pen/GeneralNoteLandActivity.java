/*
 * Landscape form of the general note screen, differing only in reporting itself as horizontal.
 */
package com.renletix.ggjztea.ui.pen;

public class GeneralNoteLandActivity extends GeneralNoteActivity {
	@Override
	public boolean getIsHorizontal() {
		return true;
	}
}
