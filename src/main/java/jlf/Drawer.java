/*
 * Base class for game screens, which implement draw and KeyPressed. It holds the menu cursor
 * sentakushi, its limit s_limit, up to ten menu lines and three message lines. Every list-drawing
 * loop stops at the first null entry, so text_clear and serif_clear set how many lines show. The
 * AWT helpers draw framed boxes at fixed screen positions, with rows 30 pixels apart. Party names
 * and status are read from JLabyrinthFinal.Main.party.
 */
package jlf;

import java.awt.Color;
import java.awt.Graphics;

abstract class Drawer{
	byte sentakushi;
	byte s_limit;
	boolean sentaku = true;
	String[] text = new String[10];
	String[] serif = new String[3];
	boolean menu;

	/**
	 * Goes through double Math.pow, e.g. pow(3) gives 8.
	 */
	int pow(int seki){
		return (int)Math.pow(2, seki);
	}

	/**
	 * Nulls every entry from index on, which ends the visible list at index.
	 */
	void text_clear(int index){
		for(int i = index; i < text.length; i++){
			text[i] = null;
		}
	}

	void serif_clear(int index){
		for(int i = index; i < serif.length; i++){
			serif[i] = null;
		}
	}

	/**
	 * Returns a random factor in [1-hani, 1+hani), e.g. hani 0.1 gives 0.9 up to just under 1.1.
	 */
	double haba(double hani){return 1-hani+2*hani*Math.random();}

	/**
	 * Draws the frame as four thin edges inset from the box, plus a 1-pixel dot at each corner.
	 * For w=400 the top edge runs from x+9 with width 381.
	 */
	void JLFdrawRect(Graphics g,int x,int y,int w,int h){
		g.drawRect(x+5,y+9,1,h-19);
		g.drawRect(x+w-7,y+9,1,h-19);
		g.drawRect(x+9,y+5,w-19,1);
		g.drawRect(x+9,y+h-7,w-19,1);
		g.drawRect(x+7,y+7,1,1);
		g.drawRect(x+7,y+h-9,1,1);
		g.drawRect(x+w-9,y+7,1,1);
		g.drawRect(x+w-9,y+h-9,1,1);
	}

	/**
	 * Each line sits 30 pixels below the previous one inside the box at x,y.
	 */
	void JLFdrawStatus(Graphics g,Chara chara,int x,int y){
		g.drawString(chara.Name,x+20,y+80);
		g.drawString("LV "+chara.LV,x+20,y+110);
		g.drawString("HP "+chara.HP_MAXHP(),x+20,y+140);
		g.drawString("MP "+chara.MP_MAXMP(),x+20,y+170);
	}

	void JLFdrawStatus2(Graphics g,Chara chara,int x,int y){
		g.drawString(chara.Status(),x+20,y+50);
	}

	void JLFdrawSystem(Graphics g,String str){
		JLFdrawRect(g,200,10,400,50);
		g.drawString(str,220,43);
	}

	/**
	 * Fills the box black first so earlier drawing beneath it is hidden, then draws up to three
	 * lines in white.
	 */
	void JLFdrawMessage(Graphics g){
		g.setColor(Color.black);
		g.fillRect(85,140,630,110);
		g.setColor(Color.white);
		JLFdrawRect(g,85,140,630,110);
		for(int i = 0; i < serif.length && serif[i] != null; i++){
			g.drawString(serif[i],100,173+i*30);
		}
	}

	void JLFdrawEnd(Graphics g){
		JLFdrawRect(g,85,100,630,200);
		for(int i = 0; i < text.length && text[i] != null; i++){
			g.drawString(text[i],125,150+i*30);
		}
	}

	/**
	 * The arrow marks row sentakushi and shares the 30-pixel row spacing with the lines. With
	 * sentaku false it is not drawn.
	 */
	void JLFdrawMain5(Graphics g){
		JLFdrawRect(g,200,100,400,200);
		if(sentaku){
			g.drawString("＞",220,150+sentakushi*30);
		}
		for(int i = 0; i < text.length && text[i] != null; i++){
			g.drawString(text[i],240,150+i*30);
		}
	}

	void JLFdrawMain8(Graphics g){
		JLFdrawRect(g,200,100,400,300);
		if(sentaku){
			g.drawString("＞",220,150+sentakushi*30);
		}
		for(int i = 0; i < text.length && text[i] != null; i++){
			g.drawString(text[i],240,150+i*30);
		}
	}

	/**
	 * Starts 50 pixels higher than the other menus so ten rows fit the taller box.
	 */
	void JLFdrawMain10(Graphics g){
		JLFdrawRect(g,200,60,400,340);
		if(sentaku){
			g.drawString("＞",220,100+sentakushi*30);
		}
		for(int i = 0; i < text.length && text[i] != null; i++){
			g.drawString(text[i],240,100+i*30);
		}
	}

	/**
	 * Lists party names as menu lines, makes the cursor limit the party size, and nulls the rest
	 * so the list ends there.
	 */
	void JLFMember(){
		for(int i = 0; i < JLabyrinthFinal.Main.party.size(); i++){
			Mikata mikata = (Mikata)JLabyrinthFinal.Main.party.get(i);
			text[i] = mikata.Name;
		}
		s_limit = (byte)JLabyrinthFinal.Main.party.size();
		text_clear(JLabyrinthFinal.Main.party.size());
	}

	/**
	 * Always draws four empty frames and then fills as many as there are party members.
	 */
	void JLFdrawMemberStatus(Graphics g){
		for(int i = 0; i < 4; i++){
			JLFdrawRect(g,0+i*200,400,200,200);
		}
		for(int i = 0; i < JLabyrinthFinal.Main.party.size(); i++){
			Chara chara = (Chara)JLabyrinthFinal.Main.party.get(i);
			JLFdrawStatus(g,chara,0+i*200,400);
		}
	}

	abstract void draw(Graphics graphics);

	abstract void KeyPressed(int keycode);

	class GC_start implements Runnable{
		public void run(){System.gc();}
	}
	/**
	 * Runs System.gc on a new thread so the caller returns at once.
	 */
	void gc_start(){
		(new Thread(new GC_start())).start();
	}
}
