package jlf;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.Arrays;

import javax.swing.SwingUtilities;

/**
 * Test helper: starts the game once, and drives it with keys through JLF_Main as a player
 * would. A helper thread answers the modal name dialogs.
 */
class Kankyou{
	static final int UP=KeyEvent.VK_UP,DOWN=KeyEvent.VK_DOWN,LEFT=KeyEvent.VK_LEFT,RIGHT=KeyEvent.VK_RIGHT,
			Z=KeyEvent.VK_Z,X=KeyEvent.VK_X;
	// An empty answer left the dialog open.
	static volatile boolean nokotta;

	/**
	 * Starts the game on first use; then, with no save and no characters, from the title to the
	 * hideout.
	 */
	static JLF_Making kidou(){
		if(JLabyrinthFinal.Main==null){
			JLabyrinthFinal.main(new String[0]);
			key(Z);
		}
		for(File f:new File("jlf_data").listFiles()){
			if(f.getName().equals("save")||f.getName().equals("party")||f.getName().endsWith(".dat")){
				f.delete();
			}
		}
		JLF_Main main=JLabyrinthFinal.Main;
		main.money=5000;
		main.end=false;
		Arrays.fill(JLabyrinthFinal.B,false);
		main.restart();
		key(Z);
		return (JLF_Making)main.JLF_Event;
	}

	static void key(int... codes){
		JLF_Main main=JLabyrinthFinal.Main;
		for(int code:codes){
			main.keyPressed(new KeyEvent(main,KeyEvent.KEY_PRESSED,0,0,code,KeyEvent.CHAR_UNDEFINED));
			main.keyReleased(new KeyEvent(main,KeyEvent.KEY_RELEASED,0,0,code,KeyEvent.CHAR_UNDEFINED));
		}
	}

	static void renda(int code,int times){
		for(int i=0;i<times;i++){
			key(code);
		}
	}

	/**
	 * Answers the next dialogs in turn: a text confirms it, null cancels it.
	 */
	static void kotae(final String... kotae){
		Thread thread=new Thread(()->{
			for(String s:kotae){
				JLFDialog dialog=dialog();
				try{
					SwingUtilities.invokeAndWait(()->{
						if(s==null){
							dialog.JB2.doClick();
						}else{
							dialog.JT.setText(s);
							dialog.JB1.doClick();
							nokotta|=s.isEmpty()&&dialog.isShowing();
						}
					});
				}catch(Exception e){
				}
			}
		});
		thread.setDaemon(true);
		thread.start();
	}

	static JLFDialog dialog(){
		for(int i=0;i<500;i++){
			for(Window window:Window.getWindows()){
				if(window instanceof JLFDialog&&window.isShowing()){
					return (JLFDialog)window;
				}
			}
			try{
				Thread.sleep(20);
			}catch(Exception e){
			}
		}
		throw new IllegalStateException("no dialog");
	}

	/**
	 * From the hideout's top menu: a new character with 6 points on each stat, up to the message
	 * that tells whether it was made.
	 */
	static void sakusei(String name,int zokusei,int job){
		kotae(name,name+"の設定");
		key(Z,Z);
		renda(DOWN,zokusei);
		key(Z);
		for(int i=0;i<8;i++){
			renda(RIGHT,6);
			key(DOWN);
		}
		key(Z);
		renda(DOWN,job);
		key(Z,Z);
	}

	/**
	 * From the hideout's top menu: adds the members by name.
	 */
	static void kanyuu(String... names){
		for(String name:names){
			key(DOWN);
			kotae(name);
			key(Z,Z,Z);
		}
	}

	static Mikata mikata(int i){
		return (Mikata)JLabyrinthFinal.Main.party.get(i);
	}

	/**
	 * A new game with the warrior taro (water, 6 points on each stat) alone in the party, at
	 * the hideout's top menu.
	 */
	static JLF_Making taro(){
		JLF_Making m=kidou();
		sakusei("taro",0,0);
		key(Z);
		kanyuu("taro");
		return m;
	}

	/**
	 * The same game walked from the hideout through the
	 * town into the dungeon.
	 */
	static JLF_Dungeon dungeon(){
		taro();
		key(UP,Z,UP,Z);
		return (JLF_Dungeon)JLabyrinthFinal.Main.JLF_Event;
	}

	/**
	 * A battle against one enemy (the boss when boss).
	 */
	static JLF_Battle sentou(boolean boss){
		dungeon().sentou(boss);
		JLF_Battle battle=(JLF_Battle)JLabyrinthFinal.Main.JLF_Event;
		while(battle.teki.size()>1){
			battle.teki.remove(1);
		}
		return battle;
	}

	static Chara teki(JLF_Battle battle,int HP,int KOUGEKI,int HAYASA){
		Chara teki=(Chara)battle.teki.get(0);
		teki.HP=HP;
		teki.KOUGEKI=KOUGEKI;
		teki.HAYASA=HAYASA;
		teki.BOUGYO=0;
		return teki;
	}
}
