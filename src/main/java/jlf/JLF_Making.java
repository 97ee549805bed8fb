/*
 * Runs the home-base menu as a key-driven state machine. KeyPressed moves the cursor, and on Z it
 * routes by the tens digit of shinkou to the handler for character creation, party editing,
 * spells, job change, the special room, status pages or equipment. Each handler reads the current
 * step and cursor row, acts, then rewrites the shared menu state (text, serif, s_limit,
 * sentakushi, drawnumber, system) and sets the next step, which draw renders. Every flow ends by
 * calling Making_Main, which rebuilds the main menu at step 0. Party members, the item bag and the
 * B array live on JLabyrinthFinal and are changed in place, while character files and the party
 * roster are read and written with DataInput/DataOutput streams under jlf_data.
 */
package jlf;

import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Relies on the inherited fields text, serif, sentaku, sentakushi and s_limit and on the inherited
 * drawing helpers chosen in draw; sentakushi is the cursor row moved by UP and DOWN, and s_limit
 * is the number of rows it may reach.
 */
class JLF_Making extends Drawer{
	JLF_Making(){
	}

	/**
	 * Header line passed to JLFdrawSystem; the handlers also put result and error messages here.
	 */
	String system="";
	/**
	 * Current step. Zero or below goes to main_bunki on Z, and -1 marks an error shown from the
	 * main menu. Otherwise the tens digit picks the flow: 1-9 character creation, 10s party, 20s
	 * and 30s spells, 40s job change, 50s the room, 60s status, 70s equipment.
	 */
	int shinkou=0;
	/**
	 * Party index of the member picked on a member-selection screen, copied from sentakushi and
	 * reused by the later steps of the same flow.
	 */
	byte m_taisyou;
	/**
	 * Shown for name entry and for the room's answers; callers read its Yes and JT text right
	 * after display().
	 */
	JLFDialog JD=new JLFDialog(JLabyrinthFinal.JLF,8);
	/**
	 * Shown for the settei text of a new character. For a third-format import its JT text is
	 * filled from the file instead, and that text is written as the third string of a new
	 * character file.
	 */
	JLFDialog JD2=new JLFDialog(JLabyrinthFinal.JLF,16);
	/**
	 * Picks the body layout in draw: -1 for the serif message, or 5, 8 or 10 rows; 0 leaves only
	 * the header and member status.
	 */
	byte drawnumber;
	boolean end;

	/**
	 * Points left on the bonus screen; set to 48 at step 4, and step 5 only advances once it
	 * reaches 0.
	 */
	int bonus;
	/**
	 * Base values of the character being built. A new character starts at HP 1000, MP 100 and 20
	 * for the rest, and imports get theirs from syoukan_nouryoku.
	 */
	int hp;
	int mp;
	int chikara;
	int tairyoku;
	int maryoku;
	int seishin;
	int hayasa;
	int un;
	/**
	 * Bonus increments, each kept in 0..10 by huriwake; one point in hp2 adds 50 HP, one in mp2
	 * adds 5 MP, and one in any other stat adds 1.
	 */
	int hp2;
	int mp2;
	int chikara2;
	int tairyoku2;
	int maryoku2;
	int seishin2;
	int hayasa2;
	int un2;
	/**
	 * Creation source: 0 for a new character, 1 to 3 for the three import headers in the order
	 * chara_make tests them. It also selects the formula in syoukan_nouryoku and is written into
	 * the new file.
	 */
	byte tensei;
	/**
	 * Element code 1 to 6, the element-list row plus one.
	 */
	byte element;
	/**
	 * Job code. job_id gives one bit per menu row (1 to 128), and JL_job and JL2_job read this
	 * field, so it must be set before any stat conversion.
	 */
	short job;
	/**
	 * Page index for paged lists. In soubi, -1 means the equip/unequip action menu is showing; in
	 * the unequip list, 0 is worn equipment and 1 is carried items.
	 */
	byte page;

	/**
	 * Element and job names shown on the confirmation screen built at step 6.
	 */
	String element_s;
	String job_s;


	/**
	 * Resets to the main menu: clears the shop and title flags on Main, sets step 0 and cursor 0,
	 * and fills text with the menu rows. Every flow returns here, and X calls it directly.
	 */
	void Making_Main(){
		JLabyrinthFinal.Main.making=true;
		JLabyrinthFinal.Main.shop=false;
		JLabyrinthFinal.Main.title=false;
		system=" 　　　　　　　アジト";
		shinkou=0;
		sentaku=true;
		sentakushi=0;
		page=0;

		drawnumber=8;
		text[0]="キャラクターを作る";
		// Until B[0] is set, which chara_make does after writing a character file, only the first
		// row exists, and s_limit 1 keeps the cursor on it.
		if(!JLabyrinthFinal.B[0]){
			s_limit=1;
			text_clear(s_limit);
		}else{
			text[1]="パーティを作る";
			text[2]="魔法を扱う";
			text[3]="装備";
			text[4]="ステータス";
			text[5]="ジョブチェンジ";
			// The room row changes its label once heya has set B[106].
			text[6]=(JLabyrinthFinal.B[106])
			?"ベルヴィスタの部屋"
			:"空き部屋";
			text[7]="街に戻る";
			s_limit=8;
			text_clear(s_limit);
		}
	}

	/**
	 * Handles one key code. UP and DOWN move the cursor with wrap-around and, on spell screens,
	 * refresh system with the highlighted spell's effect. Z advances the current flow, X returns
	 * to the main menu, and LEFT and RIGHT adjust bonus points.
	 */
	void KeyPressed(int c){
		if(c==KeyEvent.VK_UP){
			// Moving up from row 0 wraps to the last row, so with s_limit 8 row 0 goes to row 7;
			// with s_limit 0 the cursor stays put.
			if(sentakushi!=0){
				sentakushi--;
			}else if(sentakushi==0&&s_limit>0){
				sentakushi=(byte)(s_limit-1);
			}

			// Learn pages 23 to 28 list spell id 10*(shinkou-22)+row, so row 3 on step 24 is spell
			// 23. Row 0 is the next-page row, and blank rows are spells the member's maryoku is
			// too low for.
			if(shinkou>=23&&shinkou<=28){
				if(sentakushi!=0&&!text[sentakushi].equals("")){
					Mikata mikata=(Mikata)JLabyrinthFinal.Main.party.get(m_taisyou);
					int mahou_key=sentakushi+10*(shinkou-22);
					system=new Mahou(mahou_key).get_effect(mikata);
				}else{
					system="魔法を選択してください";
				}
			}
			// The forget list has no next-page row, so row r is mahou[r] directly.
			if(shinkou==31){
				Mikata mikata=(Mikata)JLabyrinthFinal.Main.party.get(m_taisyou);
				system=mikata.mahou[sentakushi].get_effect(mikata);
			}
			// View pages 33, 34 and 35 show mahou, t_mahou and t_kougeki with the next-page row at
			// 0, so row r maps to entry r-1.
			if(shinkou>=33&&shinkou<=35){
				Mikata mikata=(Mikata)JLabyrinthFinal.Main.party.get(m_taisyou);
				if(shinkou==33){
					if(sentakushi==0){
						system="魔法を選択してください";
					}else{
						system=mikata.mahou[sentakushi-1].get_effect(mikata);
					}
				}
				if(shinkou==34){
					if(sentakushi==0){
						system="特殊魔法を選択してください";
					}else{
						system=mikata.t_mahou[sentakushi-1].get_effect(mikata);
					}
				}
				if(shinkou==35){
					if(sentakushi==0){
						system="特殊攻撃を選択してください";
					}else{
						system=mikata.t_kougeki[sentakushi-1].get_effect(mikata);
					}
				}
			}
		}
		if(c==KeyEvent.VK_DOWN){
			// Moving down from the last row wraps to row 0. The checks below mirror the UP branch
			// so the effect text follows the cursor in either direction.
			if(sentakushi<s_limit-1){
				sentakushi++;
			}else if(sentakushi==s_limit-1&&s_limit>0){
				sentakushi=0;
			}

			if(shinkou>=23&&shinkou<=28){
				if(sentakushi!=0&&!text[sentakushi].equals("")){
					Mikata mikata=(Mikata)JLabyrinthFinal.Main.party.get(m_taisyou);
					int mahou_key=sentakushi+10*(shinkou-22);
					system=new Mahou(mahou_key).get_effect(mikata);
				}else{
					system="魔法を選択してください";
				}
			}
			if(shinkou==31){
				Mikata mikata=(Mikata)JLabyrinthFinal.Main.party.get(m_taisyou);
				system=mikata.mahou[sentakushi].get_effect(mikata);
			}
			if(shinkou>=33&&shinkou<=35){
				Mikata mikata=(Mikata)JLabyrinthFinal.Main.party.get(m_taisyou);
				if(shinkou==33){
					if(sentakushi==0){
						system="魔法を選択してください";
					}else{
						system=mikata.mahou[sentakushi-1].get_effect(mikata);
					}
				}
				if(shinkou==34){
					if(sentakushi==0){
						system="特殊魔法を選択してください";
					}else{
						system=mikata.t_mahou[sentakushi-1].get_effect(mikata);
					}
				}
				if(shinkou==35){
					if(sentakushi==0){
						system="特殊攻撃を選択してください";
					}else{
						system=mikata.t_kougeki[sentakushi-1].get_effect(mikata);
					}
				}
			}
		}
		// Step 0 itself goes to main_bunki, which reads the cursor row; each flow's handler then
		// treats step 0 as its entry point.
		if(c==KeyEvent.VK_Z){

			if(shinkou<=0){
				main_bunki();
			}else if(shinkou/10==0){
				chara_make();
			}else if(shinkou/10==1){
				party_make();
			}else if(shinkou/10==2){
				// Both the 20s and the 30s steps belong to mahou_make.
				mahou_make();
			}else if(shinkou/10==3){
				mahou_make();
			}else if(shinkou/10==4){
				job_change();
			}else if(shinkou/10==5){
				heya();
			}else if(shinkou/10==6){
				status();
			}else if(shinkou/10==7){
				soubi();
			}
		}
		// X is ignored during room steps 50-59, so the room's dialogue runs through to the step
		// that sets flags or returns.
		if(c==KeyEvent.VK_X&&shinkou/10!=5){
			Making_Main();
		}

		// Only the bonus screen at step 5 uses LEFT and RIGHT; each press changes the highlighted
		// stat by one point.
		if(c==KeyEvent.VK_LEFT&&shinkou==5){
			huriwake(-1);
		}
		if(c==KeyEvent.VK_RIGHT&&shinkou==5){
			huriwake(1);
		}
	}

