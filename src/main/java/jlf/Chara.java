/*
 * Holds one battle character's stats, status flags and counters, with helpers that read or change
 * them. guard, parry and protect raise defense or speed in place, and gu_c, pa_c and pr_c take
 * those raises back. The boost is undone only by that matching method, so each raise must be
 * paired with its clear. Status turns the flags into a short string of one-character markers.
 * Static helpers give element names and damage multipliers and scan a raw list of characters for
 * living or dead members.
 */
package jlf;

import java.util.ArrayList;

// キャラクタークラス
class Chara {
	String Name;
	byte LV;
	int MAXHP,MAXMP,HP,MP;
	int KOUGEKI,BOUGYO,MKOUGEKI,MBOUGYO;
	int HAYASA,UN;
	byte Element;
	int Turn;
	boolean takara=true;
	byte syuzoku;
	boolean fushi,ryuu,kyojin;
	Item Takara;
	boolean tobidasu,tobinoku;
	boolean Life=true;
	boolean Gu=false,Pa=false,Fr=false,Si=false,Sl=false,We=false,Pr=false,Fl=false,
	Aq=false,Ea=false,Fi=false,Ai=false,Da=false,Li=false;
	byte Ha=0,Wa=0,Sh=0,Ba=0,Ra=0;
	boolean Qu=false,Ge=false,Re=false,Au=false,Ke=false,De=false,Cr=false,Al=false;
	// Gu守る Pa避ける Fr凍,Si黙,Sl遅,We弱,Pr挑発,Fl眩
	// Aq水,Ea地,Fi火,Ai風,Da闇,Li光
	// Ha固,Wa壁,Sh盾,Ba膜,Ra虹
	// Qu速,Ge天,Re治,Au気合,Ke耐,De防御,Cr壊,Al無防備

	int Exp;

	// HP,MPを0～最大値の範囲に補正
	void HP_syuusei(){HP=HP>MAXHP?MAXHP:HP<0?0:HP;}
	/**
	 * Clamps MP into 0..MAXMP like the HP version, e.g. MAXMP 50 with MP 60 becomes 50 and MP -3
	 * becomes 0.
	 */
	void MP_syuusei(){MP=MP>MAXMP?MAXMP:MP<0?0:MP;}
	String HP_MAXHP(){
		return "";
	}
	String MP_MAXMP(){
		return "";
	}

	/**
	 * Builds the markers in a fixed order, and some flags hide others: guard and parry are hidden
	 * while frozen, haste while slowed, 天 while silenced, and 防 shows only without 無, 固 or 挑.
	 */
	String Status(){
		String s="";
		if(Gu&&!Fr)s+="守";
		if(Pa&&!Fr)s+="避";
		if(Pr)s+="挑";
		if(Fr)s+="凍";
		if(Ha>0)s+="固";
		if(Sl)s+="遅";
		if(Qu&&!Sl)s+="速";
		if(Si)s+="黙";
		if(Ge&&!Si)s+="天";
		if(We)s+="弱";
		if(Fl)s+="眩";
		if(Aq)s+="水";
		if(Ea)s+="地";
		if(Fi)s+="火";
		if(Ai)s+="風";
		if(Da)s+="闇";
		if(Li)s+="光";
		if(Wa>0)s+="壁";
		if(Sh>0)s+="盾";
		if(Ba>0)s+="膜";
		if(Ra>0)s+="虹";
		if(Re)s+="治";
		if(Au)s+="気";
		if(Ke)s+="耐";
		if(Cr)s+="壊";
		if(De&&!Al&&Ha==0&&!Pr)s+="防";
		if(Al)s+="無";
		return s;
	}

	/**
	 * Any code outside 0..6 gets the same name as 0.
	 */
	static String e_name(byte i){
		switch(i){
			case 0:return "無";
			case 1:return "水";
			case 2:return "地";
			case 3:return "火";
			case 4:return "風";
			case 5:return "闇";
			case 6:return "光";
		}
		return "無";
	}

