/*
 * Plays whole battles through the keyboard with the Kankyou helpers. Each test starts a fresh game
 * with one member and a single enemy whose HP, attack and speed it sets, then sends Z, X and arrow
 * presses to JLF_Main. The tests cover victory rewards and saving, defeat, escape, the boss
 * ending, damage ranges, how long guard, parry and protect last, the costs of spells, special
 * attacks and items, and the 99-item treasure limit.
 */
package jlf;

import static jlf.Kankyou.*;
import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

public class BattleTest{
	@Test
	public void victory_gives_experience_levels_and_treasure_and_saves(){
		JLF_Battle b=sentou(false);
		Chara teki=teki(b,1,0,0);
		teki.Exp=100;
		teki.takara=true;
		teki.Takara=new Item(10);
		Mikata taro=mikata(0);
		int hp=taro.hp,chikara=taro.chikara;
		// Z for fight, Z on the only enemy, which falls to the one hit; then Z on the message
		// leads to victory.
		key(Z,Z,Z);
		assertEquals(20,b.shinkou);
		// 100 Exp from level 1 gives LEVEL 4, that is three level-ups of growth.
		assertEquals(4,taro.LV);
		assertEquals(hp+3*taro.job.get_maxhp(),taro.hp);
		assertEquals(chikara+3*taro.job.get_chikara(),taro.chikara);
		assertEquals(10,((Item)JLabyrinthFinal.Main.item.get(0)).get_id());
		// Read back from the member's file to show that the victory saved it.
		assertEquals(100,new Mikata("taro").Exp);
		assertTrue(new File("jlf_data/save").exists());
		key(Z);
		assertTrue(JLabyrinthFinal.Main.JLF_Event instanceof JLF_Dungeon);
		assertTrue(JLabyrinthFinal.Main.dungeon&&!JLabyrinthFinal.Main.battle);
	}

	@Test
	public void defeat_goes_back_to_the_title(){
		JLF_Battle b=sentou(false);
		teki(b,1000,100000,1000);
		// Three presses of Down select guard, and the enemy's attack still knocks the member out.
		key(DOWN,DOWN,DOWN,Z);
		assertEquals("taroは倒れた",b.serif[2]);
		key(Z);
		assertEquals("全滅した……",b.serif[0]);
		key(Z);
		assertTrue(JLabyrinthFinal.Main.title);
		assertTrue(JLabyrinthFinal.Main.party.isEmpty());
	}

	@Test
	public void escape_works_half_the_time_but_never_from_the_boss(){
		JLF_Battle b=sentou(false);
		teki(b,1000,0,0);
		for(int i=0;i<200&&JLabyrinthFinal.Main.JLF_Event==b;i++){
			// Up from command 0 wraps to escape (6); the loop repeats until a roll succeeds, at
			// most 200 tries.
			key(b.shinkou==0?UP:Z);
			key(Z);
		}
		assertTrue(JLabyrinthFinal.Main.JLF_Event instanceof JLF_Dungeon);
		b=sentou(true);
		// The boss refuses escape, and the stage stays at command choice.
		key(UP,Z);
		assertEquals("ボスからは逃げられない！",b.system);
		assertEquals(0,b.shinkou);
	}

	@Test
	public void the_boss_falls_and_the_end_shows(){
		JLF_Battle b=sentou(true);
		assertEquals("クレイジョーネ",teki(b,1,0,0).Name);
		key(Z,Z,Z,Z);
		assertTrue(JLabyrinthFinal.Main.end);
		assertTrue(JLabyrinthFinal.Main.JLF_Event instanceof JLF_Making);
		assertNotNull(JLabyrinthFinal.Main.logo);
	}

	@Test
	public void damage_follows_the_elements_and_is_at_least_one(){
		JLF_Battle b=sentou(false);
		Chara a=new Chara(),t=new Chara();
		a.MKOUGEKI=50;
		t.MBOUGYO=20;
		t.Element=1;
		// Fire (31) against water: (100-20+30)*1.5=165, times 0.9 to 1.1.
		int d=b.damage(a,t,new Mahou(31));
		assertTrue(d>=148&&d<=182);
		t.Element=3;
		d=b.damage(a,t,new Mahou(31));
		// Against element 3 the same spell lands near 55, half of 110.
		assertTrue(d>=49&&d<=61);
		t.BOUGYO=100;
		// 0*2-100 is negative, so the floor of 1 applies.
		assertEquals(1,b.damage(a,t,null));
	}

	@Test
	public void guard_and_parry_last_one_round_and_protect_two(){
		JLF_Battle b=sentou(false);
		teki(b,100000,0,0);
		Mikata taro=mikata(0);
		int bougyo=taro.BOUGYO,hayasa=taro.HAYASA;
		key(DOWN,DOWN,DOWN,Z);
		// Guard doubles defence as soon as it is chosen.
		assertEquals("守",taro.Status());
		assertEquals(2*bougyo,taro.BOUGYO);
		key(Z,Z);
		assertEquals(bougyo,taro.BOUGYO);
		assertEquals("",taro.Status());
		renda(DOWN,4);
		key(Z);
		// Parry adds 100 to speed until the round ends.
		assertEquals(hayasa+100,taro.HAYASA);
		key(Z,Z);
		assertEquals(hayasa,taro.HAYASA);
		taro.mahou[0]=new Mahou(14);
		// Down and Z open the spells, Z picks spell 14, and Z picks the member as target.
		key(DOWN,Z,Z,Z);
		assertEquals(2*bougyo,taro.BOUGYO);
		assertEquals(130-8,taro.MP);
		key(Z,Z);
		// After one round end Ha is 1, and the protect still doubles defence.
		assertEquals(1,taro.Ha);
		assertEquals(2*bougyo,taro.BOUGYO);
		key(Z,Z,Z,Z);
		assertEquals(bougyo,taro.BOUGYO);
	}

	@Test
	public void spells_need_mp_special_attacks_the_gauge_items_are_used_up(){
		JLF_Battle b=sentou(false);
		Chara teki=teki(b,100000,0,0);
		Mikata taro=mikata(0);
		taro.mahou[0]=new Mahou(14);
		taro.MP=0;
		// At LV 90 the water spell still costs at least 1 MP.
		taro.LV=90;
		key(DOWN,Z);
		assertEquals("使える魔法がありません",b.system);
		// Item 50 as weapon gives a special attack. A gauge of 40 is not enough; 60 is, and leaves
		// 10.
		taro.soubi[0]=new Item(50);
		taro.set_all();
		taro.Turn=40;
		key(DOWN,Z);
		assertEquals("使える特殊攻撃がありません",b.system);
		taro.Turn=60;
		key(Z,Z,Z);
		assertTrue(teki.HP<100000);
		assertEquals(10,taro.Turn);
		key(Z,Z);
		taro.set_Item(new Item(10));
		taro.HP=100;
		// Up twice from command 0 reaches item (5).
		renda(UP,2);
		key(Z,Z,Z);
		assertEquals(200,taro.HP);
		assertEquals(0,taro.item[0].get_id());
	}

	@Test
	public void treasure_only_while_the_bag_holds_under_99(){
		JLF_Battle b=sentou(false);
		Chara teki=teki(b,1,0,0);
		teki.takara=true;
		teki.Takara=new Item(1);
		for(int i=0;i<99;i++){
			JLabyrinthFinal.Main.item.add(new Item(10));
		}
		key(Z,Z,Z);
		assertEquals(20,b.shinkou);
		assertEquals(99,JLabyrinthFinal.Main.item.size());
	}
}
