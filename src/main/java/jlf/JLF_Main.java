/*
 * Runs the game's main panel: an opening scroll and fade, a title screen, and then whichever
 * Drawer screen is current in JLF_Event. Key presses pass through per-key flags into the
 * synchronized joukyouhantei, which moves from opening to title to the party-making screen and
 * afterwards hands keys to JLF_Event. Shared flags such as opening, opening2, title, walk and
 * cur_b link the event thread with three helper threads: Opening_movie animates the intro,
 * Cur_erace restores the cursor, and Dungeon_walk repeats steps.
 */
package jlf;

import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.ArrayList;

import javax.swing.JPanel;

class JLF_Main extends JPanel implements KeyListener {
	/**
	 * Each flag stays true from press to release, so a held key that auto-repeats reaches
	 * joukyouhantei only once.
	 */
	boolean up, down, left, right, z, x, c;
	boolean title = false, making = false, shop = false, dungeon = false, battle = false;
	boolean end;
	ArrayList party = new ArrayList();
	ArrayList item = new ArrayList();
	short floor[][] = new short[20][20];
	byte floor_n;
	/**
	 * money_syuusei caps this at 100000000.
	 */
	int money = 5000;
	Image logo;
	Image cur = new javax.swing.ImageIcon(JLabyrinthFinal.class.getResource("img/cur.png")).getImage();
	int X1, Y1;
	boolean cur_b = true, opening = true, opening2 = true;
	Drawer JLF_Event;
	JLF_Dungeon Dungeon = null;
	static AudioClip se_system, se_kaidan, se_door, bgm;
	boolean walk, dwt;
	Image Telop;
	/**
	 * During the scroll this is the telop's y position; during the fade it is the alpha of the
	 * black overlay.
	 */
	int opening_h = 600;

	JLF_Main() {
		se_system = Applet.newAudioClip(
						JLabyrinthFinal.class.getResource("sound/system.wav"));
		se_kaidan = Applet.newAudioClip(
						JLabyrinthFinal.class.getResource("sound/kaidan.wav"));
		se_door = Applet.newAudioClip(
						JLabyrinthFinal.class.getResource("sound/door.wav"));
		JLF_Event = new JLF_Making();
		this.addKeyListener(this);
		this.addMouseMotionListener(
					new MouseMotionAdapter() {
									public void mouseMoved(MouseEvent e) {
														// Over the band y 400 to 455 the hand cursor
														// appears, and a helper thread may put the arrow
														// back after one second.
														if (!end && opening == false) {
																if (opening2 || title) {
																	if (e.getY() >= 400
																		&& e.getY() <= 455
																		&& cur_b) {
																		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
																		cur_b = false;
																		X1 = e.getX();
																		Y1 = e.getY();
																		new Thread(new Cur_erace(X1, Y1))
																				.start();
																	} else if ((e.getY() < 400
																		|| e.getY() > 455)
																		&& !cur_b) {
																		setCursor(getToolkit()
																				.createCustomCursor(
																				cur,
																				new Point(0, 0),
																				"cur"));
																		cur_b = true;
																	}
																}
														}
									}
					});
		// If the custom cursor cannot be created, the exception is swallowed and the default
		// cursor stays.
		try {
			setCursor(getToolkit().createCustomCursor(cur, new Point(0, 0), "cur"));
		} catch (Exception e) {
		}
	}

	void restart() {
		item.clear();
		party.clear();
		MediaTracker tracker = new MediaTracker(this);
		logo = getToolkit().createImage(
						JLabyrinthFinal.class.getResource("img/jlf_logo.jpg"));
		tracker.addImage(logo, 1);
		try {
			// Waits for the logo to load so the title screen does not draw it half-loaded.
			tracker.waitForID(1);
		}
		catch (Exception e) {
		}
		bgm_change("opening");
		JLabyrinthFinal.Reading();
		title = true;
		making = shop = dungeon = battle = false;
		JLabyrinthFinal.boss = false;
	}

	void bgm_change(String fname) {
		try {
			// On the first call bgm is still null, and the NullPointerException is swallowed.
			bgm.stop();
		} catch (Exception e) {
		}
		try {
			bgm = Applet.newAudioClip(
							JLabyrinthFinal.class.getResource("sound/" + fname + ".au"));
			bgm.loop();
		} catch (Exception e) {
		}
	}

