/*
 * Exercises the JLF_Making screen end to end. Each test starts it through kidou or taro from
 * Kankyou and drives its menus with key and renda calls, with kotae supplying typed answers. It
 * then checks the message in system, the rows in text or serif, and what Mikata reads back from
 * the saves. All tests share the static JLabyrinthFinal.Main state, its bag and its party, so an
 * item added or a file written in one step is what the next key sequence acts on. kakikomi writes
 * raw save files in three layouts, so rebirth can be tested against data that no menu produces.
 */
package jlf;

import static jlf.Kankyou.*;
import static org.junit.Assert.*;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;

public class MakingTest{
	@Test
	public void a_character_is_made_once_with_all_48_points() throws Exception{
		// s_limit starts at 1 here and reaches 8 once the first character has been made.
		JLF_Making m=kidou();
		assertEquals(1,m.s_limit);
		// Cleared first, so the assertTrue below proves that this input sequence set it.
		nokotta=false;
		kotae("","taro","taroの設定");
		key(Z,Z);
		assertTrue(nokotta);
		renda(DOWN,2);
		key(Z);
		key(RIGHT);
		key(Z);
		assertEquals(5,m.shinkou);
		key(LEFT);
		// Eight rows get six RIGHT presses each, spending the 48 points named in the test.
		for(int i=0;i<8;i++){
			renda(RIGHT,6);
			key(DOWN);
		}
		key(Z,Z,Z);
		assertEquals("taroを作成しました",m.system);
		assertTrue(JLabyrinthFinal.B[0]);
		key(Z);
		assertEquals(8,m.s_limit);
		Mikata taro=new Mikata("taro");
		assertEquals("taroの設定",taro.settei);
		assertEquals(1300,taro.MAXHP);
		assertEquals(3,taro.Element);
		// A second creation under the existing name taro is refused with the failure message.
		sakusei("taro",0,0);
		assertEquals("作成に失敗しました",m.system);
	}

	/**
	 * Writes jlf_data/name.dat with a layout chosen by the header prefix. charafile adds two zero
	 * ints, mikatafile adds a settei string and the ints 3 and 2, and a JL3 header switches the
	 * stat block to another encoding; levels is always the last field.
	 */
	static void kakikomi(String name,String header,int levels) throws Exception{
		DataOutputStream dos=new DataOutputStream(new FileOutputStream("jlf_data/"+name+".dat"));
		dos.writeUTF(header);
		dos.writeUTF(name);
		if(header.startsWith("charafile")){
			dos.writeInt(0);
			dos.writeInt(0);
		}else if(header.startsWith("mikatafile")){
			dos.writeUTF("設定");
			dos.writeInt(3);
			dos.writeInt(2);
		}
		if(!header.startsWith("JL3")){
			for(int i=0;i<10;i++){
				// The ten ints run 1500, 0, 150, 0, then 40 six times: index 0 gets 1500, index 2
				// gets 150, odd indexes below 4 get 0, and every other index gets 40.
				dos.writeInt(i==0?1500:i==2?150:i%2==1&&i<4?0:40);
			}
		}else{
			// The JL3 stat block is a settei string, a short, a byte, then eight doubles of 40,
			// where only the first two are each followed by an int 0.
			dos.writeUTF("設定");
			dos.writeShort(4);
			dos.writeByte(5);
			for(int i=0;i<8;i++){
				dos.writeDouble(40);
				if(i<2){
					dos.writeInt(0);
				}
			}
		}
		dos.writeInt(levels);
		dos.close();
	}

