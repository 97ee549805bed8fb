/*
 * A party member whose growth stats are stored times eight, together with its items, equipment and
 * spells. The constructor and Writing load and save all of this in jlf_data/<name>.dat in the same
 * field order. set_all turns the stored values plus the three equipped items into Chara's battle
 * stats and builds the special lists from the weapon; it must run again after Exp or equipment
 * change. LEVEL and nokori_EXP convert experience to levels.
 */
package jlf;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

// 味方クラス。jlf_data/<名前>.datに保存される
class Mikata extends Chara{
	String settei;
	byte tensei;
	Job job;
	int hp,mp;											// HP,MPの成長値(8倍)
	int chikara,tairyoku,maryoku,seishin,hayasa,un;		// 能力値(8倍)
	Item[] item=new Item[8];							// 持ち物
	Item[] soubi=new Item[3];							// 武器,防具,装飾品
	Mahou[] mahou=new Mahou[8];
	Mahou[] t_mahou;									// 特殊魔法
	Mahou[] t_kougeki;									// 特殊攻撃

	/**
	 * Reads jlf_data/<name>.dat as chara_make writes it. Name and settei stay null when the file
	 * is missing or its header differs.
	 */
	Mikata(String name){
		DataInputStream dis=null;
		try{
			dis=new DataInputStream(new BufferedInputStream(new FileInputStream("jlf_data/"+name+".dat")));
			if(dis.readUTF().equals("JLFmikatafile_made_by_taro")){
				String namae=dis.readUTF();
				String settei2=dis.readUTF();
				job=new Job(dis.readShort());
				Element=dis.readByte();
				tensei=dis.readByte();
				hp=dis.readInt();
				HP=dis.readInt();
				mp=dis.readInt();
				MP=dis.readInt();
				chikara=dis.readInt();
				tairyoku=dis.readInt();
				maryoku=dis.readInt();
				seishin=dis.readInt();
				hayasa=dis.readInt();
				un=dis.readInt();
				Exp=dis.readInt();
				for(int i=0;i<8;i++){
					item[i]=new Item(dis.readByte());
				}
				for(int i=0;i<3;i++){
					soubi[i]=new Item(dis.readByte());
				}
				for(int i=0;i<8;i++){
					mahou[i]=new Mahou(dis.readShort());
				}
				// Name and settei are set only after every field has been read, so a file that
				// breaks off partway leaves them null.
				Name=namae;
				settei=settei2;
				// A member saved with 0 HP loads as fallen.
				Life=HP>0;
				set_all();
			}
		}catch(Exception e){
		}
		try{
			dis.close();
		}catch(Exception e){
		}
	}

	static void Writing(Mikata mikata){
		DataOutputStream dos=null;
		try{
			dos=new DataOutputStream(new BufferedOutputStream(new FileOutputStream("jlf_data/"+mikata.Name+".dat")));
			dos.writeUTF("JLFmikatafile_made_by_taro");
			dos.writeUTF(mikata.Name);
			dos.writeUTF(mikata.settei);
			dos.writeShort(mikata.job.get_id());
			dos.writeByte(mikata.Element);
			dos.writeByte(mikata.tensei);
			dos.writeInt(mikata.hp);
			dos.writeInt(mikata.HP);
			dos.writeInt(mikata.mp);
			dos.writeInt(mikata.MP);
			dos.writeInt(mikata.chikara);
			dos.writeInt(mikata.tairyoku);
			dos.writeInt(mikata.maryoku);
			dos.writeInt(mikata.seishin);
			dos.writeInt(mikata.hayasa);
			dos.writeInt(mikata.un);
			dos.writeInt(mikata.Exp);
			// 空きは-1
			for(int i=0;i<8;i++){
				// An empty slot (id 0) is written as -1, and the constructor passes that byte back
				// to Item.
				dos.writeByte(mikata.item[i].get_id()==0?-1:mikata.item[i].get_id());
			}
			for(int i=0;i<3;i++){
				dos.writeByte(mikata.soubi[i].get_id()==0?-1:mikata.soubi[i].get_id());
			}
			for(int i=0;i<8;i++){
				dos.writeShort(mikata.mahou[i].get_id()==0?-1:mikata.mahou[i].get_id());
			}
		}catch(Exception e){
		}
		try{
			dos.close();
		}catch(Exception e){
		}
	}

	/**
	 * Level from experience: level n needs 10*(n-1)^2, so 10 gives 2 and 40 gives 3. At most 99.
	 */
	static byte LEVEL(int exp){
		// The integer division truncates first. Exp 39 gives sqrt(3), truncated to 1, plus 1 = 2;
		// Exp 40 gives 2 + 1 = 3.
		int lv=(int)Math.sqrt(exp/10)+1;
		return (byte)(lv>99?99:lv);
	}

	int nokori_EXP(){
		// 10*LV*LV is the Exp at which the next level starts. At LV 3 that is 90, so Exp 50 leaves
		// 40.
		return LV>=99?0:10*LV*LV-Exp;
	}

	/**
	 * Recomputes the level and the battle stats from the stored stats and the equipment.
	 */
	void set_all(){
		LV=LEVEL(Exp);
		// Integer division truncates: hp 16 gives MAXHP 100, and mp 16 gives MAXMP 10.
		MAXHP=hp*50/8;
		MAXMP=mp*5/8;
		KOUGEKI=chikara/8;
		BOUGYO=tairyoku/8;
		MKOUGEKI=maryoku/8;
		MBOUGYO=seishin/8;
		HAYASA=hayasa/8;
		UN=un/8;
		for(int i=0;i<3;i++){
			KOUGEKI+=soubi[i].get_kougeki();
			BOUGYO+=soubi[i].get_bougyo();
			MKOUGEKI+=soubi[i].get_mkougeki();
			MBOUGYO+=soubi[i].get_mbougyo();
			HAYASA+=soubi[i].get_hayasa();
			UN+=soubi[i].get_un();
		}
		// 武器の特殊効果から特殊魔法と特殊攻撃(seikouが負)を得る
		t_mahou=new Mahou[8];
		t_kougeki=new Mahou[8];
		short[] tokusyu=soubi[0].get_tokusyu();
		// The counters m and k fill each list from the front. With no special effects on the
		// weapon, both lists stay empty.
		for(int i=0,m=0,k=0;tokusyu!=null&&i<tokusyu.length;i++){
			Mahou tokusyu_mahou=new Mahou(tokusyu[i]);
			if(tokusyu_mahou.get_seikou()<0){
				t_kougeki[k++]=tokusyu_mahou;
			}else{
				t_mahou[m++]=tokusyu_mahou;
			}
		}
		HP_syuusei();
		MP_syuusei();
	}

	String HP_MAXHP(){
		return HP+"/"+MAXHP;
	}

	String MP_MAXMP(){
		return MP+"/"+MAXMP;
	}

	/**
	 * Takes carried item i out and packs the rest to the front.
	 */
	Item get_Item(int i){
		Item dasu=item[i];
		// Taking slot 2 moves slots 3 to 7 down one place and refills slot 7.
		for(int j=i;j<7;j++){
			item[j]=item[j+1];
		}
		item[7]=new Item(-1);
		return dasu;
	}

	void set_Item(Item ireru){
		// Fills the first slot with id 0; if all eight are taken, the item is not stored.
		for(int i=0;i<8;i++){
			if(item[i].get_id()==0){
				item[i]=ireru;
				return;
			}
		}
	}
}
