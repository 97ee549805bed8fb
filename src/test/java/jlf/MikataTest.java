/*
 * Checks Mikata's level curve, the totals set_all builds from base stats, level and equipment, and
 * the carried-item slots with their save round trip. The last two tests create taro through kidou
 * and sakusei first, so new Mikata("taro") has a file to read.
 */
package jlf;

import static jlf.Kankyou.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class MikataTest{
	@Test
	public void level_curve_and_experience_to_the_next_level(){
		// Level thresholds: 9 exp is level 1, 10 reaches 2, 40 reaches 3, and the largest int caps
		// at 99.
		assertEquals(1,Mikata.LEVEL(9));
		assertEquals(2,Mikata.LEVEL(10));
		assertEquals(3,Mikata.LEVEL(40));
		assertEquals(99,Mikata.LEVEL(Integer.MAX_VALUE));
		Mikata mikata=new Mikata("nobody");
		// A name with no save leaves Name null.
		assertNull(mikata.Name);
		mikata.Exp=15;
		mikata.LV=Mikata.LEVEL(15);
		// Exp 15 at level 2 needs 40 - 15 = 25 more to reach level 3.
		assertEquals(25,mikata.nokori_EXP());
	}

	@Test
	public void set_all_adds_equipment_and_reads_the_weapons_codes(){
		kidou();
		sakusei("taro",0,0);
		Mikata taro=new Mikata("taro");
		taro.soubi[0]=new Item(50);
		taro.soubi[1]=new Item(61);
		taro.soubi[2]=new Item(80);
		taro.Exp=40;
		// HP far above the maximum is brought down to MAXHP 1300 by set_all.
		taro.HP=99999;
		taro.set_all();
		assertEquals(3,taro.LV);
		assertEquals(1300,taro.MAXHP);
		assertEquals(1300,taro.HP);
		assertEquals(130,taro.MAXMP);
		assertEquals(26+30+5,taro.KOUGEKI);
		assertEquals(26+6,taro.BOUGYO);
		assertEquals(26+5,taro.MKOUGEKI);
		assertEquals("雷撃",taro.t_mahou[0].get_name());
		assertEquals("雷光斬",taro.t_kougeki[0].get_name());
		assertNull(taro.t_mahou[1]);
	}

	@Test
	public void carried_items_are_packed_and_written_back(){
		kidou();
		sakusei("taro",0,0);
		Mikata taro=new Mikata("taro");
		// Ids cycle through 10, 11 and 12, so slot 7 holds the eighth item, id 11.
		for(int i=0;i<9;i++){
			taro.set_Item(new Item(10+i%3));
		}
		assertEquals(11,taro.item[7].get_id());
		// get_Item(0) returns the first item and shifts the rest left, so slot 0 becomes 11 and
		// slot 7 drops to id 0.
		assertEquals(10,taro.get_Item(0).get_id());
		assertEquals(11,taro.item[0].get_id());
		assertEquals(0,taro.item[7].get_id());
		taro.mahou[0]=new Mahou(14);
		// Saved with HP 0, the character reads back with Life false.
		taro.HP=0;
		taro.Exp=50;
		Mikata.Writing(taro);
		Mikata yomu=new Mikata("taro");
		assertFalse(yomu.Life);
		assertEquals(50,yomu.Exp);
		assertEquals(11,yomu.item[0].get_id());
		assertEquals(0,yomu.item[7].get_id());
		assertEquals("水の守り",yomu.mahou[0].get_name());
		assertEquals("taroの設定",yomu.settei);
	}
}
