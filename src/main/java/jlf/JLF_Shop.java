/*
 * Runs the town screen as a state machine. shinkou holds the current step and sentakushi the
 * highlighted row, and each Z press goes to the handler picked by shinkou's tens digit: 0 is the
 * town menu, 1x the general store, 2x the inn and 3x the church. Each handler rewrites the system
 * message, the text rows, s_limit and drawnumber, and draw() reads these to paint the screen.
 * Buying, selling, resting and reviving change the global money, party and item list, then call
 * the save routines. Town rows 0 and 4 hand control to a new JLF_Making or JLF_Dungeon installed
 * as JLF_Event.
 */
package jlf;

import java.awt.Graphics;
import java.awt.event.KeyEvent;

class JLF_Shop extends Drawer{
    /**
     * Status line drawn at the top by draw(); every step overwrites it, and the up/down handlers
     * overwrite it with a price while buying or selling.
     */
    String system="";
    /**
     * Step code: 0 town menu, 10 store action menu, 11–15 the five buy lists, 16 store message
     * before returning to town, 17 sell list, 20 inn, 31 church revival choice, 32 church message
     * before returning to town.
     */
    byte shinkou=0;
    //描画する選択肢の形式
    byte drawnumber;
    /**
     * Zero-based page of the sell list; each page shows nine items, so row sentakushi maps to item
     * index sentakushi-1+page*9.
     */
    byte page;
    /**
     * Resets every screen flag and row to the town menu, so X can come back here from any step
     * with dungeon and making modes switched off.
     */
    void Shop_Main(){
        //街の画面を初期化する
        JLabyrinthFinal.Main.making=false;
        JLabyrinthFinal.Main.dungeon=false;
        JLabyrinthFinal.Main.shop=true;
        system=" 　　　　　　　　街";
        shinkou=0;
        sentakushi=0;
        drawnumber=5;
        text[0]="アジト";
        text[1]="よろず屋";
        text[2]="宿屋";
        text[3]="教会";
        text[4]="ダンジョンへ向かう";
        s_limit=5;
        text_clear(5);
        page=0;
    }
    /**
     * Up and down wrap the cursor within 0..s_limit-1; when s_limit is 0, neither wrap branch
     * moves it.
     */
    void KeyPressed(int key){
        if(key==KeyEvent.VK_UP){//↑キー
            if(sentakushi!=0){
                sentakushi-=1;
            }else if(sentakushi==0&&s_limit>0){
                sentakushi=(byte)(s_limit-1);
            }
            // In a buy list, row 0 is the next-list row, so only rows 1–9 show a price, looked up
            // through item_id with list shinkou-11.
            if(shinkou>=11&&shinkou<=15){
                if(sentakushi==0){
                    system="買うアイテムを選択してください";
                }else{
                Item ai=new Item(item_id(shinkou-11,sentakushi));
                system=ai.get_g()+"G　　所持金"+JLabyrinthFinal.Main.money+"G";
                }
            }
            // Selling shows half the item's price, using the same integer halving as the sale
            // itself; a 75G item shows and sells for 37G.
            if(shinkou==17){
                if(sentakushi==0){
                    system="売るアイテムを選択してください";
                }else{
                    Item ai=(Item)JLabyrinthFinal.Main.item.get(sentakushi-1+page*9);
                    system=(ai.get_g()/2)+"G　　所持金"+JLabyrinthFinal.Main.money+"G";
                }
            }
        }
        if(key==KeyEvent.VK_DOWN){//↓キー
            if(sentakushi<s_limit-1){
                sentakushi+=1;
            }else if(sentakushi==s_limit-1&&s_limit>0){
                sentakushi=0;
            }
            if(shinkou>=11&&shinkou<=15){
                if(sentakushi==0){
                    system="買うアイテムを選択してください";
                }else{
                Item ai=new Item(item_id(shinkou-11,sentakushi));
                system=ai.get_g()+"G　　所持金"+JLabyrinthFinal.Main.money+"G";
                }
            }
            if(shinkou==17){
                if(sentakushi==0){
                    system="売るアイテムを選択してください";
                }else{
                    Item ai=(Item)JLabyrinthFinal.Main.item.get(sentakushi-1+page*9);
                    system=(ai.get_g()/2)+"G　　所持金"+JLabyrinthFinal.Main.money+"G";
                }
            }
        }
        // Z dispatches on the tens digit: step 17 gives 1, so it reaches yorozuya, and steps 31
        // and 32 both reach kyoukai.
        if(key==KeyEvent.VK_Z){
            if(shinkou==0){
                main_bunki();
            }else if(shinkou/10==1){
                yorozuya();
            }else if(shinkou/10==2){
                yadoya();
            }else if(shinkou/10==3){
                kyoukai();
            }
        }
        // X abandons whatever step is open and returns to the town menu.
        if(key==KeyEvent.VK_X){// ×
            Shop_Main();
        }
    }
    /**
     * Rows 0 and 4 leave the town by installing a new event object as JLF_Event and switching
     * music. Rows 1–3 call the matching handler while shinkou is still 0, which makes that handler
     * show its first screen.
     */
    void main_bunki(){
        if(sentakushi==0){
            JLF_Making jlfm=new JLF_Making();
            jlfm.Making_Main();
            JLabyrinthFinal.Main.JLF_Event=jlfm;
            JLabyrinthFinal.Main.bgm_change("opening");
            gc_start();
        }else if(sentakushi==1){
            yorozuya();
        }else if(sentakushi==2){
            yadoya();
        }else if(sentakushi==3){
            kyoukai();
        }else if(sentakushi==4){
            JLF_Dungeon jlfd=new JLF_Dungeon();
            jlfd.Dungeon_Main();
            JLabyrinthFinal.Main.JLF_Event=jlfd;
            JLF_Main.se_kaidan.play();
            JLabyrinthFinal.Main.bgm_change("dungeon");
            gc_start();
        }
    }
    /**
     * Step 0 lists the party, step 31 revives the chosen dead member for 100G, and step 32 goes
     * back to town on the next Z.
     */
    void kyoukai(){
            //教会
            if(shinkou==0){
                boolean shishaari=Chara.shibouhantei(JLabyrinthFinal.Main.party);
                if(shishaari){
                    system="一人100Gで復活させます";
                    shinkou=31;
                    sentakushi=0;
                    drawnumber=5;
                    
                    // Only dead members get a name, so rows for living members are blank, and
                    // so are the rows past the party's size.
                    for(int i=0;i<4;i++){
                        Mikata mk=(i<JLabyrinthFinal.Main.party.size())?(Mikata)JLabyrinthFinal.Main.party.get(i):null;
                        text[i]=(mk!=null&&!mk.Life)?mk.Name:"";
                    }
                    // s_limit is the party size, so the cursor can rest on the blank row of a
                    // living member; Z there leaves shinkou at 31 and does nothing. For example,
                    // three members with only the second one dead give the rows "", name, "", ""
                    // and s_limit 3.
                    s_limit=(byte)JLabyrinthFinal.Main.party.size();
                    text[4]="所持金"+JLabyrinthFinal.Main.money+"G";
                    text_clear(5);
                }else{
                    system="死者が一人もいません";
                    drawnumber=0;
                    shinkou=32;
                }
            }else if(shinkou==31){
                // Money is checked only once the chosen member is known to be dead; either outcome
                // clears the choices and moves to step 32.
                Mikata mk=(Mikata)JLabyrinthFinal.Main.party.get(sentakushi);
                if(mk.Life==false){
                    if(JLabyrinthFinal.Main.money>=100){
                        // Revival restores full HP but leaves MP as it was; the member and then
                        // the global save are written.
                        mk.HP=mk.MAXHP;
                        mk.Life=true;
                        JLabyrinthFinal.Main.money-=100;
                        Mikata.Writing(mk);
                        JLabyrinthFinal.Writing();
                        system=mk.Name+"は復活した";
                        drawnumber=0;
                        shinkou=32;
                    }else{
                        system="Gが足りません";
                        drawnumber=0;
                        shinkou=32;
                    }
                }
            }else if(shinkou==32){
                Shop_Main();
            }
    }
    /**
     * Step 0 shows the stay/leave choice; at step 20, row 0 pays 100G and row 1 returns to town.
     */
    void yadoya(){
            //宿屋
            if(shinkou==0){
                system="何人でも一泊100Gです";
                shinkou=20;
                sentakushi=0;
                drawnumber=5;
                text[0]="泊まる";
                text[1]="泊まらない";
                s_limit=2;
                text[2]="";
                text[3]="";
                text[4]="所持金"+JLabyrinthFinal.Main.money+"G";
                text_clear(5);
            }else if(shinkou==20){
                if(sentakushi==0){
                    if(JLabyrinthFinal.Main.money>=100){
                        system="一泊しました";
                        // Setting sentakushi to 1 makes the next Z take the else branch below and
                        // return to town; the insufficient-money branch does the same.
                        sentakushi=1;
                        drawnumber=0;
                        s_limit=0;
                        text_clear(0);
                        for(int i=0;i<JLabyrinthFinal.Main.party.size();i++){
                            Mikata mk=(Mikata)JLabyrinthFinal.Main.party.get(i);
                            // Only living members are restored; dead members keep their state, so
                            // resting never revives anyone.
                            if(mk.Life){
                            mk.HP=mk.MAXHP;
                            mk.MP=mk.MAXMP;
                            Mikata.Writing(mk);
                            }
                        }
                        JLabyrinthFinal.Main.money-=100;
                        JLabyrinthFinal.Writing();
                    }else{
                        system="Gが足りません";
                        drawnumber=0;
                        sentakushi=1;
                        shinkou=20;
                    }
                }else{
                    Shop_Main();
                }
            }
    }
    /**
     * Step 0 opens the buy/sell menu as step 10. In steps 10–15, row 0 opens or cycles the buy
     * lists and other rows buy, while row 1 at step 10 starts selling.
     */
    void yorozuya(){
        if(shinkou==0){
            //よろず屋
            system="行動を選択してください";
            shinkou=10;
            sentakushi=0;
            drawnumber=5;
            text[0]="アイテムを買う";
            text[1]="アイテムを売る";
            s_limit=2;
            text_clear(2);
        }else if(shinkou>=10&&shinkou<=15){
            if(sentakushi==1&&shinkou==10){//アイテムを売る選択
                if(JLabyrinthFinal.Main.item.size()==0){//アイテムを持っていない
                    system="アイテムを持っていません";
                    sentakushi=0;
                    shinkou=16;
                    drawnumber=0;
                    s_limit=0;
                    text_clear(0);
                }else{
                    system="売るアイテムを選択してください";
                    shinkou=17;
                    sentakushi=0;
                    // page is set to -1 because the recursive call enters the step-17 branch with
                    // sentakushi 0, which increments it to page 0 for the first screen.
                    page=-1;
                    yorozuya();
                }
            }else if(sentakushi==0&&JLabyrinthFinal.Main.item.size()==99){
                system="これ以上アイテムを持てません";
                sentakushi=0;
                drawnumber=0;
                s_limit=0;
                shinkou=16;
                text_clear(0);
            }else if(sentakushi==0){
                //アイテム選択項目
                system="買うアイテムを選択してください";
                // Row 0 cycles the five lists: step 10 opens list 11, steps 11–14 move to the next
                // list, and step 15 wraps to 11.
                if(shinkou==10){
                    shinkou=11;
                }else if(shinkou>=11&&shinkou<=14){
                    shinkou+=1;
                }else if(shinkou==15){
                    shinkou=11;
                }
                sentakushi=0;
                drawnumber=10;
                text[0]="次へ";
                s_limit=10;
                for(int i=1;i<s_limit;i++){
                    Item ai=new Item(item_id(shinkou-11,i));
                    text[i]=ai.get_name();
                }
                text_clear(s_limit);
            }else{//アイテムを買う
                // The price is compared with money before anything is added, so a purchase is
                // refused rather than taking money below what is held.
                boolean tarinai=new Item(item_id(shinkou-11,sentakushi)).get_g()>JLabyrinthFinal.Main.money;
                if(tarinai){
                    system="Gが足りません";
                    sentakushi=0;
                    drawnumber=0;
                    s_limit=0;
                    shinkou=10;
                    text_clear(0);
                }else{
                    Item ai=new Item(item_id(shinkou-11,sentakushi));
                    JLabyrinthFinal.Main.item.add(ai);
                    JLabyrinthFinal.Main.money-=ai.get_g();
                    system=ai.get_name()+"を買いました";
                    sentakushi=0;
                    drawnumber=0;
                    s_limit=0;
                    // After a purchase or a shortfall, step 10 with sentakushi 0 makes the next Z
                    // reopen the first buy list rather than the action menu.
                    shinkou=10;
                    text_clear(0);
                    JLabyrinthFinal.Writing();
                }
            }
        }else if(shinkou==16){//メッセージ表示後に街へ戻る
            Shop_Main();
        }else if(shinkou==17){//アイテムを売る
            if(sentakushi==0){//選択画面
                system="売るアイテムを選択してください";
                sentakushi=0;
                // Advances to the next page while items remain past the current one, otherwise
                // wraps to page 0. With 20 items the pages run 0 (items 0–8), 1 (9–17), 2 (18–19),
                // then back to 0.
                if((JLabyrinthFinal.Main.item.size()-(page+1)*9)>0){
                    page++;
                }else{
                    page=0;
                }
                drawnumber=10;
                // The row count is the next-page row plus the items remaining from page*9, capped
                // at ten; page 2 of 20 items gives 21-18 = 3 rows.
                s_limit=(byte)(JLabyrinthFinal.Main.item.size()+1-page*9);
                s_limit=(s_limit>10)?10:s_limit;
                text[0]="次へ　　　　(全"+JLabyrinthFinal.Main.item.size()+"個)";
                for(int i=1;i<s_limit;i++){
                    Item ai=(Item)JLabyrinthFinal.Main.item.get(i-1+page*9);
                    text[i]=ai.get_name();
                }
                text_clear(s_limit);
            }else{
                //売却
                Item ai=(Item)JLabyrinthFinal.Main.item.get(sentakushi-1+page*9);
                // Only items with ids 10 to 100 inclusive can be sold, at half price rounded down.
                if(ai.get_id()>=10&&ai.get_id()<=100){//大事なアイテム以外を売却可能
                    system=ai.get_name()+"を売りました";
                    JLabyrinthFinal.Main.money+=(ai.get_g()/2);
                    JLabyrinthFinal.Main.money_syuusei();
                    JLabyrinthFinal.Main.item.remove(sentakushi-1+page*9);
                    JLabyrinthFinal.Writing();
                    // After a sale or a refusal, step 10 with sentakushi 1 makes the next Z reopen
                    // the sell list at page 0, or report that no items are held if the list is now
                    // empty.
                    shinkou=10;
                    sentakushi=1;
                    drawnumber=0;
                    s_limit=0;
                }else{
                    system=ai.get_name()+"は売れませんでした";
                    shinkou=10;
                    sentakushi=1;
                    drawnumber=0;
                    s_limit=0;
                }
            }
        }
    }
    //品揃えの番号と選択肢の番号からアイテムIDを返す
    int item_id(int list,int number){
        // Each of lists 0–4 maps choices 1–9 to a fixed item id; any other list or choice,
        // including row 0, falls through to return 0.
        if(list==0){
            if(number==1)return 10;
            if(number==2)return 11;
            if(number==3)return 12;
            if(number==4)return 13;
            if(number==5)return 15;
            if(number==6)return 16;
            if(number==7)return 17;
            if(number==8)return 20;
            if(number==9)return 21;
        }
        if(list==1){
            if(number==1)return 24;
            if(number==2)return 25;
            if(number==3)return 26;
            if(number==4)return 31;
            if(number==5)return 34;
            if(number==6)return 35;
            if(number==7)return 36;
            if(number==8)return 38;
            if(number==9)return 40;
        }
        if(list==2){
            if(number==1)return 41;
            if(number==2)return 47;
            if(number==3)return 50;
            if(number==4)return 54;
            if(number==5)return 56;
            if(number==6)return 59;
            if(number==7)return 60;
            if(number==8)return 61;
            if(number==9)return 63;
        }
        if(list==3){
            if(number==1)return 65;
            if(number==2)return 67;
            if(number==3)return 69;
            if(number==4)return 70;
            if(number==5)return 72;
            if(number==6)return 73;
            if(number==7)return 74;
            if(number==8)return 75;
            if(number==9)return 77;
        }
        if(list==4){
            if(number==1)return 80;
            if(number==2)return 81;
            if(number==3)return 82;
            if(number==4)return 83;
            if(number==5)return 84;
            if(number==6)return 85;
            if(number==7)return 87;
            if(number==8)return 98;
            if(number==9)return 99;
        }
        return 0;
    }
    /**
     * Member status and the system line are always drawn, then the row layout chosen by
     * drawnumber; 0, which the message steps use, draws no rows.
     */
    void draw(Graphics g){
        JLFdrawMemberStatus(g);
        JLFdrawSystem(g,system);
        if(drawnumber==-1)JLFdrawMessage(g);
        if(drawnumber==5)JLFdrawMain5(g);
        if(drawnumber==8)JLFdrawMain8(g);
        if(drawnumber==10)JLFdrawMain10(g);
    }
}
