/*
 * Builds the 800 by 600 window around the one JLF_Main panel and keeps game-wide static state: the
 * panel Main, the 128 flags B, and the boss flag that JLF_Dungeon.sentou sets before building a
 * JLF_Battle. Reading and Writing load and store the money, the bag's item ids and the flags in
 * jlf_data/save, and All_Writing also saves each member's own file.
 */
package jlf;

import java.awt.Dimension;
import java.awt.Font;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import javax.swing.JFrame;

/**
 * The window. It holds the JLF_Main panel, the flags B and the save file jlf_data/save.
 */
public class JLabyrinthFinal extends JFrame{
	static JLabyrinthFinal JLF;
	static JLF_Main Main;
	// フラグ 0:キャラ作成済み 106:ベルヴィスタ召還 107:指輪
	static boolean[] B=new boolean[128];
	/**
	 * Set by JLF_Dungeon.sentou before the battle is built, and read by JLF_Battle for the enemy
	 * choice, the escape rule and the ending.
	 */
	static boolean boss;
	static String font_name="IPAGothic";

	public static void main(String[] args){
		JLF=new JLabyrinthFinal();
		JLF.setTitle("JLabyrinthFinal");
		JLF.setDefaultCloseOperation(EXIT_ON_CLOSE);
		JLF.setResizable(false);
		Main=new JLF_Main();
		Main.setPreferredSize(new Dimension(800,600));
		// 行の間隔が30pxなので20pt
		Main.setFont(new Font(font_name,Font.PLAIN,20));
		Main.setFocusable(true);
		JLF.getContentPane().add(Main);
		JLF.pack();
		JLF.setLocationRelativeTo(null);
		// Loads the save before the window is shown and the opening starts.
		Reading();
		JLF.setVisible(true);
		Main.requestFocus();
		Main.start_opening();
	}

	/**
	 * Money, bag and flags from jlf_data/save. Without the file JLF_Main's defaults stay.
	 */
	static void Reading(){
		DataInputStream dis=null;
		try{
			dis=new DataInputStream(new BufferedInputStream(new FileInputStream("jlf_data/save")));
			// After the header come the money, the item count, one byte id per item, then all 128
			// flags. Writing uses the same order, so any change must be made in both.
			if(dis.readUTF().equals("JLFsavefile_made_by_taro")){
				Main.money=dis.readInt();
				int kosuu=dis.readInt();
				for(int i=0;i<kosuu;i++){
					Main.item.add(new Item(dis.readByte()));
				}
				for(int i=0;i<B.length;i++){
					B[i]=dis.readBoolean();
				}
			}
		}catch(Exception e){
		}
		try{
			dis.close();
		}catch(Exception e){
		}
	}

	/**
	 * Replaces the whole file in the order Reading expects; a write error is ignored without a
	 * message.
	 */
	static void Writing(){
		DataOutputStream dos=null;
		try{
			dos=new DataOutputStream(new BufferedOutputStream(new FileOutputStream("jlf_data/save")));
			dos.writeUTF("JLFsavefile_made_by_taro");
			dos.writeInt(Main.money);
			dos.writeInt(Main.item.size());
			for(int i=0;i<Main.item.size();i++){
				dos.writeByte(((Item)Main.item.get(i)).get_id());
			}
			for(int i=0;i<B.length;i++){
				dos.writeBoolean(B[i]);
			}
		}catch(Exception e){
		}
		try{
			dos.close();
		}catch(Exception e){
		}
	}

	static void All_Writing(){
		Writing();
		for(int i=0;i<Main.party.size();i++){
			Mikata.Writing((Mikata)Main.party.get(i));
		}
	}
}