	@Test
	public void rebirth_reads_the_three_formats_above_their_level_limit() throws Exception{
		JLF_Making m=kidou();
		sakusei("taro",0,0);
		key(Z);
		// For the JL3 layout 50000 levels is accepted and 30000 is not, as the last assertion
		// shows.
		kakikomi("jl1","charafile_made_by_taro",10000000);
		kakikomi("jl2","mikatafile_made_by_taro",10000000);
		kakikomi("jl3","JL3mikatafile_made_by_taro",50000);
		kakikomi("low","JL3mikatafile_made_by_taro",30000);
		kotae("jl1","設定1");
		key(Z,DOWN,Z,Z,Z,Z);
		kotae("jl2","設定2");
		key(Z,DOWN,Z,Z,Z);
		kotae("jl3");
		key(Z,DOWN,Z,Z);
		assertEquals("jl3を作成しました",m.system);
		// Each rebirth file gives tensei equal to its number and leaves chikara/8 above 20.
		for(int i=1;i<=3;i++){
			Mikata mikata=new Mikata("jl"+i);
			assertEquals(i,mikata.tensei);
			assertTrue(mikata.chikara/8>20);
		}
		// The HP points of taro, made earlier in this visit, are not added.
		assertEquals(1200,new Mikata("jl3").MAXHP);
		assertEquals(2,new Mikata("jl2").Element);
		assertEquals(2,new Mikata("jl2").job.get_id());
		kotae("low");
		key(Z,Z,DOWN,Z);
		assertEquals("行動に不都合が生じました。",m.system);
	}

	@Test
	public void party_adds_saved_names_up_to_four_removes_saves_and_loads(){
		JLF_Making m=kidou();
		String[] names={"a","b","c","d"};
		for(String name:names){
			sakusei(name,0,0);
			key(Z);
		}
		// The repeated a and the unsaved nobody add no member, so exactly four join.
		kanyuu("a","a","nobody","b","c","d");
		assertEquals(4,JLabyrinthFinal.Main.party.size());
		key(DOWN,Z,Z);
		assertEquals("これ以上追加できません",m.system);
		key(Z,DOWN,Z,DOWN,Z);
		assertEquals("bを外しました",m.system);
		key(Z,DOWN,Z);
		renda(DOWN,3);
		key(Z);
		assertEquals("パーティ構成を書き込みました",m.system);
		// restart must bring back the written party: removing b leaves a, c and d, so d sits at
		// index 2.
		JLabyrinthFinal.Main.restart();
		key(Z,DOWN,Z);
		renda(DOWN,2);
		key(Z);
		assertEquals(3,JLabyrinthFinal.Main.party.size());
		assertEquals("d",mikata(2).Name);
	}

	@Test
	public void magic_is_learned_page_by_page_forgotten_and_reviewed(){
		JLF_Making m=taro();
		JLabyrinthFinal.Main.item.add(new Item(50));
		renda(DOWN,3);
		key(Z,Z,Z,DOWN,Z,X);
		renda(DOWN,2);
		key(Z,Z,Z);
		assertEquals("水弾",m.text[1]);
		// maryoku 26 shows spells up to 25 and hides 27 and above.
		assertEquals("水の守り",m.text[4]);
		assertEquals("",m.text[5]);
		key(DOWN,Z,Z,Z,DOWN,Z);
		assertEquals("地弾を覚えました",m.system);
		key(Z,DOWN,Z);
		assertEquals("既にその魔法を覚えています",m.system);
		key(X,DOWN,DOWN,Z,DOWN,Z,Z,Z);
		assertEquals("水弾を忘れました",m.system);
		assertEquals("地弾",mikata(0).mahou[0].get_name());
		key(X,DOWN,DOWN,Z,DOWN,DOWN,Z,Z);
		assertEquals("地弾",m.text[1]);
		key(Z);
		assertEquals("雷撃",m.text[1]);
		key(Z);
		assertEquals("雷光斬",m.text[1]);
		// With magic 38 the ninth row of a page, reached by Up from 次へ, is learned.
		mikata(0).maryoku=38*8;
		key(Z,Z,Z,UP,Z);
		assertEquals("水神撃を覚えました",m.system);
	}

	@Test
	public void equipment_goes_on_by_slot_and_job_and_comes_off(){
		JLF_Making m=taro();
		// Of these four items one is refused for taro and one stays in the bag, while attack and
		// defence rise by 15 and 6 over the base 26.
		int[] ids={31,61,10,24};
		for(int id:ids){
			JLabyrinthFinal.Main.item.add(new Item(id));
		}
		renda(DOWN,3);
		key(Z,Z,Z,DOWN,Z,Z,DOWN,Z,Z,DOWN,Z,Z,DOWN,Z);
		assertEquals("taroは装備できません",m.system);
		Mikata taro=mikata(0);
		assertEquals(26+15,taro.KOUGEKI);
		assertEquals(26+6,taro.BOUGYO);
		assertEquals(10,taro.item[0].get_id());
		assertEquals(1,JLabyrinthFinal.Main.item.size());
		key(X,DOWN,DOWN,DOWN,Z,Z,DOWN,Z,DOWN,Z);
		assertEquals("ロングソードを外しました",m.system);
		assertNull(taro.soubi[0].get_name());
		// A fresh read gives the base 26 again, so the removal reached the save.
		assertEquals(26,new Mikata("taro").KOUGEKI);
	}

