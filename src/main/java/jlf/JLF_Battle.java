/*
 * Runs one turn-based fight between the shared party and enemies read from jlf_data/T files.
 * Battle_Main fills teki and calls tsugi, which moves m_taisyou through the living members so each
 * picks a command through KeyPressed and the list and target helpers. The picks are kept in
 * syurui, taisyou, item_n and k_mahou, indexed by party position. When the last member has chosen,
 * junbi sorts everyone by speed into junban, and each Z press makes koudou play one actor, using
 * kougeki, damage and kaifuku. shinkou tells KeyPressed which stage is live and drawnumber tells
 * draw what to paint; victory ends in shouri, and escape or victory return through modoru.
 */
package jlf;

import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.util.ArrayList;

/**
 * A battle. shinkou: 0 command, 1 enemy target, 2 spell list, 3 member target, 4 special attack
 * list, 5 item list, 10 the actions one message at a time, 20 victory, 30 defeat.
 */
class JLF_Battle extends Drawer{
	/**
	 * Top line drawn by JLFdrawSystem: the current prompt, the highlighted spell's effect, or the
	 * stage title.
	 */
	String system="";
	byte shinkou;
	/**
	 * Which area draw paints: 8 or 10 for the choice lists, -1 for the action messages, 0 for
	 * none. It is always set together with shinkou.
	 */
	byte drawnumber;
	/**
	 * The same list object as JLabyrinthFinal.Main.party, so HP, Life and stat changes made here
	 * apply to the party itself.
	 */
	ArrayList party=JLabyrinthFinal.Main.party;
	/**
	 * Enemies are never removed during the fight; a fallen one only gets Life false, so the
	 * indexes stored in taisyou stay valid.
	 */
	ArrayList teki=new ArrayList();
	/**
	 * Party index of the member now choosing: -1 before the first member, and party.size() once
	 * every member has chosen.
	 */
	byte m_taisyou;
	// 味方ごとのコマンド。syurui 0たたかう 1魔法 2特殊攻撃 3守る 4避ける 5アイテム 6逃げる
	byte[] syurui=new byte[4];
	/**
	 * Chosen target per member: an index into teki for attacks and attack spells, and an index
	 * into party for healing, protect and items.
	 */
	byte[] taisyou=new byte[4];
	byte[] item_n=new byte[4];
	Mahou[] k_mahou=new Mahou[4];
	/**
	 * The spells or special attacks from the last listing, in the same order as text, ten at most.
	 */
	Mahou[] ichiran=new Mahou[10];
	/**
	 * Acting order for the current round; koudou takes entries from the front.
	 */
	ArrayList junban=new ArrayList();
	/**
	 * Set only by a successful escape roll; checked on the next Z and in modoru.
	 */
	boolean nigeta;

	void Battle_Main(){
		JLabyrinthFinal.Main.battle=true;
		JLabyrinthFinal.Main.dungeon=false;
		if(JLabyrinthFinal.boss){
			teki.add(teki_yomikomi(100));
		}else{
			// 階の敵T<階>1～T<階>3から1～3体
			int kazu=1+(int)(Math.random()*3);
			for(int i=0;i<kazu;i++){
				// On floor 2 this picks ids 21, 22 or 23, each enemy drawn separately.
				teki.add(teki_yomikomi(JLabyrinthFinal.Main.floor_n*10+1+(int)(Math.random()*3)));
			}
		}
		// -1, so the pre-increment in tsugi starts at member 0.
		m_taisyou=-1;
		tsugi();
	}