	/**
	 * Runs the main-menu row under the cursor. Rows 0 and 1 always work, rows 2 to 7 need at least
	 * one party member, and row 7 also needs Chara.seizonhantei(party) to be true. A refused row
	 * shows a message and sets step -1, whose next Z rebuilds the menu.
	 */
	void main_bunki(){
		if(shinkou==-1){
			Making_Main();
		}else if(sentakushi==0){
			chara_make();
		}else if(sentakushi==1){
			party_make();
		}else if(sentakushi==2&&JLabyrinthFinal.Main.party.size()>0){
			mahou_make();
		}else if(sentakushi==3&&JLabyrinthFinal.Main.party.size()>0){
			soubi();
		}else if(sentakushi==4&&JLabyrinthFinal.Main.party.size()>0){
			status();
		}else if(sentakushi==5&&JLabyrinthFinal.Main.party.size()>0){
			job_change();
		}else if(sentakushi==6&&JLabyrinthFinal.Main.party.size()>0){
			heya();
		}else if(sentakushi==7&&JLabyrinthFinal.Main.party.size()>0&&Chara.seizonhantei(JLabyrinthFinal.Main.party)){
			// Leaving for town builds a JLF_Shop, stores it in Main.JLF_Event and switches the
			// music to the shop track.
			JLF_Shop shop=new JLF_Shop();
			shop.Shop_Main();
			JLabyrinthFinal.Main.JLF_Event=shop;
			JLabyrinthFinal.Main.bgm_change("shop");
			gc_start();
		}else{
			// Reached for refused rows; drawnumber 0 and s_limit 0 leave only the message on
			// screen until the next Z.
			system="先にパーティを作ってください";
			sentakushi=0;
			shinkou=-1;
			drawnumber=0;
			s_limit=0;
		}
	}

	/**
	 * Equipment flow. Step 70 or 71 picks a member, 72 offers equip or unequip and then pages
	 * through the bag, and 73 lists what can be taken off; each change moves items between the bag
	 * and the member's slots.
	 */
	void soubi(){
		if(shinkou==0||shinkou==70){
			shinkou=71;
			sentakushi=0;
			drawnumber=5;
			system="持ち主を選択してください";
			JLFMember();
		}else if(shinkou==71){
			// page -1 marks that the action menu, not the bag list, is on screen.
			m_taisyou=sentakushi;
			shinkou=shinkou+1;
			sentakushi=0;
			system="行動を選択してください";
			drawnumber=5;
			text[0]="装備する";
			text[1]="装備を外す";
			s_limit=2;
			page=-1;
			text_clear(s_limit);
		}else if(shinkou==72){
			// Row 0 is both the equip action and the next-page row of the bag list, and each press
			// advances one page of nine. With 20 items the pages start at 0, 9 and 18; on the next
			// press 20-27 is not above 0, so it wraps to page 0.
			if(sentakushi==0){
				page++;
				if(JLabyrinthFinal.Main.item.size()-page*9<=0){
					page=0;
				}
				drawnumber=10;
				system="アイテムを選択してください";
				text[0]="次へ　　　　(全"+JLabyrinthFinal.Main.item.size()+"個)";
				s_limit=1;
				text_clear(1);
				int i=0;
				// Fills rows 1 to 9 from bag index page*9 onward, and s_limit grows with each
				// filled row, so a short last page has fewer rows.
				while(i<JLabyrinthFinal.Main.item.size()-page*9&&i<9){
					text[i+1]=((Item)JLabyrinthFinal.Main.item.get(i+page*9)).get_name();
					s_limit++;
					i=i+1;
				}
			}else{
				// page != -1 means a bag item was chosen, at index sentakushi-1+page*9.
				if(page!=-1){
					// Ids below 10 are refused outright; page -1 makes the next Z start again from
					// the first page.
					if(((Item)JLabyrinthFinal.Main.item.get(sentakushi-1+page*9)).get_id()<10){
						system="そのアイテムは装備できません";
						drawnumber=0;
						s_limit=0;
						sentakushi=0;
						shinkou=72;
						page=-1;
					}else{
						Mikata mikata=(Mikata)JLabyrinthFinal.Main.party.get(m_taisyou);
						Item item=(Item)JLabyrinthFinal.Main.item.get(sentakushi-1+page*9);
						// An item is allowed when its job mask shares a bit with the member's job
						// id, or for any id below 20 regardless of job.
						if((item.get_job()&mikata.job.get_id())!=0||item.get_id()<20){
							// The id range picks the slot: under 20 the carried-item slots, 20-59
							// soubi[0], 60-79 soubi[1], and 80-100 or 111 soubi[2]. Whatever held
							// the slot is put back into the bag first.
							if(item.get_id()<20){
								// When item[7] is in use the carried slots count as full, and
								// get_Item(0) is added to the bag before set_Item.
								if(mikata.item[7].get_id()!=0){
									JLabyrinthFinal.Main.item.add(mikata.get_Item(0));
								}
								mikata.set_Item(item);
							}else if(item.get_id()<60){
								if(mikata.soubi[0].get_id()!=0){
									JLabyrinthFinal.Main.item.add(mikata.soubi[0]);
								}
								mikata.soubi[0]=item;
							}else if(item.get_id()<80){
								if(mikata.soubi[1].get_id()!=0){
									JLabyrinthFinal.Main.item.add(mikata.soubi[1]);
								}
								mikata.soubi[1]=item;
							}else if(item.get_id()<=100||item.get_id()==111){
								if(mikata.soubi[2].get_id()!=0){
									JLabyrinthFinal.Main.item.add(mikata.soubi[2]);
								}
								mikata.soubi[2]=item;
							}
							// Displaced items were appended to the end of the bag, so the chosen
							// item is still at the same index when it is removed here.
							JLabyrinthFinal.Main.item.remove(sentakushi-1+page*9);
							system=item.get_name()+"を装備しました";
							mikata.set_all();
							Mikata.Writing(mikata);
							JLabyrinthFinal.Writing();
							// The step stays 72 with page -1 and row 0, so the next Z reopens the
							// bag at its first page.
							sentakushi=0;
							s_limit=0;
							drawnumber=0;
							shinkou=72;
							page=-1;
						}else{
							system=mikata.Name+"は装備できません";
							sentakushi=0;
							s_limit=0;
							drawnumber=0;
							shinkou=72;
							// page is lowered by one because the next Z at row 0 raises it again,
							// which redisplays the same page.
							page--;
						}
					}
				}else{
					// Row 1, unequip, is blocked while the bag holds 99 items, since taking an
					// item off adds it to the bag.
					if(JLabyrinthFinal.Main.item.size()==99){
						system="これ以上アイテムを持てません";
						drawnumber=0;
						shinkou=71;
						text_clear(0);
						s_limit=0;
					}else{
						// Entering step 73 with row 0 and page -1 builds the worn-equipment list
						// straight away.
						shinkou=73;
						sentakushi=0;
						soubi();
					}
				}
			}
		}else if(shinkou==73){
			Mikata mikata=(Mikata)JLabyrinthFinal.Main.party.get(m_taisyou);
			if(sentakushi==0){
				Item item;
				// Row 0 toggles the list between worn equipment (page 0) and carried items (page
				// 1); arriving with page -1 gives page 0.
				if(page==0){
					page=1;
				}else{
					page=0;
				}
				system="外す装備を選んでください";
				text[0]="次へ";
				if(page==0){
					for(int i=0;i<3;i=i+1){
						item=mikata.soubi[i];
						if(item.get_id()==0){
							text[i+1]="";
						}else{
							text[i+1]=item.get_name();
						}
					}
					// Worn slots always give three rows plus the next-page row, with empty slots
					// shown blank; a blank row does nothing when chosen.
					s_limit=4;
					drawnumber=5;
				}else{
					// For carried items only filled slots get a row name, and s_limit counts those
					// plus the next-page row.
					s_limit=1;
					for(int i=0;i<8;i=i+1){
						item=mikata.item[i];
						if(item.get_id()!=0){
							text[i+1]=item.get_name();
							s_limit++;
						}
					}
					drawnumber=10;
				}
				text_clear(s_limit);
			}else{
				// A blank row does nothing. Otherwise the item goes to the bag and its slot is
				// emptied, then the flow returns to step 72 with page -1.
				if(!text[sentakushi].equals("")){
					if(page==0){
						JLabyrinthFinal.Main.item.add(mikata.soubi[sentakushi-1]);
						// A worn slot is emptied by putting new Item(-1) in it.
						mikata.soubi[sentakushi-1]=new Item(-1);
						mikata.set_all();
					}else{
						JLabyrinthFinal.Main.item.add(mikata.get_Item(sentakushi-1));
					}
					system=text[sentakushi]+"を外しました";
					Mikata.Writing(mikata);
					JLabyrinthFinal.Writing();
					drawnumber=0;
					s_limit=0;
					shinkou=72;
					page=-1;
				}
			}

		}
	}

