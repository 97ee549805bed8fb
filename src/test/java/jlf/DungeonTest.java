/*
 * Checks movement on the first two floors read from jlf_data: walls block, turning, doors, stairs
 * in both directions and the floor-1 exit to town. Then it checks the X menu and the Ctrl+Up walk
 * that JLF_Main repeats while the key is held.
 */
package jlf;

import static jlf.Kankyou.*;
import static org.junit.Assert.*;

import java.awt.event.KeyEvent;

import org.junit.Test;

public class DungeonTest{
	@Test
	public void walls_stop_doors_open_and_stairs_change_the_floor(){
		JLF_Dungeon d=dungeon();
		JLF_Main main=JLabyrinthFinal.Main;
		// A new descent starts on floor 1's up stairs at 1, 1.
		assertEquals(1,d.x);
		assertEquals(1,d.y);
		d.KeyPressed(UP);
		d.KeyPressed(LEFT);
		// Both north and west of the start are walls, so the position stays.
		d.KeyPressed(UP);
		assertEquals(1,d.x);
		assertEquals(1,d.y);
		d.KeyPressed(DOWN);
		d.KeyPressed(RIGHT);
		d.KeyPressed(UP);
		assertEquals(2,d.y);
		d.x=11;
		d.y=5;
		d.muki=1;
		d.KeyPressed(UP);
		assertEquals(12,d.x);
		d.x=11;
		d.y=16;
		d.muki=0;
		// Stepping onto the down stairs loads floor 2 and stands the party on its up stairs.
		d.KeyPressed(UP);
		assertEquals(2,main.floor_n);
		assertEquals(4,main.floor[d.y][d.x]);
		d.muki=1;
		d.KeyPressed(UP);
		d.KeyPressed(DOWN);
		d.KeyPressed(UP);
		// Going back up stands the party on floor 1's down stairs at 11, 15.
		assertEquals(1,main.floor_n);
		assertEquals(11,d.x);
		assertEquals(15,d.y);
		d.x=1;
		d.y=2;
		d.muki=0;
		// Stepping back onto the up stairs of floor 1 leaves for town.
		d.KeyPressed(UP);
		assertTrue(main.JLF_Event instanceof JLF_Shop);
		assertFalse(main.dungeon);
	}

	@Test
	public void the_menu_leads_to_town_and_ctrl_up_walks_while_held() throws Exception{
		JLF_Dungeon d=dungeon();
		JLF_Main main=JLabyrinthFinal.Main;
		KeyEvent ctrl_up=new KeyEvent(main,KeyEvent.KEY_PRESSED,0,KeyEvent.CTRL_MASK,UP,KeyEvent.CHAR_UNDEFINED);
		key(X);
		assertTrue(d.menu);
		KeyEvent hanasu=new KeyEvent(main,KeyEvent.KEY_RELEASED,0,0,UP,KeyEvent.CHAR_UNDEFINED);
		// While the menu is open, a held Ctrl+Up leaves no walk running once the key is released.
		main.keyPressed(ctrl_up);
		main.keyReleased(hanasu);
		assertFalse(main.walk);
		key(X);
		assertFalse(d.menu);
		d.muki=2;
		main.keyPressed(ctrl_up);
		// The key is held for 600 ms so the repeated walk can take several steps.
		Thread.sleep(600);
		main.keyReleased(hanasu);
		// Two steps or more, unless an encounter stopped the walk.
		assertTrue(d.y>=3||main.battle);
		assertFalse(main.walk);
		main.JLF_Event=d;
		main.dungeon=true;
		key(X,Z);
		assertTrue(main.JLF_Event instanceof JLF_Shop);
	}
}
