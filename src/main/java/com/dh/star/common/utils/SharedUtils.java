/*
 * Wraps Android SharedPreferences for simple settings and for one saved object. Instance methods
 * are reached through the single instance that getSharedUtils returns. They read and write
 * strings, ints and booleans in the preferences file "data", and each call reopens the file into
 * the shared static sp and editor. Static methods use a second file. There, getData picks a typed
 * getter from its default value, and saveObject and readObject store one Java-serialized object as
 * hex, using bytesToHexString and StringToBytes as the two halves of that round trip.
 */
package com.dh.star.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SharedUtils {
	private static final SharedUtils sh=new SharedUtils();
	/**
	 * Shared by every instance method and reassigned on each call, so they hold whatever the last
	 * call opened.
	 */
	private static SharedPreferences sp;
	private static SharedPreferences.Editor editor;
		private SharedUtils(){}
	public static SharedUtils getSharedUtils(){
		return sh;
	}
	/**
	 * Writes synchronously with commit and silently drops any exception.
	 */
	public void setData(Context context,String tag,String str){
		try{
			sp=context.getSharedPreferences("data", Context.MODE_PRIVATE);//创建一个SharedPreferences对象
			editor=sp.edit();
			editor.putString(tag,str);
			editor.commit();//确认提交修改。
		}catch(Exception e){
	   }
	}
	/**
	 * Returns "" when the tag is absent, and null only if opening or reading threw, e.g. when the
	 * stored value is not a string.
	 */
	public String getData(Context context,String tag){
		String value=null;
		try{
			sp=context.getSharedPreferences("data",Context.MODE_PRIVATE);
			value=sp.getString(tag,"");
		}catch(Exception e){
		}
		return value;
	}
	public void setIntegerData(Context context,int value,String tag){
		try{
			sp=context.getSharedPreferences("data", Context.MODE_PRIVATE);
			editor=sp.edit();
			editor.putInt(tag,value);
			editor.commit();
		}catch(Exception e){
			
		}
	}
	/**
	 * Returns 0 both for a missing tag and after a failure, so callers cannot tell them apart;
	 * getBoolean does the same with false.
	 */
	public int getIntegerData(Context context,String tag){
		int io=0;
		try{
			sp=context.getSharedPreferences("data",Context.MODE_PRIVATE);
			io=sp.getInt(tag, 0);
			
		}catch(Exception e){
			
		}
		return io;
	}
	public void setBoolean(Context context,String BooleanKey,boolean flag){
		try{
			sp=context.getSharedPreferences("data", Context.MODE_PRIVATE);
			editor=sp.edit();
			editor.putBoolean(BooleanKey, flag);
			editor.commit();
		}catch(Exception e){
			
		}
	}
	
	public boolean getBoolean(Context context,String BooleanKey){
		boolean flag=false;
		try{
			sp=context.getSharedPreferences("data", Context.MODE_PRIVATE);
			flag=sp.getBoolean(BooleanKey, false);
		}catch(Exception e){
			
		}
		return flag;
	}
	
	/**
	 * Unlike the setters, this is not wrapped in try, so exceptions reach the caller.
	 */
	public void clearData(Context context,String tag){
		sp=context.getSharedPreferences("data", Context.MODE_PRIVATE);
		editor=sp.edit();
		editor.remove(tag);
		editor.commit();
	}
	
	
	private static final String FILE_NAME = "save_file_name";
	/**
	 * The runtime class of obj selects the getter and doubles as the default: passing 5 reads an
	 * int under key and yields 5 if none is stored. A null obj, or another type such as Double,
	 * returns null without opening the file.
	 */
	public static Object getData(Context context, String key, Object obj) {
		if (obj != null) {
			String type = obj.getClass().getSimpleName();
			SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
					Context.MODE_PRIVATE);

			if ("Integer".equals(type)) {
				return sp.getInt(key, (Integer) obj);
			} else if ("Boolean".equals(type)) {
				return sp.getBoolean(key, (Boolean) obj);
			} else if ("String".equals(type)) {
				return sp.getString(key, (String) obj);
			} else if ("Float".equals(type)) {
				return sp.getFloat(key, (Float) obj);
			} else if ("Long".equals(type)) {
				return sp.getLong(key, (Long) obj);
			}
		}

		return null;
	}

	
	
	/**
	 * Only this key is used, so each saveObject replaces the object saved before.
	 */
	private static final String KEY = "first_page_data";
	public static void saveObject(Context context, Object obj) {
		try {
			SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor sharedata = sp.edit();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(obj);
			String bytesToHexString = bytesToHexString(baos.toByteArray());
			sharedata.putString(KEY, bytesToHexString);
			sharedata.commit(); 
		} catch (Exception e) {
			Log.e("", "保存obj失败");
		}
	}
	
	
	
	/**
	 * Emits two uppercase hex digits per byte. For example, 10 gives "0A" through the added
	 * leading zero, and -1 is masked to 255 and gives "FF". Null input returns null and an empty
	 * array returns "".
	 */
	public static String bytesToHexString(byte[] src) {
		if (src == null) {
			return null;
		}

		if (src.length <= 0) {
			return "";
		}

		StringBuffer stringBuffer = new StringBuffer(src.length);
		for (int i = 0; i < src.length; i++) {
			String sTemp = Integer.toHexString(0xFF & src[i]);
			if (sTemp.length() < 2) {
				stringBuffer.append(0);
			}

			stringBuffer.append(sTemp.toUpperCase());
		}

		return stringBuffer.toString();
	}
	
	/**
	 * Returns null when the key is missing or its string is empty. It also returns null when
	 * decoding or deserializing throws, which includes a null array coming back from
	 * StringToBytes.
	 */
	public static Object readObject(Context context) {
		try {
			SharedPreferences sp = context.getSharedPreferences(FILE_NAME,Context.MODE_PRIVATE);
			
			if (sp.contains(KEY)) {
				String string = sp.getString(KEY, "");
				if (TextUtils.isNotEmpty(string)) {
					byte[] stringToBytes = StringToBytes(string); 
					ByteArrayInputStream bais = new ByteArrayInputStream(stringToBytes);  
					ObjectInputStream ois = new ObjectInputStream(bais);
					return ois.readObject();
				}
			}
		} catch (Exception e) {
		}

		return null;
	}
	
	
	
	/**
	 * Inverse of bytesToHexString that accepts either case, since input is uppercased and trimmed.
	 * It returns null for odd length or any non-hex digit. Each pass consumes two characters, e.g.
	 * "0a" gives 0*16 + ('A' - 55 = 10) = 10.
	 */
	public static byte[] StringToBytes(String data) {
		String hexString = data.toUpperCase().trim();
		if (hexString.length() % 2 != 0) {
			return null;
		}

		byte[] retData = new byte[hexString.length() / 2];

		for (int i = 0; i < hexString.length(); i++) {
			int int_ch;
			char hex_char1 = hexString.charAt(i);
			int int_ch3;
			if (hex_char1 >= '0' && hex_char1 <= '9') {
				int_ch3 = (hex_char1 - 48) * 16;
			} else {
				if (hex_char1 < 'A' || hex_char1 > 'F')
					return null;

				int_ch3 = (hex_char1 - 55) * 16;
			}

			i++;
			char hex_char2 = hexString.charAt(i);
			int int_ch4;
			if (hex_char2 >= '0' && hex_char2 <= '9') {
				int_ch4 = hex_char2 - 48;
			} else {
				if (hex_char2 < 'A' || hex_char2 > 'F')
					return null;

				int_ch4 = hex_char2 - 55;
			}

			int_ch = int_ch3 + int_ch4;
			// Here i is odd, so i / 2 indexes the pair: i = 1 writes byte 0, and i = 3 writes byte
			// 1.
			retData[i / 2] = (byte) int_ch;
		}
		return retData;
	}
	
}