	@Test
	public void status_pages_show_current_and_maximum_and_the_next_level(){
		JLF_Making m=taro();
		// HP is set below MAXHP so the status row shows current and maximum as different numbers.
		mikata(0).HP=1000;
		renda(DOWN,4);
		key(Z,Z);
		assertEquals("HP   1000/1300",m.text[2]);
		assertEquals("力   26",m.text[4]);
		key(Z,Z);
		assertEquals("次のLVまで 10必要",m.text[9]);
		key(Z,Z,Z,Z);
		assertEquals(61,m.shinkou);
	}

	@Test
	public void job_change_puts_the_equipment_back_in_the_bag(){
		JLF_Making m=taro();
		mikata(0).soubi[0]=new Item(31);
		renda(DOWN,5);
		key(Z,Z,Z);
		assertEquals("taroは既に戦士です",m.system);
		// 97 extra items leave the bag too full to take the weapon back, so the change is refused
		// until the bag is cleared.
		for(int i=0;i<97;i++){
			JLabyrinthFinal.Main.item.add(new Item(10));
		}
		key(Z,DOWN,DOWN,Z);
		assertEquals("アイテムを減らしてください",m.system);
		key(Z);
		JLabyrinthFinal.Main.item.clear();
		key(DOWN,Z);
		assertEquals("武道家にジョブチェンジしました",m.system);
		assertEquals(2,new Mikata("taro").job.get_id());
		// After the change, the unequipped item 31 is the first bag entry.
		assertEquals(31,((Item)JLabyrinthFinal.Main.item.get(0)).get_id());
	}

	@Test
	public void the_room_answers_the_riddles_and_gives_the_ring(){
		JLF_Making m=kidou();
		sakusei("a",0,0);
		key(Z);
		// Three copies of a, saved as t1 to t3 with tensei 1 to 3, form the party for the room.
		for(int i=1;i<=3;i++){
			Mikata mikata=new Mikata("a");
			mikata.Name="t"+i;
			mikata.tensei=(byte)i;
			Mikata.Writing(mikata);
		}
		kanyuu("t1","t2","t3");
		JLabyrinthFinal.Main.item.add(new Item(1));
		kotae("おぞましい姿","支配","時のお守り");
		renda(DOWN,6);
		key(Z);
		renda(Z,7);
		assertEquals("少女「……？",m.serif[0]);
		key(Z);
		assertEquals("ベルヴィスタの部屋",m.text[6]);
		renda(DOWN,6);
		key(Z);
		renda(Z,7);
		// Item 1 is gone and only item 111 remains after the riddles.
		assertTrue(JLabyrinthFinal.Main.item.toString(),JLabyrinthFinal.Main.item.size()==1);
		assertEquals(111,((Item)JLabyrinthFinal.Main.item.get(0)).get_id());
		// Both entries are cleared first, so the assertion proves that restart sets them true
		// again.
		JLabyrinthFinal.B[106]=JLabyrinthFinal.B[107]=false;
		JLabyrinthFinal.Main.restart();
		assertTrue(JLabyrinthFinal.B[106]&&JLabyrinthFinal.B[107]);
	}

	@Test
	public void a_wrong_answer_ends_the_riddles(){
		JLF_Making m=kidou();
		sakusei("a",0,0);
		key(Z);
		kanyuu("a");
		JLabyrinthFinal.Main.item.add(new Item(1));
		renda(DOWN,6);
		key(Z,Z,Z);
		assertEquals("今のパーティに文字を読める者はいなかった。",m.serif[1]);
		assertFalse(new File("jlf_data/save").exists()&&JLabyrinthFinal.B[106]);
	}
}
