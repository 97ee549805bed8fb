/*
 * Tests the town reached from the making screen. Entry needs a living party member, JLF_Shop buys
 * and sells against Main.money and Main.item, and the inn, the church and the exits change that
 * state. machi prepares a party of taro and hanako, enters the town and returns the event that
 * Main then holds.
 */
package jlf;

import static jlf.Kankyou.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class ShopTest{
	static JLF_Shop machi(){
		kidou();
		sakusei("taro",0,0);
		key(Z);
		sakusei("hanako",0,4);
		key(Z);
		kanyuu("taro","hanako");
		key(UP,Z);
		return (JLF_Shop)JLabyrinthFinal.Main.JLF_Event;
	}

	@Test
	public void the_town_needs_a_living_member(){
		JLF_Making m=taro();
		mikata(0).Life=false;
		key(UP,Z);
		assertEquals("先にパーティを作ってください",m.system);
		mikata(0).Life=true;
		key(Z,UP,Z);
		assertTrue(JLabyrinthFinal.Main.JLF_Event instanceof JLF_Shop);
		assertTrue(JLabyrinthFinal.Main.shop);
	}

	@Test
	public void the_shop_buys_from_the_lists_and_sells_at_half_price(){
		JLF_Shop s=machi();
		JLF_Main main=JLabyrinthFinal.Main;
		key(DOWN,Z,Z,DOWN,Z);
		assertEquals("薬草を買いました",s.system);
		key(Z,Z,DOWN,Z);
		assertEquals("木の杖を買いました",s.system);
		// Starting money 5000, less 20 for the herb and 100 for the staff.
		assertEquals(5000-20-100,main.money);
		main.money=10;
		key(Z,DOWN,Z);
		assertEquals("Gが足りません",s.system);
		main.item.add(new Item(1));
		key(X,DOWN,Z,DOWN,Z,DOWN,Z);
		assertEquals("薬草を売りました",s.system);
		// Selling the 20 G herb at half price: 10 + 10 = 20.
		assertEquals(20,main.money);
		// A Down after the message leaves no sell-list row behind for the buy branch.
		key(DOWN,Z);
		assertEquals(2,main.item.size());
		key(Z,DOWN,DOWN,Z);
		// This item cannot be sold, so the bag keeps both entries.
		assertEquals("時空魔道の書は売れませんでした",s.system);
		assertEquals(2,main.item.size());
	}

	@Test
	public void inn_heals_the_living_church_revives_the_dead_and_the_ways_out(){
		JLF_Shop s=machi();
		JLF_Main main=JLabyrinthFinal.Main;
		mikata(0).HP=1;
		mikata(1).HP=0;
		mikata(1).Life=false;
		key(DOWN,DOWN,Z,Z);
		assertEquals(mikata(0).MAXHP,mikata(0).HP);
		assertEquals(0,mikata(1).HP);
		// The inn costs 100 and heals only the living, so hanako stays at 0 HP.
		assertEquals(4900,main.money);
		key(X,DOWN,DOWN,DOWN,Z);
		assertEquals("",s.text[0]);
		assertEquals("hanako",s.text[1]);
		assertEquals("",s.text[3]);
		key(DOWN,Z);
		assertEquals("hanakoは復活した",s.system);
		assertTrue(new Mikata("hanako").Life);
		// Revival costs another 100, leaving 4800, and hanako's save shows her alive.
		assertEquals(4800,main.money);
		key(X,Z);
		assertTrue(main.JLF_Event instanceof JLF_Making);
		key(UP,Z,UP,Z);
		assertTrue(main.JLF_Event instanceof JLF_Dungeon);
		assertTrue(main.dungeon&&!main.shop);
		assertEquals(1,main.floor_n);
	}
}