	/**
	 * Pages through one member's details, one page per Z. Step 61 picks the member, then steps 62
	 * to 66 fill text with base stats, combat values and equipment, carried items, spells, special
	 * spells and special attacks. The last page leaves step 67, whose next Z starts the member
	 * choice again.
	 */
	void status(){
		if(shinkou==0||shinkou==67){
			sentaku=true;
			shinkou=61;
			sentakushi=0;
			drawnumber=5;
			system="対象を選択してください";
			JLFMember();
		}else{
			if(shinkou==61){
				m_taisyou=sentakushi;
				Mikata mikata=(Mikata)JLabyrinthFinal.Main.party.get(m_taisyou);
				// sentaku is false and s_limit is 0 while the pages show; sentaku is set true
				// again when the member choice is rebuilt.
				sentaku=false;
				shinkou++;
				drawnumber=10;
				sentakushi=0;
				s_limit=0;
				system=mikata.Name+"のステータスです";
				text[0]=mikata.settei;
				text[1]="LV   "+mikata.LV;
				text[2]="HP   "+mikata.HP_MAXHP();
				text[3]="MP   "+mikata.MP_MAXMP();
				// Base stats are stored at eight times the shown value, the same scale chara_make
				// writes, so chikara 200 shows as 25.
				text[4]="力   "+(mikata.chikara/8);
				text[5]="体力 "+(mikata.tairyoku/8);
				text[6]="魔力 "+(mikata.maryoku/8);
				text[7]="精神 "+(mikata.seishin/8);
				text[8]="早さ "+(mikata.hayasa/8);
				text[9]="運   "+(mikata.un/8);
			}else if(shinkou==62){
				Mikata mikata=(Mikata)JLabyrinthFinal.Main.party.get(m_taisyou);
				shinkou++;
				text[0]=Chara.e_name(mikata.Element)+" "+mikata.job.get_name();
				text[4]="攻撃力　　 "+mikata.KOUGEKI;
				text[5]="防御力　　 "+mikata.BOUGYO;
				text[6]="魔法攻撃力 "+mikata.MKOUGEKI;
				text[7]="魔法防御力 "+mikata.MBOUGYO;
				text[8]="早さ　　　 "+mikata.HAYASA;
				text[9]="運　　　　 "+mikata.UN;
				// Equipment names go in rows 1 to 3, overwriting the LV/HP/MP rows of the previous
				// page; an empty slot has a null name and shows blank.
				for(int i=0;i<3;i=i+1){
					Item item=mikata.soubi[i];
					if(item.get_name()!=null){
						text[i+1]=item.get_name();
					}else{
						text[i+1]="";
					}
				}
			}else if(shinkou==63){
				Mikata mikata=(Mikata)JLabyrinthFinal.Main.party.get(m_taisyou);
				shinkou++;
				text[8]="経験値     "+mikata.Exp;
				text[9]="次のLVまで "+mikata.nokori_EXP()+"必要";
				// Rows 0 to 7 now hold carried items, while rows 8 and 9 show experience and
				// nokori_EXP.
				for(int i=0;i<8;i=i+1){
					Item item=mikata.item[i];
					if(item.get_name()!=null){
						text[i]=item.get_name();
					}else{
						text[i]="";
					}
				}
			}else if(shinkou==64){
				Mikata mikata=(Mikata)JLabyrinthFinal.Main.party.get(m_taisyou);
				shinkou++;
				text[8]="経験値     "+mikata.Exp;
				text[9]="次のLVまで "+mikata.nokori_EXP()+"必要";
				for(int i=0;i<8;i=i+1){
					Mahou mahou=mikata.mahou[i];
					if(mahou.get_name()!=null){
						text[i]=mahou.get_name();
					}else{
						text[i]="";
					}
				}
			}else if(shinkou==65){
				Mikata mikata=(Mikata)JLabyrinthFinal.Main.party.get(m_taisyou);
				shinkou++;
				text[8]="経験値     "+mikata.Exp;
				text[9]="次のLVまで "+mikata.nokori_EXP()+"必要";
				for(int i=0;i<8;i=i+1){
					// Unlike items and spells, empty special-spell and special-attack slots are
					// null references, so the test is on the slot itself.
					if(mikata.t_mahou[i]!=null){
						text[i]=mikata.t_mahou[i].get_name();
					}else{
						text[i]="";
					}
				}
			}else if(shinkou==66){
				Mikata mikata=(Mikata)JLabyrinthFinal.Main.party.get(m_taisyou);
				shinkou++;
				text[8]="経験値     "+mikata.Exp;
				text[9]="次のLVまで "+mikata.nokori_EXP()+"必要";
				for(int i=0;i<8;i=i+1){
					if(mikata.t_kougeki[i]!=null){
						text[i]=mikata.t_kougeki[i].get_name();
					}else{
						text[i]="";
					}
				}
			}
		}
	}

	/**
	 * Plays the room's dialogue one serif screen per Z. It first derives the stage heya_kai from
	 * the bag and from B[106]/B[107], and which import types (tensei 1, 2, 3) are in the party.
	 * The stage picks the script, and shinkou 51-59 is the position within it.
	 */
	void heya(){
		drawnumber=-1;
		// room progress: 0 empty, 1 book present, 2 Belvista summoned, 3 ring handed over
		int heya_kai=0;
		int bourei=0;
		int bakushi=0;
		int msm=0;
		// With B[106] set, every id-1 item is taken out of the bag; i-- re-checks the element that
		// slid into the removed position.
		for(int i=0;!end&&i<JLabyrinthFinal.Main.item.size();i=i+1){
			Item item=(Item)JLabyrinthFinal.Main.item.get(i);
			if(JLabyrinthFinal.B[106]&&item.get_id()==1){
				JLabyrinthFinal.Main.item.remove(i--);
			}
			if(item.get_id()==1){
				heya_kai=1;
			}
		}
		// Each of bourei, bakushi and msm becomes 1 when some member has tensei 1, 2 or 3; each
		// riddle stage below needs the matching member.
		for(int i=0;!end&&i<JLabyrinthFinal.Main.party.size();i=i+1){
			Mikata mikata=(Mikata)JLabyrinthFinal.Main.party.get(i);
			if(mikata.tensei==1){
				bourei=1;
			}
			if(mikata.tensei==2){
				bakushi=1;
			}
			if(mikata.tensei==3){
				msm=1;
			}
		}

		// The first member's Name is used in the lines; main_bunki only opens this room when the
		// party is non-empty.
		Mikata mikata=(Mikata)JLabyrinthFinal.Main.party.get(0);
		// The later flags override the bag check, so stage 2 follows B[106] and stage 3 follows
		// B[107] even when an id-1 item is still present.
		if(JLabyrinthFinal.B[106]){
			heya_kai=2;
		}
		if(JLabyrinthFinal.B[107]){
			heya_kai=3;
		}
		system="　　　 　ベルヴィスタの部屋";
		if(heya_kai==0){
			system="　　　 　　　 空き部屋";
			// Stage 0 shows a single screen, then returns to the menu.
			if(shinkou==0){
				serif[0]="只の空き部屋のようだが、";
				serif[1]="昔何者かが強力な魔法を使ったのだろうか……";
				serif[2]="外よりも魔力が満ちているような気がする。";
				shinkou=51;
			}else if(shinkou==51){
				Making_Main();
			}
		}else if(heya_kai==1){
			system="　　　 　　　 空き部屋";
			if(shinkou==0){
				serif[0]="部屋の空気に満ちた魔力が";
				serif[1]="時空魔道の書と反応している……";
				serif[2]="";
				shinkou=51;
			}else if(shinkou==51){
				serif[0]="時空魔道の書から";
				serif[1]="見たことのない文字が浮かび上がってきた！";
				serif[2]="";
				shinkou++;
			}else if(shinkou==52){
				// Without a tensei-1 member the script jumps to 59, whose next Z returns to the
				// menu.
				if(bourei==0){
					serif[0]="…………";
					serif[1]="今のパーティに文字を読める者はいなかった。";
					serif[2]="";
					shinkou=59;
				}else{
					serif[0]="『JLabyrinthの最終ボスは";
					serif[1]="戦闘中に何に変身するか？』";
					serif[2]="";
					shinkou=shinkou+1;
				}
			}else if(shinkou==53){
				// Each riddle shows JD on the Z after its question screen and compares the JT text
				// with a fixed answer using exact equals. JD.Yes false or any other text ends at
				// 59.
				JD.display();
				JLF_Main.se_system.play();
				JLabyrinthFinal.Main.requestFocus();
				JLabyrinthFinal.Main.z=false;
				if(JD.Yes&&JD.JT.getText().equals("おぞましい姿")){
					// A correct answer only leads on when the next required import type is present
					// (tensei 2 here, tensei 3 after the second answer).
					if(bakushi==0){
						serif[0]="新たなる文字が浮かび上がったが、";
						serif[1]="今のパーティに文字を読める者はいなかった。";
						serif[2]="";
						shinkou=59;
					}else{
						serif[0]="新たなる文字が浮かび上がった！";
						serif[1]="『JLabyrinth2ndの王様の名は";
						serif[2]="古代語で何を意味する言葉か？』";
						shinkou=shinkou+1;
					}
				}else{
					serif[0]="…………";
					serif[1]="何の反応も示さなくなった。";
					serif[2]="";
					shinkou=59;
				}
			}else if(shinkou==54){
				JD.display();
				JLF_Main.se_system.play();
				JLabyrinthFinal.Main.requestFocus();
				JLabyrinthFinal.Main.z=false;
				if(JD.Yes&&JD.JT.getText().equals("支配")){
					if(msm==0){
						serif[0]="新たなる文字が浮かび上がったが、";
						serif[1]="今のパーティに文字を読める者はいなかった。";
						serif[2]="";
						shinkou=59;
					}else{
						serif[0]="新たなる文字が浮かび上がった！";
						serif[1]="『JLabyrinth3rdのゲームクリア時に";
						serif[2]="ベルヴィスタからもらうアイテムの名は？』";
						shinkou=shinkou+1;
					}
				}else{
					serif[0]="…………";
					serif[1]="何の反応も示さなくなった。";
					serif[2]="";
					shinkou=59;
				}
			}else if(shinkou==55){
				JD.display();
				JLF_Main.se_system.play();
				JLabyrinthFinal.Main.requestFocus();
				JLabyrinthFinal.Main.z=false;
				if(JD.Yes&&JD.JT.getText().equals("時のお守り")){
					// The third correct answer starts the summoning screens 56 to 58.
					serif[0]="部屋を光が包み込み、";
					serif[1]="中に人影のようなものが現れた！！";
					serif[2]="";
					shinkou=shinkou+1;
				}else{
					serif[0]="…………";
					serif[1]="何の反応も示さなくなった。";
					serif[2]="";
					shinkou=59;
				}
			}else if(shinkou==56){
				serif[0]="少女「…………";
				serif[1]="";
				serif[2]="";
				shinkou=shinkou+1;
			}else if(shinkou==57){
				serif[0]="少女「……？";
				serif[1]="あ、お久しぶりです、皆さん。";
				serif[2]="ベルヴィスタです。";
				shinkou=shinkou+1;
			}else if(shinkou==58){
				// Setting B[106] moves the room to stage 2 on the next visit and relabels the
				// main-menu row; All_Writing is called before returning.
				JLabyrinthFinal.B[106]=true;
				JLabyrinthFinal.All_Writing();
				Making_Main();
			}else if(shinkou==59){
				Making_Main();
			}
		}else if(heya_kai==2){
			if(shinkou==0){
				serif[0]="ベルヴィスタ「この部屋にある残留魔力、";
				serif[1]="おそらくは時間逆行魔法と、";
				serif[2]="召還魔法を発動させる引き金の魔法のものです。";
				shinkou=51;
			}else if(shinkou==51){
				serif[0]="ベルヴィスタ「そしてその時空魔道の書は";
				serif[1]="単なる書物ではなく、他次元の者を召還する魔法の";
				serif[2]="媒介アイテムのようですね。";
				shinkou=shinkou+1;
			}else if(shinkou==52){
				serif[0]="ベルヴィスタ「他次元から転生してきた者たちと";
				serif[1]="その次元に関係ある鍵……";
				serif[2]="それが召還の条件だったのでしょう。";
				shinkou=shinkou+1;
			}else if(shinkou==53){
				serif[0]="ベルヴィスタ「今回は最後の鍵が";
				serif[1]="私にまつわるものでしたから私が召還されましたが、";
				serif[2]="もし違ってたらどうなったんでしょうね……";
				shinkou=shinkou+1;
			}else if(shinkou==54){
				serif[0]="ベルヴィスタ「…………";
				serif[1]="凄い危険な気がしましたので";
				serif[2]="これ以上何かを召還するのはやめにしましょう。";
				shinkou=shinkou+1;
			}else if(shinkou==55){
				serif[0]="ベルヴィスタ「時空魔道の書は私が持っておきます。";
				serif[1]="その代わり、私の指輪を預けますね。";
				serif[2]="祈りを込めてあるので、きっと役に立ちますから。";
				// Item 111 is added to the bag here; soubi treats id 111 as a soubi[2] item.
				JLabyrinthFinal.Main.item.add(new Item(111));
				shinkou=shinkou+1;
			}else if(shinkou==56){
				serif[0]="ベルヴィスタ「では、"+mikata.Name+"さん。";
				serif[1]="冒険も佳境のようですし、";
				serif[2]="気をつけてくださいね。";
				shinkou=shinkou+1;
			}else if(shinkou==57){
				// B[107] moves the room to stage 3, whose script then repeats on every later
				// visit.
				JLabyrinthFinal.B[107]=true;
				JLabyrinthFinal.All_Writing();
				Making_Main();
			}
		}else if(heya_kai==3){
			// The stage 3 recap runs through screens 51-58, then 59 returns to the menu.
			if(shinkou==0){
				serif[0]="ベルヴィスタ「ゼルストログにまつわる歴史について、";
				serif[1]="改めて整理してみますね。";
				serif[2]="";
				shinkou=51;
			}else if(shinkou==51){
				serif[0]="ベルヴィスタ「大昔のこの次元(A)で、";
				serif[1]="魔導師クレイジョーネがゼルストログを生み出し、";
				serif[2]="一度この世界を滅ぼしました。";
				shinkou=shinkou+1;
			}else if(shinkou==52){
				serif[0]="ベルヴィスタ「そのゼルストログは、";
				serif[1]="私の生まれた次元(B)に自ら次元移動し、";
				serif[2]="当時の英雄に倒されました。";
				shinkou=shinkou+1;
			}else if(shinkou==53){
				serif[0]="ベルヴィスタ「それを復活させようとしたのが";
				serif[1]="魔導師ディステルヌ。";
				serif[2]="私の時空魔道を恐れて私を次元(C)に飛ばしました。";
				shinkou=shinkou+1;
			}else if(shinkou==54){
				serif[0]="ベルヴィスタ「次元(C)で時の欠片を集めてもらい、";
				serif[1]="私は次元(B)に戻りました。";
				serif[2]="ディステルヌと復活したゼルストログも倒されました。";
				shinkou=shinkou+1;
			}else if(shinkou==55){
				serif[0]="ベルヴィスタ「その後、次元(D)の者に召還され、";
				serif[1]="無の珠を巡る争いの裏側にも私はいました……";
				serif[2]="……？あ、私の話じゃなくて、歴史の話でしたよね。";
				shinkou=shinkou+1;
			}else if(shinkou==56){
				serif[0]="ベルヴィスタ「そうしている内に、";
				serif[1]="ここ次元(A)では他より長い時間が経過していて";
				serif[2]="滅んだ世界も復興したのです。";
				shinkou=shinkou+1;
			}else if(shinkou==57){
				serif[0]="ベルヴィスタ「しかし、クレイジョーネは生きていて、";
				serif[1]="全次元を滅ぼしてしまおうと、第2のゼルストログを";
				serif[2]="生み出そうと迷宮奥で研究をしている……こんな感じです。";
				shinkou=shinkou+1;
			}else if(shinkou==58){
				serif[0]="ベルヴィスタ「"+mikata.Name+"さん、";
				serif[1]="今までで一番厳しい戦いになると思います。";
				serif[2]="でも……私、勝って帰ってくるって信じてますよ。";
				shinkou=shinkou+1;
			}else if(shinkou==59){
				Making_Main();
			}
		}
	}