	/**
	 * Reads a header string, the id as a short, the name, the level, the eight int stats in the
	 * order below, the element, the experience and a treasure item id. If the header or id does
	 * not match, or reading fails, the Chara is returned with only its default values. HP and MP
	 * start full.
	 */
	Chara teki_yomikomi(int id){
		Chara chara=new Chara();
		DataInputStream dis=null;
		try{
			dis=new DataInputStream(new BufferedInputStream(new FileInputStream("jlf_data/T"+id)));
			if(dis.readUTF().equals("JLFtekifile_made_by_maker")&&dis.readShort()==id){
				chara.Name=dis.readUTF();
				chara.LV=dis.readByte();
				chara.MAXHP=dis.readInt();
				chara.MAXMP=dis.readInt();
				chara.KOUGEKI=dis.readInt();
				chara.BOUGYO=dis.readInt();
				chara.MKOUGEKI=dis.readInt();
				chara.MBOUGYO=dis.readInt();
				chara.HAYASA=dis.readInt();
				chara.UN=dis.readInt();
				chara.Element=dis.readByte();
				chara.Exp=dis.readInt();
				byte takara=dis.readByte();
				// Treasure id 0 means no treasure, but Takara is still built from it.
				chara.takara=takara!=0;
				chara.Takara=new Item(takara);
				chara.HP=chara.MAXHP;
				chara.MP=chara.MAXMP;
			}
		}catch(Exception e){
		}
		try{
			dis.close();
		}catch(Exception e){
		}
		return chara;
	}

	/**
	 * The next living member picks a command. When all have picked, the round's actions begin.
	 */
	void tsugi(){
		// Skips fallen members. From -1, with member 0 fallen and member 1 alive, the loop stops
		// at 1.
		do{
			m_taisyou++;
		}while(m_taisyou<party.size()&&!((Chara)party.get(m_taisyou)).Life);
		// Running past the end of the party means every living member has chosen, so the round's
		// actions begin.
		if(m_taisyou<party.size()){
			command();
		}else{
			junbi();
			koudou();
		}
	}

	/**
	 * The index picked from this list is stored directly as the syurui code, so text[0] to text[6]
	 * must stay in the order of that code list. X in any choosing stage returns here for the same
	 * member.
	 */
	void command(){
		Mikata mikata=(Mikata)party.get(m_taisyou);
		shinkou=0;
		sentakushi=0;
		drawnumber=8;
		system=mikata.Name+"の行動　TG"+mikata.turn_g();
		text[0]="たたかう";
		text[1]="魔法";
		text[2]="特殊攻撃";
		text[3]="守る";
		text[4]="避ける";
		text[5]="アイテム";
		text[6]="逃げる";
		s_limit=7;
		text_clear(7);
	}

