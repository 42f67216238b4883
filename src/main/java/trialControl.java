/*
 * Stores one int counter in the record store named PlayCount. The constructor opens or creates the
 * store and adds 0 as its first record when it is empty. setValue appends or overwrites, getValue
 * reads record 1, and exit closes the store. Every exception is swallowed, so getValue falls back
 * to 0 on failure.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class trialControl{
        private RecordStore recordStore = null; //レコードストアの格納用
        RecordEnumeration enumeration = null;   //レコードのポインタ
    
        public trialControl(){
	    try{
		//「PlayCount」というRecordStoreを開く
		recordStore = RecordStore.openRecordStore("PlayCount",true);
		enumeration = recordStore.enumerateRecords(null, null, true);
		// RMS gives the first record in a new store ID 1, which is the record that setValue mode 1
		// and getValue use.
		if(!enumeration.hasNextElement() == true){
		    setValue(0,0);
		}
	    }catch(Exception e){}
	}
		
	public void setValue(int value, int mode){//mode 0:追加 1:レコード1を上書き
	    try{
		ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
		DataOutputStream outData = new DataOutputStream( byteOutputStream );
		// The value is written as four big-endian bytes, the same format readInt decodes in
		// getValue.
		outData.writeInt(value);    //整数型（int型4バイト）を書き込みます
		byte data[] = byteOutputStream.toByteArray();
		// Any mode other than 0 or 1 writes nothing.
		switch (mode){
		    case 0:
		    recordStore.addRecord(data,0,data.length);
		    break;
		    case 1:
		    recordStore.setRecord(1,data,0,data.length);
		    break;
		}
		byteOutputStream.close();
		outData.flush();
	    }catch(Exception e){}
	}
		
	public int getValue(){
	    int value = 0;
	    try{
		// Only record 1 is read, so values appended later with mode 0 are not returned here.
		ByteArrayInputStream byteInputStream = new ByteArrayInputStream(recordStore.getRecord(1));
		DataInputStream inData =  new DataInputStream(byteInputStream);
		value = inData.readInt();   //整数型（int型4バイト）を読み込みます
	    }catch(Exception e){  }
	    return value;
	}

	public void exit(){
	    try{
		recordStore.closeRecordStore();	//レコードストアを閉じます
	    }catch(Exception e){}
	}
}