	/**
	 * Step 41 picks a member and lists the eight jobs, 42 applies the choice, and 43 returns to
	 * the menu on the next Z.
	 */
	void job_change(){
		if(shinkou==0){
			shinkou=41;
			sentakushi=0;
			drawnumber=5;
			system="対象を選択してください";
			JLFMember();
		}else if(shinkou==41){
			m_taisyou=sentakushi;
			system="ジョブを選択してください";
			sentakushi=0;
			shinkou=42;
			drawnumber=8;
			s_limit=8;
			text[0]="戦士";
			text[1]="武道家";
			text[2]="魔法使い";
			text[3]="盗賊";
			text[4]="僧侶";
			text[5]="賢者";
			text[6]="勇者";
			text[7]="君主";
		}else if(shinkou==42){
			Mikata mikata=(Mikata)JLabyrinthFinal.Main.party.get(m_taisyou);
			// Compares by job name, so choosing the member's current job is refused.
			if(mikata.job.get_name().equals(text[sentakushi])){
				system=mikata.Name+"は既に"+text[sentakushi]+"です";
				// Both refusals set step 41 with the cursor on m_taisyou, so the next Z reselects
				// the same member and reopens the job list.
				shinkou=41;
				drawnumber=0;
				sentakushi=m_taisyou;
				s_limit=0;
			}else if(JLabyrinthFinal.Main.item.size()>96){
				// More than 96 bag items is refused because the change can return up to three worn
				// items to the bag, which would pass the 99 cap that soubi checks.
				system="アイテムを減らしてください";
				shinkou=41;
				drawnumber=0;
				sentakushi=m_taisyou;
				s_limit=0;
			}else{
				system=text[sentakushi]+"にジョブチェンジしました";
				mikata.job=new Job(job_id(sentakushi));
				// All three slots are stripped regardless of the new job: each worn item with a
				// name returns to the bag and its slot gets Item(-1).
				for(int i=0;i<3;i=i+1){
					if(mikata.soubi[i].get_name()!=null){
						JLabyrinthFinal.Main.item.add(mikata.soubi[i]);
						mikata.soubi[i]=new Item(-1);
					}
				}
				mikata.set_all();
				Mikata.Writing(mikata);
				JLabyrinthFinal.Writing();
				sentakushi=0;
				shinkou=43;
				drawnumber=0;
				s_limit=0;
			}
		}else if(shinkou==43){
			Making_Main();
		}
	}

