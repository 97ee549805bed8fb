/*
 * Loads one spell from its data file and works out its MP cost and whether a character can cast
 * it. The cost drops with level when the character's Element matches the spell's element digit.
 */
package jlf;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;

class Mahou{
    private String name;
    private String effect="";
    private short id;
    private byte MP;
    private byte maryoku;
    private double seikou;
    private short m1;
    private short m2;
    Mahou(int mahouid){
        String header="JLFmahoufile_made_by_maker";
        DataInputStream is=null;
        try{
            // Layout: UTF header, short id, name, effect text, MP as a byte, success rate as a
            // double, maryoku as a byte, then m1 and m2; failures are silently ignored, leaving
            // defaults.
            is=new DataInputStream(new BufferedInputStream(new FileInputStream("jlf_data/Ma"+mahouid)));
            if(is.readUTF().equals(header)){
                id=is.readShort();
                if(mahouid==id){
                    name=is.readUTF();
                    effect=is.readUTF();
                    MP=is.readByte();
                    seikou=is.readDouble();
                    maryoku=is.readByte();
                    m1=is.readShort();
                    m2=is.readShort();
                }
            }
        }catch(Exception e){}
        try{
            is.close();
        }catch(Exception e){
            
        }
    }
    short get_id(){return id;}
    short get_m1(){return m1;}
    short get_m2(){return m2;}
    byte get_MP(){return MP;}
    byte get_maryoku(){return maryoku;}
    double get_seikou(){return seikou;}
    String get_name(){return name;}
    /**
     * A negative success rate switches the suffix from the computed MP cost to the raw MP value
     * under a TG label.
     */
    String get_effect(Chara chara){return effect+((seikou>=0.0)?(":MP"+this.shiyouMP(chara)):(":TG"+this.MP));}
    byte shiyouMP(Chara chara){
        // For ids below 200, the element is the tens digit of id%100, so id 134 gives 3. A
        // matching element cuts LV/10 from the cost, never below 1: MP 8 costs 6 at LV 25 and 1 at
        // LV 90.
        if(id<200&&chara.Element==(id%100/10)){
            return ((MP-(chara.LV/10))<1)?1:(byte)(MP-(chara.LV/10));
        }else{
            return this.MP;
        }
    }
    boolean shiyouhantei(Chara chara){
        if(id<200&&chara.Element==(id%100/10)){//シナジー現象
            if(chara.MP>=shiyouMP(chara)){//軽減後のMPが足りる
                return true;
            }
        }
        // A negative success rate makes the spell usable regardless of MP; otherwise the full MP
        // cost must be available.
        if(seikou<0){
            return true;
        }else if(chara.MP>=MP){
            return true;
        }else{
            return false;
        }
    }
}
