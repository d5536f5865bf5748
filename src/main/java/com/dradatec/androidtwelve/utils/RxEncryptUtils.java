package com.dradatec.androidtwelve.utils;

import com.dradatec.androidtwelve.otherapp.JiFenTool;

/**
 * The name under which MyApplication reaches JiFenTool's hex helpers (firstChar, str2HexStr,
 * strHex2Str, insertString) to build the client id from the device id.
 */
public class RxEncryptUtils extends JiFenTool {
}