	void KeyPressed(int key){
		if(shinkou<10&&(key==KeyEvent.VK_UP||key==KeyEvent.VK_DOWN)){
			// Up adds s_limit-1 instead of subtracting 1, so the cursor wraps without going
			// negative: with 7 entries, 0 becomes (0+6)%7 = 6.
			sentakushi=(byte)((sentakushi+(key==KeyEvent.VK_UP?s_limit-1:1))%s_limit);
			if(shinkou==2||shinkou==4){
				system=ichiran[sentakushi].get_effect((Chara)party.get(m_taisyou));
			}
		}
		// ×でコマンド選択に戻る
		if(key==KeyEvent.VK_X&&shinkou>0&&shinkou<10){
			command();
		}
		if(key!=KeyEvent.VK_Z){
			return;
		}
		if(shinkou==0){
			Mikata mikata=(Mikata)party.get(m_taisyou);
			// Stored before the branch. If the choice is refused (no items, no usable spells), the
			// stage stays 0 and the next pick overwrites this value.
			syurui[m_taisyou]=sentakushi;
			if(sentakushi==0){
				teki_sentaku();
			}else if(sentakushi==1||sentakushi==2){
				mahou_ichiran(mikata,sentakushi==2);
			}else if(sentakushi==3){
				// Guard and parry take effect when chosen, not when the member's turn comes; the
				// later action only prints a message.
				mikata.guard();
				tsugi();
			}else if(sentakushi==4){
				mikata.parry();
				tsugi();
			}else if(sentakushi==5){
				// Lists carried items up to the first empty slot (id 0), eight at most.
				int n=0;
				while(n<8&&mikata.item[n].get_id()!=0){
					text[n]=mikata.item[n].get_name();
					n++;
				}
				if(n==0){
					system="アイテムを持っていません";
				}else{
					shinkou=5;
					sentakushi=0;
					s_limit=(byte)n;
					text_clear(n);
					system="アイテムを選択してください";
				}
			}else if(JLabyrinthFinal.boss){
				system="ボスからは逃げられない！";
			}else{
				tsugi();
			}
		}else if(shinkou==1||shinkou==3){
			// A blank entry, such as a fallen enemy in the target list, cannot be confirmed.
			if(!text[sentakushi].equals("")){
				taisyou[m_taisyou]=sentakushi;
				tsugi();
			}
		}else if(shinkou==2||shinkou==4){
			k_mahou[m_taisyou]=ichiran[sentakushi];
			// m1 1 marks a spell aimed at an enemy; any other value goes to choosing a member.
			if(ichiran[sentakushi].get_m1()==1){
				teki_sentaku();
			}else{
				mikata_sentaku();
			}
		}else if(shinkou==5){
			item_n[m_taisyou]=sentakushi;
			mikata_sentaku();
		}else if(shinkou==10){
			if(nigeta){
				modoru();
			}else if(!Chara.seizonhantei(teki)){
				shouri();
			}else if(!Chara.seizonhantei(party)){
				serif[0]="全滅した……";
				serif_clear(1);
				shinkou=30;
			}else{
				koudou();
			}
		}else if(shinkou==20){
			// Defeating the boss does not return to the dungeon; it switches to JLF_Making with
			// the logo and the opening music.
			if(JLabyrinthFinal.boss){
				// ボスを倒すとエンディング
				JLabyrinthFinal.Main.end=true;
				JLabyrinthFinal.Main.logo=new javax.swing.ImageIcon(JLabyrinthFinal.class.getResource("img/jlf_logo.jpg")).getImage();
				JLabyrinthFinal.Main.JLF_Event=new JLF_Making();
				JLabyrinthFinal.Main.bgm_change("opening");
			}else{
				modoru();
			}
		}else if(shinkou==30){
			JLabyrinthFinal.Main.restart();
		}
	}

	/**
	 * Lists enemies by name, with fallen ones blank, and starts the cursor on the first living
	 * enemy.
	 */
	void teki_sentaku(){
		shinkou=1;
		sentakushi=0;
		drawnumber=8;
		system="対象を選択してください";
		for(int i=0;i<teki.size();i++){
			Chara chara=(Chara)teki.get(i);
			text[i]=chara.Life?chara.Name:"";
		}
		s_limit=(byte)teki.size();
		text_clear(s_limit);
		// Needs at least one living enemy to stop inside the list. Up and Down can still land on
		// blank entries, which Z then ignores.
		while(text[sentakushi].equals("")){
			sentakushi++;
		}
	}

	void mikata_sentaku(){
		shinkou=3;
		sentakushi=0;
		drawnumber=8;
		system="対象を選択してください";
		JLFMember();
	}

	/**
	 * Spells and special magic that shiyouhantei allows, or the special attacks that the turn
	 * gauge pays for.
	 */
	void mahou_ichiran(Mikata mikata,boolean tokusyu){
		// Normal spells come from both mahou and t_mahou, special attacks only from t_kougeki;
		// each array has eight slots.
		Mahou[][] moto=tokusyu?new Mahou[][]{mikata.t_kougeki}:new Mahou[][]{mikata.mahou,mikata.t_mahou};
		int n=0;
		for(int i=0;i<moto.length;i++){
			for(int j=0;j<8;j++){
				Mahou mahou=moto[i][j];
				// Skips null slots and spells without a name, and stops adding once ichiran holds
				// ten. A special attack is listed when turn_g() is at least its get_MP(), which
				// serves as its gauge cost.
				if(n<10&&mahou!=null&&mahou.get_name()!=null
						&&(tokusyu?mikata.turn_g()>=mahou.get_MP():mahou.shiyouhantei(mikata))){
					ichiran[n]=mahou;
					text[n++]=mahou.get_name();
				}
			}
		}
		if(n==0){
			system=tokusyu?"使える特殊攻撃がありません":"使える魔法がありません";
		}else{
			shinkou=(byte)(tokusyu?4:2);
			sentakushi=0;
			drawnumber=10;
			s_limit=(byte)n;
			text_clear(n);
			// Shows the effect of the first entry, where the cursor starts.
			system=ichiran[0].get_effect(mikata);
		}
	}