	/**
	 * Gives 1.5 for the pairs 1-3, 2-4 and 5-6 in either order, 0.5 for equal codes and 1
	 * otherwise, e.g. (1,3) is 1.5, (3,3) is 0.5 and (0,3) is 1.
	 */
	static double e_hantei(int i,int ii){
		if(i==1&&ii==3||i==2&&ii==4||i==3&&ii==1||i==4&&ii==2||i==5&&ii==6||i==6&&ii==5)return 1.5;
		else if(i==ii)return 0.5;
		return 1;
	}

	/**
	 * Clamps Turn into 0..100, e.g. 150 gives 100 and -5 gives 0.
	 */
	int turn_g(){return Turn>100?100:Turn<0?0:Turn;}

	/**
	 * With De set, only Al is raised and defense stays as it is. Otherwise both defenses double,
	 * which gu_c halves once, so guarding twice without gu_c between doubles them twice.
	 */
	void guard(){
		if(De){Al=true;}
		else{
			Gu=true;
			BOUGYO*=2;
			MBOUGYO*=2;
		}
	}

	/**
	 * The +100 speed stays until pa_c removes it.
	 */
	void parry(){
		Pa=true;
		HAYASA+=100;
	}

	/**
	 * Clears guard, parry and any earlier protect first so the doubling starts from base values,
	 * e.g. BOUGYO 40 guarded to 80 goes back to 40 and then becomes 80, not 160.
	 */
	void protect(){
		gu_c();
		pa_c();
		pr_c();
		Ha=2;
		BOUGYO*=2;
		MBOUGYO*=2;
	}

	/**
	 * Halves only when Gu is set, so the boost is undone exactly once. Any Al flag is dropped as
	 * well.
	 */
	void gu_c(){
		if(Gu){
			Gu=false;
			BOUGYO/=2;
			MBOUGYO/=2;
		}
		if(Al){Al=false;}
	}

	void pa_c(){
		if(Pa){
			Pa=false;
			HAYASA-=100;
		}
	}

	void pr_c(){
		if(Ha>0){
			Ha=0;
			BOUGYO/=2;
			MBOUGYO/=2;
		}
	}

	/**
	 * Clears buffs, element flags and barrier counters, and uses pr_c so protect's doubled defense
	 * is restored. Gu, Pa and the ailments are left alone.
	 */
	void release(){
		Cr=false;De=false;Ke=false;Au=false;Re=false;Ge=false;Qu=false;Li=false;Da=false;Ai=false;Fi=false;Ea=false;Aq=false;Ra=0;Ba=0;Sh=0;Wa=0;pr_c();
	}

	/**
	 * Clears ailments except freeze, which only gu_c/pa_c-style code or direct writes change.
	 */
	void refresh(){
		Fl=false;Pr=false;We=false;Si=false;Sl=false;
	}

	/**
	 * Stops at the first living character. An empty list gives false, and a non-Chara element
	 * throws ClassCastException.
	 */
	static boolean seizonhantei(ArrayList list){
		boolean life = false;
		for(int i = 0; i < list.size() && !life; i++){
			Chara chara = (Chara)list.get(i);
			if(chara.Life)life = true;
		}
		return life;
	}

	/**
	 * Stops at the first dead character. An empty list gives false.
	 */
	static boolean shibouhantei(ArrayList list){
		boolean dead = false;
		for(int i = 0; i < list.size() && !dead; i++){
			Chara chara = (Chara)list.get(i);
			if(!chara.Life)dead = true;
		}
		return dead;
	}

	/**
	 * Stops counting at two, so this is true when at least two members are alive.
	 */
	static boolean hutarihantei(ArrayList list){
		int hutari = 0;
		for(int i = 0; i < list.size() && hutari < 2; i++){
			Chara chara = (Chara)list.get(i);
			if(chara.Life)hutari ++;
		}
		return hutari == 2;
	}
}