	/**
	 * Spell menu. Step 21 offers learn, forget and view; 22-28 learn from pages of ids, 30-31
	 * forget, and 32-35 show lists. Step 29 holds a message, and its next Z returns to the action
	 * menu, as does row 0 on the last view page 35.
	 */
	void mahou_make(){
		if(shinkou==0||shinkou==29||shinkou==35){
			// At step 35 only row 0 returns; other rows on that page do nothing.
			if(shinkou!=35||sentakushi==0){
				shinkou=21;
				sentakushi=0;
				sentaku=true;
				drawnumber=5;
				system="行動を選択してください";
				text[0]="魔法を覚えさせる";
				text[1]="魔法を忘れさせる";
				text[2]="魔法、特殊魔法、特殊攻撃の確認";
				s_limit=3;
				text_clear(3);
			}
		}else if(shinkou==21){
			if(sentakushi==0){
				shinkou=22;
				sentakushi=0;
				drawnumber=5;
				system="対象を選択してください";
				JLFMember();
			}else if(sentakushi==1){
				shinkou=30;
				sentakushi=0;
				drawnumber=5;
				system="対象を選択してください";
				JLFMember();
			}else if(sentakushi==2){
				shinkou=32;
				sentakushi=0;
				drawnumber=5;
				system="対象を選択してください";
				JLFMember();
			}
		}else if(shinkou==30){
			// The forget list shows spells until the first slot with a null name. This works
			// because learning fills the first empty slot and forgetting shifts later slots down,
			// so filled slots stay at the front.
			m_taisyou=sentakushi;
			Mikata mikata=(Mikata)JLabyrinthFinal.Main.party.get(m_taisyou);
			Mahou mahou=mikata.mahou[0];
			if(mahou.get_name()!=null){
				shinkou=31;
				sentakushi=0;
				drawnumber=8;
				system=mahou.get_effect(mikata);
				s_limit=8;
				for(int i=0;i<8;i=i+1){
					if(mikata.mahou[i].get_name()==null){
						text_clear(i);
						// s_limit becomes the number of known spells, so five spells give rows
						// 0-4.
						s_limit=(byte)i;
						break;
					}else{
						text[i]=mikata.mahou[i].get_name();
					}
				}
			}else{
				system="魔法を覚えていません";
				shinkou=29;
				sentakushi=0;
				drawnumber=0;
				s_limit=0;
				text_clear(0);
			}
		}else if(shinkou==31){
			Mikata mikata=(Mikata)JLabyrinthFinal.Main.party.get(m_taisyou);
			Mahou mahou=mikata.mahou[sentakushi];
			system=mahou.get_name()+"を忘れました";
			// Forgetting slot 2 of five moves slots 3 and 4 down to 2 and 3, and slot 7 always
			// gets new Mahou(-1).
			for(int i=sentakushi;i<7;i=i+1){
				mikata.mahou[i]=mikata.mahou[i+1];
			}
			mikata.mahou[7]=new Mahou(-1);
			mikata.set_all();
			Mikata.Writing(mikata);
			// Step 30 with the cursor on m_taisyou makes the next Z reopen the same member's
			// shortened list.
			shinkou=30;
			sentakushi=m_taisyou;
			drawnumber=0;
			s_limit=0;
			text_clear(0);
		}else if(shinkou==32||shinkou==33||shinkou==34){
			// Step 32 takes the member, then each row-0 press moves 33 to mahou, 34 to t_mahou and
			// 35 to t_kougeki; other rows only show effects through KeyPressed.
			if(shinkou==32){
				m_taisyou=sentakushi;
			}
			if(sentakushi==0||shinkou==32){
				Mikata mikata=(Mikata)JLabyrinthFinal.Main.party.get(m_taisyou);
				shinkou=shinkou+1;
				sentakushi=0;
				drawnumber=10;
				s_limit=9;
				if(shinkou==33){
					system="魔法を選択してください";
				}
				if(shinkou==34){
					system="特殊魔法を選択してください";
				}
				if(shinkou==35){
					system="特殊攻撃を選択してください";
				}
				text[0]="次へ";
				// Rows 1 onward list the category until its first empty slot, and s_limit becomes
				// that slot's row. Three spells give rows 0-3 and s_limit 4, while a full list
				// keeps 9.
				for(int i=0;i<8;i=i+1){
					if(shinkou==33){
						if(mikata.mahou[i].get_name()==null){
							text_clear(i+1);
							s_limit=(byte)(i+1);
							break;
						}else{
							text[i+1]=mikata.mahou[i].get_name();
						}
					}else if(shinkou==34){
						if(mikata.t_mahou[i]==null){
							text_clear(i+1);
							s_limit=(byte)(i+1);
							break;
						}else{
							text[i+1]=mikata.t_mahou[i].get_name();
						}
					}else if(shinkou==35){
						if(mikata.t_kougeki[i]==null){
							text_clear(i+1);
							s_limit=(byte)(i+1);
							break;
						}else{
							text[i+1]=mikata.t_kougeki[i].get_name();
						}
					}
				}
			}
		}else if(shinkou>=22&&shinkou<=28){
			// mahou_key is one less than the first id on the current page: 0 at step 22, 10 at 23,
			// up to 60 at 28.
			int mahou_key=10*(shinkou-22);
			if(shinkou==22){
				m_taisyou=sentakushi;
			}
			Mikata mikata=(Mikata)JLabyrinthFinal.Main.party.get(m_taisyou);
			// Learning stops once mahou[7] has a name, meaning all eight slots are used.
			if(mikata.mahou[7].get_name()==null){
				// Step 22, where the member was just chosen, and row 0 both show the next page
				// instead of learning.
				if(!(shinkou==22||sentakushi==0)){
					if(!text[sentakushi].equals("")){
						Mahou mahou=new Mahou(sentakushi+mahou_key);
						boolean hirakeru=true;
						// The duplicate check compares names across every slot whose id is not 0.
						for(int i=0;i<8&&hirakeru;i=i+1){
							if(mikata.mahou[i].get_id()!=0){
								if(mikata.mahou[i].get_name().equals(mahou.get_name())){
									hirakeru=false;
								}
							}
						}
						if(hirakeru){
							for(int i=0;i<8;i=i+1){
								if(mikata.mahou[i].get_name()==null){
									mikata.mahou[i]=mahou;
									system=mahou.get_name()+"を覚えました";
									// After learning, step 22 with the cursor on m_taisyou makes
									// the next Z show page 23 for the same member again.
									shinkou=22;
									sentakushi=m_taisyou;
									drawnumber=0;
									s_limit=0;
									text_clear(0);
									mikata.set_all();
									Mikata.Writing(mikata);
									break;
								}else{
									if(mikata.mahou[i].get_id()==mahou.get_id()){
										break;
									}
								}
							}
						}else{
							system="既にその魔法を覚えています";
							shinkou=22;
							sentakushi=m_taisyou;
							drawnumber=0;
							s_limit=0;
						}
					}
				}else{
					// Pages cycle from 23 to 28 and wrap back to 23.
					if(shinkou==28){
						shinkou=23;
					}else{
						shinkou=shinkou+1;
					}
					sentakushi=0;
					drawnumber=10;
					s_limit=10;
					system="魔法を選択してください";
					text[0]="次へ";
					// Covers ids 10k+1 to 10k+9 for k=shinkou-22, stopping when i reaches a
					// multiple of 10; each id goes to row i%10, so id 34 lands on row 4.
					for(int i=1+10*(shinkou-22);i%10!=0;i=i+1){
						Mahou mahou=new Mahou(i);
						// A spell is listed when the member's stored maryoku, kept at eight times
						// the shown value, is at least eight times its get_maryoku requirement.
						// Otherwise its row is blank and cannot be learned.
						if(mikata.maryoku>=mahou.get_maryoku()*8){
							text[i%10]=mahou.get_name();
						}else{
							text[i%10]="";
						}
					}
				}
			}else{
				shinkou=29;
				sentakushi=0;
				drawnumber=0;
				s_limit=0;
				system="これ以上魔法を覚えられません";
				text_clear(0);
			}
		}
	}

	/**
	 * Step 11 offers add, remove, load and save, and step 12 removes the chosen member. Finished
	 * actions set 13, whose next Z returns to the main menu; refusals set 10, whose next Z reopens
	 * the party menu.
	 */
	void party_make(){
		if(shinkou==0||shinkou==10){
			shinkou=11;
			sentakushi=0;
			drawnumber=5;
			s_limit=4;
			system="行動を選択してください";
			text[0]="メンバーを加える";
			text[1]="メンバーを外す";
			text[2]="パーティ構成を読み込む";
			text[3]="パーティ構成を保存する";
			text_clear(4);
		}else if(shinkou==11){
			// Four members is the limit.
			if(sentakushi==0&&JLabyrinthFinal.Main.party.size()==4){
				system="これ以上追加できません";
				sentakushi=0;
				shinkou=10;
				drawnumber=0;
				s_limit=0;
			}else if(sentakushi==0&&JLabyrinthFinal.Main.party.size()<4){
				system="名前を入力してください";
				drawnumber=0;
				JLabyrinthFinal.Main.repaint();
				JD.display();
				JLF_Main.se_system.play();
				JLabyrinthFinal.Main.requestFocus();
				JLabyrinthFinal.Main.z=false;
				boolean miketugoki=false;
				if(JD.Yes){
					miketugoki=true;
					// A name already in the party is refused, and a new Mikata is only added when
					// its settei is not null.
					for(int i=0;i<JLabyrinthFinal.Main.party.size();i=i+1){
						if(((Mikata)JLabyrinthFinal.Main.party.get(i)).Name.equals(JD.JT.getText())){
							miketugoki=false;
							break;
						}
					}
					if(miketugoki){
						Mikata mikata=new Mikata(JD.JT.getText());
						if(mikata.settei!=null){
							JLabyrinthFinal.Main.party.add(mikata);
							system=mikata.Name+"が加わりました";
						}else{
							system="行動に不都合が生じました。";
						}
					}else{
						system="行動に不都合が生じました。";
					}
					shinkou=13;
					sentakushi=0;
					drawnumber=0;
				}else{
					// When JD.Yes is false the flow returns to the menu without a message.
					Making_Main();
				}
			}else if(sentakushi==2){
				// Loading needs an empty party. The file holds a UTF header followed by member
				// names, and the success message is set first and only replaced on failure.
				if(JLabyrinthFinal.Main.party.size()==0){
					system="パーティ構成を読み込みました";
					DataInputStream dis=null;
					boolean miketugoki=false;
					try{
						dis=new DataInputStream(new BufferedInputStream(new FileInputStream("jlf_data/party")));
						String a_line=dis.readUTF();
						if(a_line.equals("JLFmemberfile_made_by_taro")){
							// Reads up to four names. miketugoki is true only between a finished
							// add and the next add, so a file saved with two members adds both,
							// the third readUTF throws, and the success message stands. A failure
							// at the first read or inside an add reports an error.
							for(int i=0;i<4;i=i+1){
								a_line=dis.readUTF();
								miketugoki=false;
								JLabyrinthFinal.Main.party.add(new Mikata(a_line));
								miketugoki=true;
							}
						}else{
							system="読み込みエラーです";
						}
					}catch(Exception e){
						if(!miketugoki){
							system="読み込みエラーです";
						}
					}
					// Closed in its own try, so a stream that never opened and stayed null, or a
					// failing close, does not change the result.
					try{
						dis.close();
					}catch(Exception e){
					}
					shinkou=13;
				}else{
					system="メンバーを全員外しておいてください";
					shinkou=10;
				}
				sentakushi=0;
				drawnumber=0;
				s_limit=0;
			}else if(sentakushi==3){
				if(JLabyrinthFinal.Main.party.size()==0){
					system="先にパーティを作ってください";
					shinkou=10;
				}else{
					system="パーティ構成を書き込みました";
					DataOutputStream dos=null;
					try{
						// Save writes the same header and one name per member, so fewer than four
						// names is normal for the load above.
						dos=new DataOutputStream(new BufferedOutputStream(new FileOutputStream("jlf_data/party")));
						dos.writeUTF("JLFmemberfile_made_by_taro");
						for(int i=0;i<JLabyrinthFinal.Main.party.size();i=i+1){
							dos.writeUTF(((Mikata)JLabyrinthFinal.Main.party.get(i)).Name);
						}
					}catch(Exception e){
						system="書き込みエラーです";
					}
					try{
						dos.close();
					}catch(Exception e){
					}
					shinkou=13;
				}
				sentakushi=0;
				drawnumber=0;
				s_limit=0;
			}else if(sentakushi==1&&JLabyrinthFinal.Main.party.size()==0){
				system="先にパーティを作ってください";
				shinkou=10;
				sentakushi=0;
				drawnumber=0;
				s_limit=0;
			}else if(sentakushi==1&&JLabyrinthFinal.Main.party.size()>=1){
				system="外すメンバーを選択してください";
				shinkou=12;
				sentakushi=0;
				drawnumber=5;
				JLFMember();
			}
		}else if(shinkou==12){
			// sentakushi here is the party index chosen on the member list.
			Mikata mikata=(Mikata)JLabyrinthFinal.Main.party.get(sentakushi);
			system=mikata.Name+"を外しました";
			JLabyrinthFinal.Main.party.remove(sentakushi);
			shinkou=13;
			sentakushi=0;
			drawnumber=0;
		}else if(shinkou==13){
			Making_Main();
		}
	}