	/**
	 * Orders the living members and enemies by HAYASA*haba(0.1), fastest first.
	 */
	void junbi(){
		// Insertion sort. Each value is placed after every stored value that is greater or equal,
		// so ties keep party-before-enemy order; rolled speeds 30, 50, 40 end as 50, 40, 30.
		// Fallen characters are sorted in too, and koudou skips them.
		ArrayList hayasa=new ArrayList();
		ArrayList subete=new ArrayList(party);
		subete.addAll(teki);
		junban.clear();
		for(int i=0;i<subete.size();i++){
			Chara chara=(Chara)subete.get(i);
			double h=chara.HAYASA*haba(0.1);
			int j=0;
			while(j<hayasa.size()&&(Double)hayasa.get(j)>=h){
				j++;
			}
			junban.add(j,chara);
			hayasa.add(j,h);
		}
		system="　　　　　　　　 戦闘";
		shinkou=10;
		// -1 makes draw show the action messages instead of a list.
		drawnumber=-1;
		s_limit=0;
	}

	/**
	 * The next action as its own message. With none left the round ends.
	 */
	void koudou(){
		serif_clear(0);
		while(junban.size()>0){
			Chara chara=(Chara)junban.remove(0);
			// A character that fell earlier this round is skipped without a message.
			if(chara.Life){
				if(party.contains(chara)){
					mikata_koudou(party.indexOf(chara));
				}else{
					// 敵は生きている味方をランダムに攻撃
					Chara mikata;
					// Relies on at least one living member to end the loop.
					do{
						mikata=(Chara)party.get((int)(Math.random()*party.size()));
					}while(!mikata.Life);
					serif[0]=chara.Name+"の攻撃！";
					kougeki(chara,mikata,null);
				}
				// Only one actor per call; the next Z in stage 10 calls again.
				return;
			}
		}
		// ターン終了
		for(int i=0;i<party.size();i++){
			Mikata mikata=(Mikata)party.get(i);
			mikata.gu_c();
			mikata.pa_c();
			if(mikata.Ha==1){
				mikata.pr_c();
			}else if(mikata.Ha>1){
				mikata.Ha--;
			}
			if(mikata.Life){
				mikata.Turn+=10;
			}
		}
		// The next round's choosing starts again from member 0.
		m_taisyou=-1;
		tsugi();
	}

