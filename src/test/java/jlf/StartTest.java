/*
 * Starts the game once through JLabyrinthFinal.main if no Main exists. It then checks the opening,
 * the title screen and the mouse cursor, and the round trip of money, bag and flags through
 * JLabyrinthFinal.Writing and Reading.
 */
package jlf;

import static jlf.Kankyou.*;
import static org.junit.Assert.*;

import java.awt.Cursor;
import java.awt.event.MouseEvent;

import org.junit.Test;

public class StartTest{
	@Test
	public void opening_skipped_by_a_key_reaches_the_title_and_Z_the_hideout() throws Exception{
		if(JLabyrinthFinal.Main==null){
			JLabyrinthFinal.main(new String[0]);
		}
		JLF_Main main=JLabyrinthFinal.Main;
		// Clearing end and calling restart put the shared Main back at the start before the
		// opening flags are set.
		main.end=false;
		main.restart();
		main.opening=main.opening2=true;
		key(Z);
		assertTrue(main.title);
		assertFalse(main.opening);
		// The hand over the band y 400-455, the cur cursor after a still second.
		main.dispatchEvent(new MouseEvent(main,MouseEvent.MOUSE_MOVED,0,0,300,420,0,false));
		assertEquals(Cursor.HAND_CURSOR,main.getCursor().getType());
		Thread.sleep(1300);
		// After the mouse stays still for more than a second, the hand gives way to a custom
		// cursor.
		assertEquals(Cursor.CUSTOM_CURSOR,main.getCursor().getType());
		main.dispatchEvent(new MouseEvent(main,MouseEvent.MOUSE_MOVED,0,0,310,430,0,false));
		main.dispatchEvent(new MouseEvent(main,MouseEvent.MOUSE_MOVED,0,0,310,200,0,false));
		assertEquals("cur",main.getCursor().getName());
		key(Z);
		assertTrue(main.making);
		assertTrue(main.JLF_Event instanceof JLF_Making);
	}

	@Test
	public void money_bag_and_flags_come_back_from_the_save(){
		kidou();
		JLF_Main main=JLabyrinthFinal.Main;
		main.money=1234;
		main.item.add(new Item(10));
		main.item.add(new Item(111));
		JLabyrinthFinal.B[107]=true;
		JLabyrinthFinal.Writing();
		// Each value is wiped before Reading, so every assertion proves it came from the save.
		main.money=0;
		main.item.clear();
		JLabyrinthFinal.B[107]=false;
		JLabyrinthFinal.Reading();
		assertEquals(1234,main.money);
		assertEquals(2,main.item.size());
		assertEquals(111,((Item)main.item.get(1)).get_id());
		assertTrue(JLabyrinthFinal.B[107]);
	}
}