	/**
	 * Character creation. A new character goes 1 for name and settei, 4 for the element, 5 to
	 * spend 48 bonus points, 6 for the job and the totals, and 7 to write the file on yes. An
	 * import reads an existing character file by name, converts its stats and jumps to step 6,
	 * asking for the element only in the first format. Step 8 shows the outcome and returns to the
	 * menu on the next Z.
	 */
	void chara_make(){
		if(shinkou==0){
			system="作成方法を選んでください";
			text[0]="新規作成";
			text[1]="転生";
			text_clear(2);
			shinkou++;
			drawnumber=5;
			sentakushi=0;
			s_limit=2;
		}else if(shinkou==1){
			// Row 1 is import. The bonus increments are zeroed because imports skip the bonus
			// screen, yet step 6 still adds them to the totals.
			if(sentakushi==1){
				shinkou++;
				drawnumber=0;
				system="名前を入力してください";
				JLabyrinthFinal.Main.repaint();
				JD.display();
				JLF_Main.se_system.play();
				JLabyrinthFinal.Main.requestFocus();
				JLabyrinthFinal.Main.z=false;
				hp2=0;
				mp2=0;
				chikara2=0;
				tairyoku2=0;
				maryoku2=0;
				seishin2=0;
				hayasa2=0;
				un2=0;
				if(JD.Yes){
					DataInputStream dis=null;
					try{
						// The file is named after the entered text. Its first UTF string selects
						// one of three layouts, each followed by the stored name, which must match
						// the entered text.
						dis=new DataInputStream(new BufferedInputStream(new FileInputStream("jlf_data/"+JD.JT.getText()+".dat")));
						String a_line=dis.readUTF();
						// invalid data is rejected by forcing an ArithmeticException into the catch below
						if(a_line.equals("charafile_made_by_taro")){
							// First layout: an int read and ignored, a job index passed to job_id,
							// HP and MP each followed by an ignored int, six stats, then levels.
							// JL_set_LV(levels) must reach 30.
							tensei=1;
							if(!JD.JT.getText().equals(dis.readUTF())){
								int z=0/0;
							}
							dis.readInt();
							job=job_id(dis.readInt());
							hp=dis.readInt();
							dis.readInt();
							mp=dis.readInt();
							dis.readInt();
							chikara=dis.readInt();
							tairyoku=dis.readInt();
							maryoku=dis.readInt();
							seishin=dis.readInt();
							hayasa=dis.readInt();
							un=dis.readInt();
							int levels=dis.readInt();
							// JL_set_LV and syoukan_nouryoku read the job field, which was read
							// just above, so this order has to stay.
							if(JL_set_LV(levels)<30){
								int z=0/0;
							}else{
								hp=syoukan_nouryoku(hp,0,levels);
								mp=syoukan_nouryoku(mp,1,levels);
								chikara=syoukan_nouryoku(chikara,2,levels);
								tairyoku=syoukan_nouryoku(tairyoku,3,levels);
								maryoku=syoukan_nouryoku(maryoku,4,levels);
								seishin=syoukan_nouryoku(seishin,5,levels);
								hayasa=syoukan_nouryoku(hayasa,6,levels);
								un=syoukan_nouryoku(un,7,levels);
							}
						}else if(a_line.equals("mikatafile_made_by_taro")){
							// Second layout: an extra UTF string, a job id mapped by JL2_Job and
							// an element int; JL2_set_LV(levels) must reach 60.
							tensei=2;
							if(!JD.JT.getText().equals(dis.readUTF())){
								int z=0/0;
							}
							a_line=dis.readUTF();
							job=JL2_Job(dis.readInt());
							element=(byte)dis.readInt();
							hp=dis.readInt();
							dis.readInt();
							mp=dis.readInt();
							dis.readInt();
							chikara=dis.readInt();
							tairyoku=dis.readInt();
							maryoku=dis.readInt();
							seishin=dis.readInt();
							hayasa=dis.readInt();
							un=dis.readInt();
							int levels=dis.readInt();
							if(JL2_set_LV(levels)<60){
								int z=0/0;
							}else{
								hp=syoukan_nouryoku(hp,0,levels);
								mp=syoukan_nouryoku(mp,1,levels);
								chikara=syoukan_nouryoku(chikara,2,levels);
								tairyoku=syoukan_nouryoku(tairyoku,3,levels);
								maryoku=syoukan_nouryoku(maryoku,4,levels);
								seishin=syoukan_nouryoku(seishin,5,levels);
								hayasa=syoukan_nouryoku(hayasa,6,levels);
								un=syoukan_nouryoku(un,7,levels);
							}
						}else if(a_line.equals("JL3mikatafile_made_by_taro")){
							// Third layout: settei comes from the file into JD2, job and element
							// are a short and a byte, stats are doubles truncated to int, and
							// Mikata.LEVEL(levels) must reach 60.
							tensei=3;
							if(!JD.JT.getText().equals(dis.readUTF())){
								int z=0/0;
							}
							JD2.JT.setText(dis.readUTF());
							job=dis.readShort();
							element=dis.readByte();
							hp=(int)dis.readDouble();
							dis.readInt();
							mp=(int)dis.readDouble();
							dis.readInt();
							chikara=(int)dis.readDouble();
							tairyoku=(int)dis.readDouble();
							maryoku=(int)dis.readDouble();
							seishin=(int)dis.readDouble();
							hayasa=(int)dis.readDouble();
							un=(int)dis.readDouble();
							int levels=dis.readInt();
							if(Mikata.LEVEL(levels)<60){
								int z=0/0;
							}else{
								hp=syoukan_nouryoku(hp,0,levels);
								mp=syoukan_nouryoku(mp,1,levels);
								chikara=syoukan_nouryoku(chikara,2,levels);
								tairyoku=syoukan_nouryoku(tairyoku,3,levels);
								maryoku=syoukan_nouryoku(maryoku,4,levels);
								seishin=syoukan_nouryoku(seishin,5,levels);
								hayasa=syoukan_nouryoku(hayasa,6,levels);
								un=syoukan_nouryoku(un,7,levels);
							}
						}else{
							// Any other header, including the one this class writes at step 7, is
							// rejected the same way.
							int z=0/0;
						}
						dis.close();
						// Third-format imports already have settei, so they skip JD2 and go
						// straight to step 6.
						if(tensei==3){
							shinkou=6;
							chara_make();
						}else{
							shinkou++;
							system="設定を入力してください";
							JLabyrinthFinal.Main.repaint();
							JD2.display();
							JLF_Main.se_system.play();
							JLabyrinthFinal.Main.requestFocus();
							JLabyrinthFinal.Main.z=false;
							// First-format imports still choose an element; the list is shown at
							// step 6, and the chosen row is stored there.
							if(JD2.Yes&&tensei==1){
								sentakushi=0;
								shinkou=6;
								drawnumber=8;
								s_limit=6;
								system="属性を選択してください";
								text[0]="水";
								text[1]="地";
								text[2]="火";
								text[3]="風";
								text[4]="闇";
								text[5]="光";
								text_clear(6);
							}else if(JD2.Yes&&tensei==2){
								shinkou=6;
								chara_make();
							}else{
								Making_Main();
							}
						}
					}catch(Exception e){
						// Any read error, name mismatch, low level or unknown header ends here
						// with step 8.
						system="行動に不都合が生じました。";
						shinkou=8;
						sentakushi=0;
						drawnumber=0;
					}
					// A second close covers exits through the catch; with a null stream, or any
					// other exception, the empty catch ignores it.
					try{
						dis.close();
					}catch(Exception e){
					}
				}else{
					Making_Main();
				}
			}else if(sentakushi==0){
				// Row 0, a new character: the step moves to 2 on the name, 3 on settei, and 4 when
				// the element list shows.
				shinkou++;
				tensei=0;
				drawnumber=0;
				system="名前を入力してください";
				JLabyrinthFinal.Main.repaint();
				JD.display();
				JLF_Main.se_system.play();
				JLabyrinthFinal.Main.requestFocus();
				JLabyrinthFinal.Main.z=false;
				if(JD.Yes){
					shinkou=shinkou+1;
					system="設定を入力してください";
					JLabyrinthFinal.Main.repaint();
					JD2.display();
					JLF_Main.se_system.play();
					JLabyrinthFinal.Main.requestFocus();
					JLabyrinthFinal.Main.z=false;
					if(JD2.Yes){
						sentakushi=0;
						shinkou=shinkou+1;
						drawnumber=8;
						s_limit=6;
						system="属性を選択してください";
						text[0]="水";
						text[1]="地";
						text[2]="火";
						text[3]="風";
						text[4]="闇";
						text[5]="光";
						text_clear(6);
						// Starting values before bonus points are added.
						hp=1000;
						mp=100;
						chikara=20;
						tairyoku=20;
						maryoku=20;
						seishin=20;
						hayasa=20;
						un=20;
						hp2=0;
						mp2=0;
						chikara2=0;
						tairyoku2=0;
						maryoku2=0;
						seishin2=0;
						hayasa2=0;
						un2=0;
					}else{
						Making_Main();
					}
				}else{
					Making_Main();
				}
			}
		}else if(shinkou==4){
			// The element code is the row plus one, and the bonus screen opens with 48 points.
			element=(byte)(sentakushi+1);
			element_s=text[sentakushi];
			sentakushi=0;
			shinkou=shinkou+1;
			drawnumber=10;
			s_limit=8;
			bonus=48;
			system="ボーナスポイントを割り振ってください";
			text[0]="HP　　"+hp+"+"+hp2*50;
			text[1]="MP　　"+mp+"+"+mp2*5;
			text[2]="力　　"+chikara+"+"+chikara2;
			text[3]="体力　"+tairyoku+"+"+tairyoku2;
			text[4]="魔力　"+maryoku+"+"+maryoku2;
			text[5]="精神　"+seishin+"+"+seishin2;
			text[6]="早さ　"+hayasa+"+"+hayasa2;
			text[7]="運　　"+un+"+"+un2;
			text[8]="";
			text[9]="残り"+bonus+"ポイント";
		}else if(shinkou==5){
			// Z does nothing until all the points are spent.
			if(bonus==0){
				sentakushi=0;
				shinkou=shinkou+1;
				drawnumber=8;
				s_limit=8;
				system="ジョブを選択してください";
				text_clear(0);
				text[0]="戦士";
				text[1]="武道家";
				text[2]="魔法使い";
				text[3]="盗賊";
				text[4]="僧侶";
				text[5]="賢者";
				text[6]="勇者";
				text[7]="君主";
			}
		}else if(shinkou==6){
			// Fills in the remaining fields by source. A new character takes the job row through
			// job_id, a first-format import takes the element row, and the other imports turn
			// their stored job and element codes into names.
			if(tensei==0){
				job=job_id(sentakushi);
				job_s=text[sentakushi];
			}else if(tensei==1){
				element=(byte)(sentakushi+1);
				element_s=text[sentakushi];
				job_s=new Job(job).get_name();
			}else if(tensei==2||tensei==3){
				// A job equal to pow(8) is replaced by job_id(2), which is 4.
				if(job==pow(8)){
					job=job_id(2);
				}
				// An element code outside 1-6 leaves element_s as it was.
				if(element==1){
					element_s="水";
				}
				if(element==2){
					element_s="地";
				}
				if(element==3){
					element_s="火";
				}
				if(element==4){
					element_s="風";
				}
				if(element==5){
					element_s="闇";
				}
				if(element==6){
					element_s="光";
				}
				job_s=new Job(job).get_name();
			}
			sentakushi=0;
			shinkou=shinkou+1;
			drawnumber=10;
			s_limit=2;
			system=JD.JT.getText()+"を作成しますか？";
			// Totals include the bonus: HP 1000 with hp2 3 shows 1150, and MP 100 with mp2 2 shows
			// 110.
			text[0]="はい　　　　　　HP　　　"+(hp+hp2*50);
			text[1]="いいえ　　　　　MP　　　"+(mp+mp2*5);
			text[2]="　　　　　　　　力　　　"+(chikara+chikara2);
			text[3]="　　　　　　　　体力　　"+(tairyoku+tairyoku2);
			text[4]="　　　　　　　　魔力　　"+(maryoku+maryoku2);
			text[5]="　　　　　　　　精神　　"+(seishin+seishin2);
			text[6]="　　　　　　　　早さ　　"+(hayasa+hayasa2);
			text[7]="　　　　　　　　運　　　"+(un+un2);
			text[8]="　　　　　　　　"+element_s+"  "+job_s;
			text[9]=JD2.JT.getText();
		}else if(shinkou==7){
			// Row 1, no, returns without saving.
			if(sentakushi==1){
				Making_Main();
			}else{
				boolean kakushin=false;
				Mikata mikata=new Mikata(JD.JT.getText());
				// The file is only written when a Mikata built from the name has a null Name.
				if(mikata.Name==null){
					DataOutputStream dos=null;
					try{
						// Layout: header, name, settei, job short, element and tensei bytes, then
						// the stats as ints. HP and MP are written twice, first as (hp/50+hp2)*8
						// or (mp/5+mp2)*8, then as the full amount, so HP 1000 with hp2 2 gives
						// 176 and 1100. Other stats are (base+bonus)*8, matching the /8 in status.
						dos=new DataOutputStream(new BufferedOutputStream(new FileOutputStream("jlf_data/"+JD.JT.getText()+".dat")));
						dos.writeUTF("JLFmikatafile_made_by_taro");
						dos.writeUTF(JD.JT.getText());
						dos.writeUTF(JD2.JT.getText());
						dos.writeShort(job);
						dos.writeByte(element);
						dos.writeByte(tensei);
						dos.writeInt((((hp/50)+hp2)*8));
						dos.writeInt(hp+hp2*50);
						dos.writeInt((((mp/5)+mp2)*8));
						dos.writeInt(mp+mp2*5);
						dos.writeInt((chikara+chikara2)*8);
						dos.writeInt((tairyoku+tairyoku2)*8);
						dos.writeInt((maryoku+maryoku2)*8);
						dos.writeInt((seishin+seishin2)*8);
						dos.writeInt((hayasa+hayasa2)*8);
						dos.writeInt((un+un2)*8);
						// A zero int, then 8 bytes, 3 bytes and 8 shorts of -1, fill the remaining
						// fields.
						dos.writeInt(0);
						for(int i=0;i<8;i=i+1){
							dos.writeByte(-1);
						}
						for(int i=0;i<3;i=i+1){
							dos.writeByte(-1);
						}
						for(int i=0;i<8;i=i+1){
							dos.writeShort(-1);
						}
						// kakushin is only set once every write above has completed.
						kakushin=true;
					}catch(Exception e){
					}
					try{
						dos.close();
					}catch(Exception e){
					}
				}
				sentakushi=0;
				shinkou=shinkou+1;
				drawnumber=0;
				s_limit=0;
				if(kakushin){
					system=JD.JT.getText()+"を作成しました";
					// B[0] unlocks the full main menu in Making_Main.
					JLabyrinthFinal.B[0]=true;
					JLabyrinthFinal.Writing();
				}else{
					system="作成に失敗しました";
				}
			}
		}else if(shinkou==8){
			Making_Main();
		}else if(shinkou==9){
		}
	}

