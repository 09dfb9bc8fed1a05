/*
 * Persists small arrays and single ints in SharedPreferences, one private preferences file per
 * key, taken from the activity held in DoomApartmentActivity. Arrays are stored entry by entry
 * under the index strings 0, 1, 2 and so on, and readers rebuild them by counting the file's
 * entries, so each file must hold only such a contiguous run. Every save clears the file first,
 * replacing old contents, and compositor builds a ranked list on top of getData and saveData.
 */
package com.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.misatix.doom.DoomApartmentActivity;

/**
 * Android数据持久化，与JavaME中的数据持久话类似
 */
public final class RecordManager
{

    /**
     * 删除指定key的值
     * 
     * @param key
     */
    public static boolean deleteRMS(String key)
    {
        try {
            // Clearing the file named by key empties it, so later getters see size 0 and return
            // null or 0.
            SharedPreferences sp = DoomApartmentActivity.activity.getSharedPreferences(key, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.clear();
            editor.commit();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean saveLevel(String key, int data)
    {
        try {
            SharedPreferences settings = DoomApartmentActivity.activity.getSharedPreferences(key, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            // The single int is stored under the same key that names the file; getLevel reads it
            // back from there.
            editor.clear();
            editor.putInt(key, data);
            editor.commit();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean saveData(String key, String[] data)
    {
        try {
            SharedPreferences settings = DoomApartmentActivity.activity.getSharedPreferences(key, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            // Clearing first removes entries left by a longer earlier array; an empty array leaves
            // the file empty, which getData reports as null.
            editor.clear();
            for (int i = 0; i < data.length; i++) {
                editor.putString(String.valueOf(i), data[i]);
            }
            editor.commit();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean saveInt(String key, int[] data)
    {
        try {
            SharedPreferences settings = DoomApartmentActivity.activity.getSharedPreferences(key, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.clear();
            for (int i = 0; i < data.length; i++) {
                editor.putInt(String.valueOf(i), data[i]);
            }
            editor.commit();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static int[] getIntData(String key)
    {
        int[] data = null;
        try {
            SharedPreferences sp = DoomApartmentActivity.activity.getSharedPreferences(key, Context.MODE_PRIVATE);
            // An empty file gives null rather than a zero-length array. Entries are read by index,
            // with 0 for a missing index; a value of another type throws, and the catch returns
            // the array with the indexes before it filled.
            if (sp.getAll().size() != 0) {
                data = new int[sp.getAll().size()];

                for (int i = 0; i < sp.getAll().size(); i++) {
                    data[i] = sp.getInt(String.valueOf(i), 0);
                }
            }
        } catch (Exception e) {
            // 出错时返回已读取的部分
        }
        return data;
    }

    public static boolean saveDataByte(String key, byte[] data)
    {
        try {
            SharedPreferences settings = DoomApartmentActivity.activity.getSharedPreferences(key, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.clear();
            for (int i = 0; i < data.length; i++) {
                // Each byte is widened to an int, keeping its sign, and getDatabyte casts it back,
                // so values survive the round trip.
                editor.putInt(String.valueOf(i), data[i]);
            }
            editor.commit();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static byte[] getDatabyte(String key)
    {
        byte[] data = null;
        try {
            SharedPreferences sp = DoomApartmentActivity.activity.getSharedPreferences(key, Context.MODE_PRIVATE);
            if (sp.getAll().size() != 0) {
                data = new byte[sp.getAll().size()];

                for (int i = 0; i < sp.getAll().size(); i++) {
                    data[i] = (byte) sp.getInt(String.valueOf(i), 0);
                }
            }
        } catch (Exception e) {
            // 出错时返回已读取的部分
        }
        return data;
    }

    public static String[] getData(String key)
    {
        String[] data = null;
        try {
            SharedPreferences sp = DoomApartmentActivity.activity.getSharedPreferences(key, Context.MODE_PRIVATE);
            if (sp.getAll().size() != 0) {
                data = new String[sp.getAll().size()];
                for (int i = 0; i < sp.getAll().size(); i++) {
                    data[i] = sp.getString(String.valueOf(i), "");
                }
            }
        } catch (Exception e) {
            // 出错时返回已读取的部分
        }
        return data;
    }

    public static int getLevel(String key)
    {
        int data = 0;
        try {
            SharedPreferences sp = DoomApartmentActivity.activity.getSharedPreferences(key, Context.MODE_PRIVATE);
            // Returns 0 for an empty file, a missing key or any exception.
            if (sp.getAll().size() == 0) {
                data = 0;
            } else {
                data = sp.getInt(key, 0);
            }
        } catch (Exception e) {
        }
        return data;
    }

    public static boolean compositor(String key, int time)
    {
        // Treats the stored strings as numbers kept largest first and inserts time at the first
        // slot whose value it equals or beats, shifting the rest down and dropping the last.
        // Example: 90, 60, 30 with time 70 gives 90, 70, 60, saved, and true. A time below every
        // entry, or no stored list, saves nothing and returns false; a non-numeric entry makes
        // parseInt throw out of this method.
        String[] cun = getData(key);
        if (cun != null) {
            for (int a = 0; a < cun.length; a++) {
                if (time >= Integer.parseInt(cun[a])) {
                    for (int i = cun.length - 1; i > a; i--) {
                        cun[i] = cun[i - 1];
                    }
                    cun[a] = "" + time;
                    saveData(key, cun);
                    return true;
                }
            }
        } else {
            return false;
        }
        return false;
    }
}