	void mikata_koudou(int i){
		Mikata mikata=(Mikata)party.get(i);
		Mahou mahou=k_mahou[i];
		if(syurui[i]==0){
			serif[0]=mikata.Name+"の攻撃！";
			kougeki(mikata,nerai(taisyou[i]),null);
		}else if(syurui[i]==1||syurui[i]==2){
			serif[0]=mikata.Name+"の"+mahou.get_name()+"！";
			if(syurui[i]==1){
				// A spell pays MP through shiyouMP. A special attack pays from the gauge: Turn
				// becomes turn_g() minus its get_MP() cost.
				mikata.MP-=mahou.shiyouMP(mikata);
			}else{
				mikata.Turn=mikata.turn_g()-mahou.get_MP();
			}
			// Only normal spells can fail, and their MP is already spent when they do. Special
			// attacks never roll.
			if(syurui[i]==1&&Math.random()>=mahou.get_seikou()){
				serif[1]="しかし失敗した";
			}else if(mahou.get_m1()==1){
				kougeki(mikata,nerai(taisyou[i]),mahou);
			}else{
				// m1 2 heals m2 plus MKOUGEKI*2; with m2 30 and MKOUGEKI 10 that is 50. Any other
				// m1 passes 0, which kaifuku treats as protect.
				kaifuku((Chara)party.get(taisyou[i]),mahou.get_m1()==2?mahou.get_m2()+mikata.MKOUGEKI*2:0);
			}
		}else if(syurui[i]==3){
			serif[0]=mikata.Name+"は身を守っている";
		}else if(syurui[i]==4){
			serif[0]=mikata.Name+"は攻撃に備えている";
		}else if(syurui[i]==5){
			// get_Item takes the item out of the slot, so it is used up even if kaifuku finds the
			// target fallen.
			Item item=mikata.get_Item(item_n[i]);
			serif[0]=mikata.Name+"は"+item.get_name()+"を使った";
			kaifuku((Chara)party.get(taisyou[i]),item.get_effect());
		}else{
			serif[0]=mikata.Name+"は逃げ出した";
			// A failed escape still uses the member's action.
			nigeta=Math.random()<0.5;
			if(!nigeta){
				serif[1]="しかし回り込まれた";
			}
		}
	}

	/**
	 * Heals the member by ryou, or with ryou 0 protects it. A fallen member is not helped.
	 */
	void kaifuku(Chara chara,int ryou){
		if(!chara.Life){
			serif[1]="しかし効果がなかった";
		}else if(ryou>0){
			chara.HP+=ryou;
			chara.HP_syuusei();
			serif[1]=chara.Name+"のHPが"+ryou+"回復した";
		}else{
			chara.protect();
			serif[1]=chara.Name+"は守りを固めた";
		}
	}

	// 狙った敵が倒れていれば別の敵を狙う
	Chara nerai(int n){
		Chara chara=(Chara)teki.get(n);
		// Picks enemies at random until it finds a living one; relies on one existing.
		while(!chara.Life){
			chara=(Chara)teki.get((int)(Math.random()*teki.size()));
		}
		return chara;
	}

	void kougeki(Chara chara,Chara aite,Mahou mahou){
		// 速い相手ほどよくかわす
		if(mahou==null&&Math.random()<(aite.HAYASA-chara.HAYASA)/200.0){
			serif[1]=aite.Name+"はかわした";
			return;
		}
		int d=damage(chara,aite,mahou);
		aite.HP-=d;
		aite.HP_syuusei();
		serif[1]=aite.Name+"に"+d+"のダメージ";
		// The target falls only when its HP ends at exactly 0 after HP_syuusei.
		if(aite.HP==0){
			aite.Life=false;
			serif[2]=aite.Name+"は倒れた";
		}
	}

	/**
	 * Physical damage is KOUGEKI*2-BOUGYO. A spell does MKOUGEKI*2-MBOUGYO plus m2, a special
	 * attack (seikou below 0) the physical figure plus m2, both times e_hantei of the id's tens
	 * digit. Always haba(0.1) and at least 1.
	 */
	int damage(Chara chara,Chara aite,Mahou mahou){
		// The physical figure is computed first, because special attacks reuse it.
		double d=chara.KOUGEKI*2-aite.BOUGYO;
		if(mahou!=null){
			d=(mahou.get_seikou()<0?d:chara.MKOUGEKI*2-aite.MBOUGYO)+mahou.get_m2();
			// The element is the id's tens digit: id 31 gives 3.
			d*=Chara.e_hantei(mahou.get_id()%100/10,aite.Element);
		}
		int dmg=(int)(d*haba(0.1));
		// The cast truncates. The floor of 1 keeps a hit from doing 0 damage or healing when
		// defence is higher.
		return dmg<1?1:dmg;
	}