	/**
	 * Maps a job-menu row to a one-bit code: 0 to 1, 1 to 2, 2 to 4, and so on up to 6 to 64. Row
	 * 7 and any other value give 128.
	 */
	short job_id(int num){
		if(num==0){
			return 1;
		}else if(num==1){
			return 2;
		}else if(num==2){
			return 4;
		}else if(num==3){
			return 8;
		}else if(num==4){
			return 16;
		}else if(num==5){
			return 32;
		}else if(num==6){
			return 64;
		}else{
			return 128;
		}
	}

	/**
	 * Moves one bonus point to (i>0) or from (i<0) the stat on the cursor row. A raise needs a
	 * point left and an increment under 10, and a lowering needs an increment above 0 and returns
	 * the point. Eight stats capped at 10 hold up to 80 points, so all 48 can always be spent.
	 * Each call refreshes the row text and the remaining-points line.
	 */
	void huriwake(int i){
		if(sentakushi==0){
			if(i>0&&bonus>0&&hp2<10){
				hp2++;
				bonus--;
			}else if(i<0&&hp2>0){
				hp2--;
				bonus++;
			}
			text[0]="HP　　"+hp+"+"+hp2*50;
		}
		if(sentakushi==1){
			if(i>0&&bonus>0&&mp2<10){
				mp2++;
				bonus--;
			}else if(i<0&&mp2>0){
				mp2--;
				bonus++;
			}
			text[1]="MP　　"+mp+"+"+mp2*5;
		}
		if(sentakushi==2){
			if(i>0&&bonus>0&&chikara2<10){
				chikara2++;
				bonus--;
			}else if(i<0&&chikara2>0){
				chikara2--;
				bonus++;
			}
			text[2]="力　　"+chikara+"+"+chikara2;
		}
		if(sentakushi==3){
			if(i>0&&bonus>0&&tairyoku2<10){
				tairyoku2++;
				bonus--;
			}else if(i<0&&tairyoku2>0){
				tairyoku2--;
				bonus++;
			}
			text[3]="体力　"+tairyoku+"+"+tairyoku2;
		}
		if(sentakushi==4){
			if(i>0&&bonus>0&&maryoku2<10){
				maryoku2++;
				bonus--;
			}else if(i<0&&maryoku2>0){
				maryoku2--;
				bonus++;
			}
			text[4]="魔力　"+maryoku+"+"+maryoku2;
		}
		if(sentakushi==5){
			if(i>0&&bonus>0&&seishin2<10){
				seishin2++;
				bonus--;
			}else if(i<0&&seishin2>0){
				seishin2--;
				bonus++;
			}
			text[5]="精神　"+seishin+"+"+seishin2;
		}
		if(sentakushi==6){
			if(i>0&&bonus>0&&hayasa2<10){
				hayasa2++;
				bonus--;
			}else if(i<0&&hayasa2>0){
				hayasa2--;
				bonus++;
			}
			text[6]="早さ　"+hayasa+"+"+hayasa2;
		}
		if(sentakushi==7){
			if(i>0&&bonus>0&&un2<10){
				un2++;
				bonus--;
			}else if(i<0&&un2>0){
				un2--;
				bonus++;
			}
			text[7]="運　　"+un+"+"+un2;
		}
		text[9]="残り"+bonus+"ポイント";
	}

	/**
	 * Maps a raw value to 20..35 in steps: below 24 gives 20, then steps of 4 up to 40, steps of 5
	 * up to 80, then 90 and 100. For example 47 gives 26 and 120 gives 35.
	 */
	int nouryoku_henkan(int cnt){
		if(cnt>=100){
			return 35;
		}else if(cnt>=90){
			return 34;
		}else if(cnt>=80){
			return 33;
		}else if(cnt>=75){
			return 32;
		}else if(cnt>=70){
			return 31;
		}else if(cnt>=65){
			return 30;
		}else if(cnt>=60){
			return 29;
		}else if(cnt>=55){
			return 28;
		}else if(cnt>=50){
			return 27;
		}else if(cnt>=45){
			return 26;
		}else if(cnt>=40){
			return 25;
		}else if(cnt>=36){
			return 24;
		}else if(cnt>=32){
			return 23;
		}else if(cnt>=28){
			return 22;
		}else if(cnt>=24){
			return 21;
		}else{
			return 20;
		}
	}

	/**
	 * Converts imported stat i (0 HP, 1 MP, 2-7 the others) through nouryoku_henkan, then scales
	 * HP by 50 and MP by 5. Formats 1 and 2 first add the job coefficient times the derived level:
	 * HP 500 with coefficient 1.3 at level 40 gives (500+2600)/50 = 62, then 29, then 1450, and a
	 * stat of 30 + 1.4*40 = 86 gives 33. Format 3 uses 90% of the value, so 80 gives 72 and then
	 * 31. With tensei 0 the value comes back unchanged.
	 */
	int syoukan_nouryoku(int value,int i,int levels){
		if(tensei==1){
			int a;
			if(i==0){
				// The cast applies to the sum before the integer division, so the fraction is
				// dropped before dividing by 50.
				a=(int)(value+50.0*JL_job(i)*JL_set_LV(levels))/50;
			}else if(i==1){
				a=(int)(value+5.0*JL_job(i)*JL_set_LV(levels))/5;
			}else{
				a=(int)(value+JL_job(i)*JL_set_LV(levels));
			}
			value=nouryoku_henkan(a);
			if(i==0){
				value=value*50;
			}
			if(i==1){
				value=value*5;
			}
		}
		if(tensei==2){
			int a;
			if(i==0){
				a=(int)(value+50.0*JL2_job(i)*JL2_set_LV(levels))/50;
			}else if(i==1){
				a=(int)(value+5.0*JL2_job(i)*JL2_set_LV(levels))/5;
			}else{
				a=(int)(value+JL2_job(i)*JL2_set_LV(levels));
			}
			value=nouryoku_henkan(a);
			if(i==0){
				value=value*50;
			}
			if(i==1){
				value=value*5;
			}
		}
		if(tensei==3){
			value=nouryoku_henkan(value*9/10);
			if(i==0){
				value=value*50;
			}
			if(i==1){
				value=value*5;
			}
		}
		return value;
	}

