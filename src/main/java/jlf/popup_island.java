package jlf;

import java.awt.Cursor;

// タイトル画面のカーソル
class popup_island{
	static Cursor hand=new Cursor(Cursor.HAND_CURSOR);
}