	// 戦闘の終わりに守る、避ける、補助効果を解く
	void kaihou(){
		for(int i=0;i<party.size();i++){
			Mikata mikata=(Mikata)party.get(i);
			mikata.gu_c();
			mikata.pa_c();
			mikata.release();
			mikata.refresh();
		}
	}

	/**
	 * Sums Exp over every enemy, and each living member gains the whole sum, not a share.
	 */
	void shouri(){
		kaihou();
		int exp=0;
		for(int i=0;i<teki.size();i++){
			exp+=((Chara)teki.get(i)).Exp;
		}
		text_clear(0);
		text[0]="戦闘に勝利した";
		text[1]=exp+"の経験値を得た";
		int gyou=2;
		for(int i=0;i<party.size();i++){
			Mikata mikata=(Mikata)party.get(i);
			if(mikata.Life){
				mikata.Exp+=exp;
				// 上がったレベルごとにジョブの成長値を足す
				for(int lv=mikata.LV;lv<Mikata.LEVEL(mikata.Exp);lv++){
					mikata.hp+=mikata.job.get_maxhp();
					mikata.mp+=mikata.job.get_maxmp();
					mikata.chikara+=mikata.job.get_chikara();
					mikata.tairyoku+=mikata.job.get_tairyoku();
					mikata.maryoku+=mikata.job.get_maryoku();
					mikata.seishin+=mikata.job.get_seishin();
					mikata.hayasa+=mikata.job.get_hayasa();
					mikata.un+=mikata.job.get_un();
				}
				if(Mikata.LEVEL(mikata.Exp)>mikata.LV){
					text[gyou++]=mikata.Name+"はLV"+Mikata.LEVEL(mikata.Exp)+"になった";
				}
				mikata.set_all();
			}
			// Every member is saved, fallen ones included.
			Mikata.Writing(mikata);
		}
		// 宝は袋が99個未満の間だけ
		for(int i=0;i<teki.size();i++){
			Chara chara=(Chara)teki.get(i);
			if(chara.takara&&JLabyrinthFinal.Main.item.size()<99){
				JLabyrinthFinal.Main.item.add(chara.Takara);
				text[gyou++]=chara.Takara.get_name()+"を手に入れた";
			}
		}
		// Saves the money, the bag with any new treasure, and the flags.
		JLabyrinthFinal.Writing();
		system="　　　　　　　　 勝利";
		shinkou=20;
		drawnumber=0;
	}

	void modoru(){
		// A victory has already run kaihou in shouri; an escape needs it here.
		if(nigeta){
			kaihou();
		}
		// Resumes the JLF_Dungeon instance that sentou stored, so the party keeps its floor
		// position and facing.
		JLabyrinthFinal.Main.JLF_Event=JLabyrinthFinal.Main.Dungeon;
		JLabyrinthFinal.Main.battle=false;
		JLabyrinthFinal.Main.dungeon=true;
		JLabyrinthFinal.Main.bgm_change("dungeon");
	}

	void draw(Graphics g){
		JLFdrawSystem(g,system);
		JLFdrawMemberStatus(g);
		for(int i=0;i<party.size();i++){
			JLFdrawStatus2(g,(Chara)party.get(i),i*200,400);
		}
		// The victory screen replaces the enemy box and the lists.
		if(shinkou==20){
			JLFdrawEnd(g);
			return;
		}
		JLFdrawRect(g,600,260,200,140);
		for(int i=0;i<teki.size();i++){
			Chara chara=(Chara)teki.get(i);
			if(chara.Life){
				// Each enemy keeps the row of its index, so a fallen one leaves a gap.
				g.drawString(chara.Name,620,300+i*30);
			}
		}
		if(drawnumber==-1){
			JLFdrawMessage(g);
		}
		if(drawnumber==8){
			JLFdrawMain8(g);
		}
		if(drawnumber==10){
			JLFdrawMain10(g);
		}
	}
}