	/**
	 * Counts how many thresholds value reaches. The threshold starts at 10 and becomes
	 * floor(t*1.4)+13*n at each step, and it is compared after scaling by JL_job(8). With factor
	 * 1.0 and value 100 the thresholds are 10, 27, 63 and 127, giving 3. A value below the first
	 * threshold gives 0, and the loop caps the result at 50.
	 */
	int JL_set_LV(int value){
		int noukann=1;
		int kawa=13;
		int cnt=10;
		while((int)(cnt*JL_job(8))<=value&&noukann<=50){
			cnt=(int)(cnt*1.4)+kawa*noukann;
			noukann++;
		}
		noukann--;
		return noukann;
	}

	/**
	 * Coefficient table for the first import format. num 0-7 is the stat index used by
	 * syoukan_nouryoku, num 8 is the factor applied to level thresholds, and the rows are the
	 * one-bit job codes 1 to 128. An unknown job or num gives 0.0, which adds nothing to the stats
	 * and lets JL_set_LV run to its cap of 50.
	 */
	double JL_job(int num){
		if(num==0){
			if(job==1){
				return 1.3;
			}else if(job==2){
				return 1.4;
			}else if(job==4){
				return 0.7;
			}else if(job==8){
				return 0.9;
			}else if(job==16){
				return 0.75;
			}else if(job==32){
				return 0.8;
			}else if(job==64){
				return 1.0;
			}else if(job==128){
				return 1.0;
			}
		}
		if(num==1){
			if(job==1){
				return 0.35;
			}else if(job==2){
				return 0.3;
			}else if(job==4){
				return 1.3;
			}else if(job==8){
				return 0.5;
			}else if(job==16){
				return 1.2;
			}else if(job==32){
				return 1.4;
			}else if(job==64){
				return 1.1;
			}else if(job==128){
				return 1.0;
			}
		}
		if(num==2){
			if(job==1){
				return 1.4;
			}else if(job==2){
				return 1.1;
			}else if(job==4){
				return 0.2;
			}else if(job==8){
				return 0.8;
			}else if(job==16){
				return 0.3;
			}else if(job==32){
				return 0.4;
			}else if(job==64){
				return 1.2;
			}else if(job==128){
				return 1.0;
			}
		}
		if(num==3){
			if(job==1){
				return 1.4;
			}else if(job==2){
				return 0.9;
			}else if(job==4){
				return 0.45;
			}else if(job==8){
				return 0.7;
			}else if(job==16){
				return 0.5;
			}else if(job==32){
				return 0.5;
			}else if(job==64){
				return 1.0;
			}else if(job==128){
				return 1.0;
			}
		}
		if(num==4){
			if(job==1){
				return 0.2;
			}else if(job==2){
				return 0.2;
			}else if(job==4){
				return 1.3;
			}else if(job==8){
				return 0.4;
			}else if(job==16){
				return 1.1;
			}else if(job==32){
				return 1.4;
			}else if(job==64){
				return 1.1;
			}else if(job==128){
				return 1.0;
			}
		}
		if(num==5){
			if(job==1){
				return 0.35;
			}else if(job==2){
				return 0.3;
			}else if(job==4){
				return 1.1;
			}else if(job==8){
				return 0.4;
			}else if(job==16){
				return 1.3;
			}else if(job==32){
				return 1.4;
			}else if(job==64){
				return 0.8;
			}else if(job==128){
				return 1.2;
			}
		}
		if(num==6){
			if(job==1){
				return 0.7;
			}else if(job==2){
				return 1.3;
			}else if(job==4){
				return 0.75;
			}else if(job==8){
				return 1.4;
			}else if(job==16){
				return 0.65;
			}else if(job==32){
				return 0.4;
			}else if(job==64){
				return 0.9;
			}else if(job==128){
				return 0.6;
			}
		}
		if(num==7){
			if(job==1){
				return 0.3;
			}else if(job==2){
				return 0.5;
			}else if(job==4){
				return 0.2;
			}else if(job==8){
				return 0.4;
			}else if(job==16){
				return 0.2;
			}else if(job==32){
				return 0.2;
			}else if(job==64){
				return 0.4;
			}else if(job==128){
				return 0.2;
			}
		}
		if(num==8){
			if(job==1){
				return 1.0;
			}else if(job==2){
				return 1.0;
			}else if(job==4){
				return 1.0;
			}else if(job==8){
				return 0.9;
			}else if(job==16){
				return 1.0;
			}else if(job==32){
				return 1.1;
			}else if(job==64){
				return 1.1;
			}else if(job==128){
				return 1.2;
			}
		}
		return 0.0;
	}

	/**
	 * Maps the second format's job ids 2, 3, 5, 7, 11, 13, 17, 19 and 23 to pow(0) through pow(8)
	 * in that order; any other id gives 0.
	 */
	short JL2_Job(int id){
		if(id==2){
			return (short)pow(0);
		}else if(id==3){
			return (short)pow(1);
		}else if(id==5){
			return (short)pow(2);
		}else if(id==7){
			return (short)pow(3);
		}else if(id==11){
			return (short)pow(4);
		}else if(id==13){
			return (short)pow(5);
		}else if(id==17){
			return (short)pow(6);
		}else if(id==19){
			return (short)pow(7);
		}else if(id==23){
			return (short)pow(8);
		}else{
			return 0;
		}
	}

	/**
	 * Counts like JL_set_LV, but thresholds grow as floor(t*1.16)+13*n with no job factor and a
	 * cap of 100. For value 100 the thresholds are 10, 24, 53, 100 and 168, giving 4.
	 */
	int JL2_set_LV(int value){
		int noukann=1;
		int kawa=13;
		int cnt=10;
		while(cnt<=value&&noukann<=100){
			cnt=(int)(cnt*1.16)+kawa*noukann;
			noukann++;
		}
		noukann--;
		return noukann;
	}

	/**
	 * Coefficients for the second import format, keyed by the job codes JL2_Job returns and by
	 * stat index 0-7. A job matching none of them, or num outside 0-7, gives 0.0.
	 */
	double JL2_job(int num){
		if(job==pow(0)){
			switch(num){
				case 0 :
					return 0.65;
				case 1 :
					return 0.2;
				case 2 :
					return 0.7;
				case 3 :
					return 0.7;
				case 4 :
					return 0.2;
				case 5 :
					return 0.2;
				case 6 :
					return 0.35;
				case 7 :
					return 0.5;
			}
		}	if(job==pow(1)){
			switch(num){
				case 0 :
					return 0.7;
				case 1 :
					return 0.15;
				case 2 :
					return 0.55;
				case 3 :
					return 0.45;
				case 4 :
					return 0.2;
				case 5 :
					return 0.15;
				case 6 :
					return 0.6;
				case 7 :
					return 0.7;
			}
		}	if(job==pow(2)){
			switch(num){
				case 0 :
					return 0.35;
				case 1 :
					return 0.65;
				case 2 :
					return 0.3;
				case 3 :
					return 0.3;
				case 4 :
					return 0.6;
				case 5 :
					return 0.6;
				case 6 :
					return 0.4;
				case 7 :
					return 0.3;
			}
		}	if(job==pow(3)){
			switch(num){
				case 0 :
					return 0.45;
				case 1 :
					return 0.35;
				case 2 :
					return 0.4;
				case 3 :
					return 0.4;
				case 4 :
					return 0.3;
				case 5 :
					return 0.3;
				case 6 :
					return 0.7;
				case 7 :
					return 0.6;
			}
		}	if(job==pow(4)){
			switch(num){
				case 0 :
					return 0.3;
				case 1 :
					return 0.6;
				case 2 :
					return 0.35;
				case 3 :
					return 0.35;
				case 4 :
					return 0.55;
				case 5 :
					return 0.65;
				case 6 :
					return 0.3;
				case 7 :
					return 0.3;
			}
		}	if(job==pow(5)){
			switch(num){
				case 0 :
					return 0.4;
				case 1 :
					return 0.7;
				case 2 :
					return 0.3;
				case 3 :
					return 0.25;
				case 4 :
					return 0.7;
				case 5 :
					return 0.7;
				case 6 :
					return 0.2;
				case 7 :
					return 0.25;
			}
		}	if(job==pow(6)){
			switch(num){
				case 0 :
					return 0.5;
				case 1 :
					return 0.45;
				case 2 :
					return 0.55;
				case 3 :
					return 0.4;
				case 4 :
					return 0.5;
				case 5 :
					return 0.3;
				case 6 :
					return 0.45;
				case 7 :
					return 0.35;
			}
		}	if(job==pow(7)){
			switch(num){
				case 0 :
					return 0.45;
				case 1 :
					return 0.4;
				case 2 :
					return 0.5;
				case 3 :
					return 0.5;
				case 4 :
					return 0.45;
				case 5 :
					return 0.65;
				case 6 :
					return 0.25;
				case 7 :
					return 0.3;
			}
		}	if(job==pow(8)){
			switch(num){
				case 0 :
					return 0.45;
				case 1 :
					return 0.45;
				case 2 :
					return 0.45;
				case 3 :
					return 0.45;
				case 4 :
					return 0.45;
				case 5 :
					return 0.45;
				case 6 :
					return 0.4;
				case 7 :
					return 0.4;
			}
		}
		return 0.0;
	}

	/**
	 * When Main.end is set, only the logo and the closing line are drawn. Otherwise the header and
	 * party status always appear, followed by the body layout that drawnumber selects.
	 */
	void draw(Graphics g){
		if(JLabyrinthFinal.Main.end){
			g.drawImage(JLabyrinthFinal.Main.logo,0,70,JLabyrinthFinal.Main);
			g.drawString("　　　　　　　 the end... 　　　　　　　",220,400);
		}else{
			JLFdrawSystem(g,system);
			JLFdrawMemberStatus(g);
			if(drawnumber==-1){
				JLFdrawMessage(g);
			}
			if(drawnumber==5){
				JLFdrawMain5(g);
			}
			if(drawnumber==8){
				JLFdrawMain8(g);
			}
			if(drawnumber==10){
				JLFdrawMain10(g);
			}
		}
	}
}