	/**
	 * Synchronized because both the event thread and Dungeon_walk call it. Any key during the
	 * scroll ends the scroll and the fade at once. On the title screen only Z builds the
	 * party-making screen. Every other key code goes to JLF_Event, and repaint runs even when end
	 * is set.
	 */
	synchronized void joukyouhantei(int joukyou) {
		if (!end) {
			if (opening) {
				opening = opening2 = false;
				title = true;
			} else if (title) {
				if (joukyou == KeyEvent.VK_Z) {
					//パーティーの作り方
					JLF_Making jlfm = new JLF_Making();
					jlfm.Making_Main();
					JLF_Event = jlfm;
					logo = null;
					JLF_Event.gc_start();
				}
			} else {
				JLF_Event.KeyPressed(joukyou);
			}
		}
		repaint();
	}

	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_UP) {
			if ((e.getModifiers() & KeyEvent.CTRL_MASK) == 0) {
				if (up == false) {
					up = true;
					joukyouhantei(e.getKeyCode());
				}
			} else {
				//Ctrl+上でダンジョン内を連続歩行
				if (dungeon && !walk && !JLF_Event.menu) {
					walk = true;
					if (!dwt)
						new Thread(new Dungeon_walk()).start();
				} else if (up == false) {
					up = true;
					joukyouhantei(e.getKeyCode());
				}
			}
		} else if (e.getKeyCode() == KeyEvent.VK_DOWN) {
			if (down == false) {
				down = true;
				joukyouhantei(e.getKeyCode());
			}
		} else if (e.getKeyCode() == KeyEvent.VK_LEFT) {
			if (left == false) {
				left = true;
				joukyouhantei(e.getKeyCode());
			}
		} else if (e.getKeyCode() == KeyEvent.VK_RIGHT) {
			if (right == false) {
				right = true;
				joukyouhantei(e.getKeyCode());
			}
		} else if (e.getKeyCode() == KeyEvent.VK_Z) {
			if (z == false) {
				z = true;
				if (!end)
					se_system.play();
				joukyouhantei(e.getKeyCode());
			}
		} else if (e.getKeyCode() == KeyEvent.VK_X) {
			if (x == false) {
				x = true;
				joukyouhantei(e.getKeyCode());
			}
		} else if (e.getKeyCode() == KeyEvent.VK_C) {
			if (c == false) {
				c = true;
				joukyouhantei(e.getKeyCode());
			}
		}
	}

	public void keyTyped(KeyEvent e) {
	}

	public void keyReleased(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_UP) {
			// Clearing walk here ends the Dungeon_walk loop.
			up = walk = false;
		} else if (e.getKeyCode() == KeyEvent.VK_DOWN) {
			down = false;
		} else if (e.getKeyCode() == KeyEvent.VK_LEFT) {
			left = false;
		} else if (e.getKeyCode() == KeyEvent.VK_RIGHT) {
			right = false;
		} else if (e.getKeyCode() == KeyEvent.VK_Z) {
			z = false;
		} else if (e.getKeyCode() == KeyEvent.VK_X) {
			x = false;
		} else if (e.getKeyCode() == KeyEvent.VK_C) {
			c = false;
		}
	}

	void money_syuusei() {
		money = money > 100000000 ? 100000000 : money;
	}

	void start_opening() {
		MediaTracker tracker = new MediaTracker(this);
		Toolkit t = getToolkit();
		logo = t.createImage(JLabyrinthFinal.class.getResource("img/jlf_logo.jpg"));
		Telop = t.createImage(JLabyrinthFinal.class.getResource("img/Opening.png"));
		tracker.addImage(logo, 1);
		tracker.addImage(Telop, 1);
		try {
			tracker.waitForID(1);
		}
		catch (Exception e) {
		}
		bgm_change("opening");
		new Thread(new Opening_movie()).start();
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.setColor(Color.black);
		// The panel is painted as a fixed 800 by 600 area.
		g.fillRect(0, 0, 800, 600);
		g.setColor(Color.white);
		if (title) {
			g.drawImage(logo, 0, 70, this);
			g.setFont(new Font(JLabyrinthFinal.font_name, Font.PLAIN, 32));
			// The credit and prompt appear only once the fade has finished.
			if (!opening2) {
				g.drawString("　　製作　　　もも　　", 220, 400);
				g.drawString(" Zキーを押してください", 220, 500);
			}
		}
		if (opening) {
			g.drawImage(Telop, 0, opening_h, this);
		} else if (opening2) {
			// The alpha must stay between 0 and 255. It starts at 255 and drops by 2 each step
			// (255, 253 ... 1), so it stops at 1 and never goes negative.
			g.setColor(new Color(0, 0, 0, opening_h));
			g.fillRect(0, 0, 800, 600);
		}

		// Every screen after the title is painted by the current event object.
		if (!title && !opening)
			JLF_Event.draw(g);
	}

	class Cur_erace implements Runnable {
		int X0;
		int Y0;

		Cur_erace(int x0, int y0) {
			X0 = x0;
			Y0 = y0;
		}

		/**
		 * Restores the arrow only if the mouse has not moved in the past second, meaning X1 and Y1
		 * still match the saved position.
		 */
		public void run() {
			try {
				Thread.sleep(1000);
			} catch (Exception e) {
			}
			if (X0 == X1 && Y0 == Y1) {
				try {
					setCursor(getToolkit().createCustomCursor(cur, new Point(0, 0), "cur"));
					cur_b = true;
				} catch (Exception e) {
				}
			}
		}
	}

	class Dungeon_walk implements Runnable {
		public synchronized void run() {
			dwt = true;
			// Sends one Up step every 250 ms until Up is released or the dungeon is left.
			while (walk && dungeon) {
				joukyouhantei(KeyEvent.VK_UP);
				try {
					Thread.sleep(250);
				} catch (Exception e) {
				}
			}
			dwt = false;
		}
	}

	class Opening_movie implements Runnable {
		public void run() {
			//タイトルが上がっていく
			while (opening && opening_h > -840) {
				opening_h--;
				repaint();
				try {
					Thread.sleep(33, 3000);
				} catch (Exception e) {
				}
			}
			// Skipped when a key press has already cleared opening, because joukyouhantei has then
			// cleared opening2 too and the fade loop does not run.
			if (opening) {
				// Resets the value to 255 so the overlay starts fully opaque.
				opening_h = 255;
				opening = false;
				title = true;
			}
			while (opening2 && opening_h > 1) { //ちゃんと最後はopening_hが1になるようにすること
				opening_h -= 2;
				repaint();
				try {
					Thread.sleep(33, 3000);
				} catch (Exception e) {
				}
			}
			// Holds the finished title for a second, but only if no key press skipped the fade.
			if (opening2) {
				try {
					Thread.sleep(1000);
				} catch (Exception e) {
				}
			}
			opening2 = false;
			repaint();
			// The telop is no longer drawn, so its image is released.
			Telop = null;
		}
	}
}
