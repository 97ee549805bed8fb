/*
 * Loads one item's attributes from the binary file jlf_data/I plus the id. It checks a fixed
 * header and that the stored id matches the one requested. How much is read depends on the id:
 * below 10 only the name, 10 and up also price and effect, 20 and up a type and six stats, and 20
 * to 59 also a list of special-effect codes. Any read error is swallowed, and fields not yet read
 * keep their defaults.
 */
package jlf;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;

// アイテムクラス
class Item{
	private String name;					// 名前
	private int kougeki,bougyo;				// 物理攻防
	private int mkougeki,mbougyo;			// 魔法攻防
	private int hayasa,un;					// 速さ,運
	private byte id;
	private int g;							// お金
	private int effect;
	private short job;						// 種類
	private short[] tokusyu;						// 特殊効果
	Item(int id){
		job = 0;tokusyu = null;
		DataInputStream dis = null;
		try {
			dis = new DataInputStream(new BufferedInputStream(new FileInputStream("jlf_data/I"+id)));
			// A wrong header returns early with name still null.
			if(!dis.readUTF().equals("JLFitemfile_made_by_hoshi"))return;
			if(id != (this.id = dis.readByte()))return;
			name = dis.readUTF();
			if(this.id >= 10){
				g = dis.readInt();
				effect = dis.readInt();
				if(this.id >= 20){
					job = dis.readShort();
					kougeki = dis.readInt();
					bougyo = dis.readInt();
					mkougeki = dis.readInt();
					mbougyo = dis.readInt();
					hayasa = dis.readInt();
					un = dis.readInt();
					if(this.id < 60){
						// A count of zero or below leaves tokusyu null.
						int tokusyu_count = dis.readByte();
						if(tokusyu_count > 0){
							tokusyu = new short[tokusyu_count];
							for(int i = 0; i < tokusyu_count; i++){
								tokusyu[i] = dis.readShort();
							}
						}
					}
				}
			}
		} catch (Exception e){
		} finally {
			// When the file can't be opened, dis stays null, and the exception from close is
			// swallowed here.
			try {
				dis.close();
			} catch (Exception e){}
		}
	}
	String get_name(){return name;}
	int get_kougeki(){return kougeki;}
	int get_bougyo(){return bougyo;}
	int get_mkougeki(){return mkougeki;}
	int get_mbougyo(){return mbougyo;}
	int get_hayasa(){return hayasa;}
	int get_un(){return un;}
	int get_g(){return g;}
	int get_effect(){return effect;}
	short get_job(){return job;}
	/**
	 * Returns the stored array itself, or null when the item has no special effects.
	 */
	short[] get_tokusyu(){return tokusyu;}
	byte get_id(){return id;}
}
