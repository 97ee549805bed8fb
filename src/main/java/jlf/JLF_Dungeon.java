/*
 * Walks the party over 20 by 20 floors held in JLabyrinthFinal.Main.floor, which floor_yomikomi
 * fills from jlf_data/F files. KeyPressed turns the party or calls susumu, which moves one cell
 * and reacts to the cell entered. Stairs change floor_n and reload the floor. The up stairs on
 * floor 1 and the X menu lead to town through machi. The boss cell or a random roll starts a
 * JLF_Battle through sentou. mae_x and mae_y give the one-cell step for each muki and also shape
 * the arrow in draw.
 */
package jlf;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;

/**
 * The dungeon. The party stands on JLF_Main.floor at x, y and faces muki: 0 north, 1 east, 2
 * south, 3 west. Cells: 0 path, 1 wall, 2 door, 3 stairs down, 4 stairs up, 5 boss.
 */
class JLF_Dungeon extends Drawer{
	String system="";
	int x,y;
	byte muki;
	/**
	 * North is y-1 because rows grow downward.
	 */
	int[] mae_x={0,1,0,-1};
	int[] mae_y={-1,0,1,0};

	void Dungeon_Main(){
		JLabyrinthFinal.Main.dungeon=true;
		JLabyrinthFinal.Main.making=false;
		JLabyrinthFinal.Main.shop=false;
		JLabyrinthFinal.Main.battle=false;
		// Each new descent starts on floor 1, standing on its up stairs (cell 4).
		JLabyrinthFinal.Main.floor_n=1;
		floor_yomikomi(4);
	}

	/**
	 * Reads jlf_data/F<floor_n> and stands the party on the cell kaidan (3 or 4).
	 */
	void floor_yomikomi(int kaidan){
		short[][] floor=JLabyrinthFinal.Main.floor;
		DataInputStream dis=null;
		try{
			dis=new DataInputStream(new BufferedInputStream(new FileInputStream("jlf_data/F"+JLabyrinthFinal.Main.floor_n)));
			// The file's floor byte must equal floor_n; otherwise the old floor and position stay.
			if(dis.readUTF().equals("JLFfloorfile_made_by_maker")&&dis.readByte()==JLabyrinthFinal.Main.floor_n){
				for(int i=0;i<20;i++){
					for(int j=0;j<20;j++){
						floor[i][j]=dis.readShort();
						// If the cell appears more than once, the last one in row order wins; if
						// it is absent, x and y keep their old values.
						if(floor[i][j]==kaidan){
							x=j;
							y=i;
						}
					}
				}
			}
		}catch(Exception e){
		}
		try{
			dis.close();
		}catch(Exception e){
		}
		system="　　　　　　　 地下"+JLabyrinthFinal.Main.floor_n+"階";
	}

	void KeyPressed(int key){
		if(menu){
			if(key==KeyEvent.VK_UP||key==KeyEvent.VK_DOWN){
				// The menu has two entries, so Up or Down toggles between them.
				sentakushi=(byte)(1-sentakushi);
			}
			if(key==KeyEvent.VK_Z&&sentakushi==0){
				menu=false;
				machi();
			}else if(key==KeyEvent.VK_Z||key==KeyEvent.VK_X){
				menu=false;
			}
			return;
		}
		if(key==KeyEvent.VK_X){
			// ×でメニューを開く
			menu=true;
			sentakushi=0;
			s_limit=2;
			text[0]="街に戻る";
			text[1]="閉じる";
			text_clear(2);
		}
		if(key==KeyEvent.VK_LEFT){
			// +3 mod 4 turns left without going negative: north (0) becomes west (3).
			muki=(byte)((muki+3)%4);
		}
		if(key==KeyEvent.VK_RIGHT){
			muki=(byte)((muki+1)%4);
		}
		if(key==KeyEvent.VK_DOWN){
			// Down turns the party around; it does not step back.
			muki=(byte)((muki+2)%4);
		}
		if(key==KeyEvent.VK_UP){
			susumu();
		}
	}

	void susumu(){
		short[][] floor=JLabyrinthFinal.Main.floor;
		// 外周は壁なので範囲外には出ない
		if(floor[y+mae_y[muki]][x+mae_x[muki]]==1){
			return;
		}
		x+=mae_x[muki];
		y+=mae_y[muki];
		if(floor[y][x]==3){
			JLF_Main.se_kaidan.play();
			JLabyrinthFinal.Main.floor_n++;
			floor_yomikomi(4);
		}else if(floor[y][x]==4){
			JLF_Main.se_kaidan.play();
			// The up stairs of floor 1 lead out to town.
			if(JLabyrinthFinal.Main.floor_n==1){
				machi();
			}else{
				JLabyrinthFinal.Main.floor_n--;
				// Going up places the party on the upper floor's down stairs.
				floor_yomikomi(3);
			}
		}else if(floor[y][x]==5){
			sentou(true);
		}else{
			if(floor[y][x]==2){
				JLF_Main.se_door.play();
			}
			// 道と扉では16歩に1回戦闘
			if(Math.random()<1.0/16){
				sentou(false);
			}
		}
	}

	void machi(){
		JLF_Shop shop=new JLF_Shop();
		shop.Shop_Main();
		JLabyrinthFinal.Main.JLF_Event=shop;
		JLabyrinthFinal.Main.bgm_change("shop");
		gc_start();
	}

	void sentou(boolean boss){
		JLabyrinthFinal.boss=boss;
		// Stored so that modoru can return to this same instance and position.
		JLabyrinthFinal.Main.Dungeon=this;
		JLF_Battle battle=new JLF_Battle();
		battle.Battle_Main();
		JLabyrinthFinal.Main.JLF_Event=battle;
		JLabyrinthFinal.Main.bgm_change("battle");
	}

	void draw(Graphics g){
		short[][] floor=JLabyrinthFinal.Main.floor;
		// 16pxのマスで20x20の地図
		Color[] iro={Color.black,Color.gray,Color.orange,Color.blue,Color.green,Color.red};
		for(int i=0;i<20;i++){
			for(int j=0;j<20;j++){
				g.setColor(iro[floor[i][j]]);
				g.fillRect(240+j*16,70+i*16,16,16);
			}
		}
		g.setColor(Color.white);
		// Centre of the party's cell: 8 px into the 16 px square.
		int cx=248+x*16,cy=78+y*16;
		// The tip lies 7 px ahead along the facing, and the base 5 px behind and 6 px to each
		// side. One of mae_x and mae_y is always zero, so swapping them gives the sideways offset.
		g.fillPolygon(new int[]{cx+mae_x[muki]*7,cx-mae_x[muki]*5-mae_y[muki]*6,cx-mae_x[muki]*5+mae_y[muki]*6},
				new int[]{cy+mae_y[muki]*7,cy-mae_y[muki]*5-mae_x[muki]*6,cy-mae_y[muki]*5+mae_x[muki]*6},3);
		JLFdrawSystem(g,system);
		JLFdrawMemberStatus(g);
		if(menu){
			g.setColor(Color.black);
			g.fillRect(200,100,400,200);
			g.setColor(Color.white);
			JLFdrawMain5(g);
		}
	}
}
