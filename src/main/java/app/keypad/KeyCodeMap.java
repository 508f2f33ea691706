/*
 * Links the keypad button ids from KeyIds to the digits 0 to 9 they enter, and keeps the ids of
 * the back and next buttons. The static initializer sets all of these once, when the class loads.
 */
package app.keypad;

import android.util.SparseIntArray;

import app.dialogs.KeyIds;

public final class KeyCodeMap
{
    public static final int backKeyCode;
    public static final int nextKeyCode;
    /**
     * The keys are button ids and the values are digits. SparseIntArray.get returns 0 for an id
     * that was never added, which is the same value key_0 maps to. A caller that must tell an
     * unknown id, such as backKeyCode, apart from 0 needs indexOfKey.
     */
    public static final SparseIntArray digitKeyMap;
    public int keyIndex;
    public KeyCodeMap()
    {
    }
    static
    {
        int key_0 = KeyIds.key_0;
        int key_1 = KeyIds.key_1;
        int key_2 = KeyIds.key_2;
        int key_3 = KeyIds.key_3;
        int key_4 = KeyIds.key_4;
        int key_5 = KeyIds.key_5;
        int key_6 = KeyIds.key_6;
        int key_7 = KeyIds.key_7;
        int key_8 = KeyIds.key_8;
        int key_9 = KeyIds.key_9;
        backKeyCode = KeyIds.key_back;
        nextKeyCode = KeyIds.key_next;
        digitKeyMap = new SparseIntArray();
        digitKeyMap.put(key_0, 0);
        digitKeyMap.put(key_1, 1);
        digitKeyMap.put(key_2, 2);
        digitKeyMap.put(key_3, 3);
        digitKeyMap.put(key_4, 4);
        digitKeyMap.put(key_5, 5);
        digitKeyMap.put(key_6, 6);
        digitKeyMap.put(key_7, 7);
        digitKeyMap.put(key_8, 8);
        digitKeyMap.put(key_9, 9);
    }
}
