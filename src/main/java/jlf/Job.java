/*
 * Loads one job's name and base stats from the data file named after the job id, and exposes them
 * through read-only getters.
 */
package jlf;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;

class Job{
    private String name;
    private int maxhp;
    private int maxmp;
    private int chikara;
    private int tairyoku;
    private int maryoku;
    private int seishin;
    private int hayasa;
    private int un;
    private short id;
    Job(short jobid){
        String header="JLFjobfile_made_by_maker";
        DataInputStream is=null;
        try{
            // The file holds a UTF header, the job id as a short, the name, then eight ints in the
            // order read below; if the header or id doesn't match, name stays null and the stats
            // stay zero.
            is=new DataInputStream(new BufferedInputStream(new FileInputStream("jlf_data/J"+jobid)));
            if(is.readUTF().equals(header)){
                id=is.readShort();
                    if(jobid==id){
                        name=is.readUTF();
                        maxhp=is.readInt();
                        maxmp=is.readInt();
                        chikara=is.readInt();
                        tairyoku=is.readInt();
                        maryoku=is.readInt();
                        seishin=is.readInt();
                        hayasa=is.readInt();
                        un=is.readInt();
                    }
            }
        }catch(Exception e){System.out.println("エラーくさ");}
        // If opening failed, is is still null, so close throws, and this catch ignores it.
        try{
            is.close();
        }catch(Exception e){
            
        }
    }
        
    String get_name(){return name;}
    int get_maxhp(){return maxhp;}
    int get_maxmp(){return maxmp;}
    int get_chikara(){return chikara;}
    int get_tairyoku(){return tairyoku;}
    int get_maryoku(){return maryoku;}
    int get_seishin(){return seishin;}
    int get_hayasa(){return hayasa;}
    int get_un(){return un;}
    short get_id(){return id;}
}
