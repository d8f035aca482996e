/*
 * Checks a downloaded file against a checksum written as five dash-separated hex groups,
 * rebuilding one hex string from the groups and comparing it, case-insensitively, with
 * HashEncoder.encodeFile of the file. verifyChecksum lets an empty checksum pass outside debug
 * builds. verifyFile, which PatchMerger uses after each merge, goes through matchChecksum, where
 * an empty checksum always fails.
 */
package com.lanvedor.service.module.webapp.core.utils.download;

import android.text.TextUtils;

import com.lanvedor.service.module.webapp.core.config.WebappConfigHolder;
import com.qualerel.lib.core.encode.hash.HashEncoder;

import java.io.File;
import java.io.IOException;

/**
 * 校验文件的md5是否符合特定规则
 */
public class Md5Verifier {
    /**
     * 根据16进制的md5 字符串来对给定的文件进行校验<br>
     * md5的规则不适合旧版的md5，因而对于checksum为空的情况在非测试环境不进行校验返回true
     *
     * @param checksum 进行校验的md5字符串
     * @param file 要校验的文件
     * @return 校验是否通过
     */
    public static boolean verifyChecksum(String checksum, File file) {
        // An empty checksum is accepted only when the config holder reports a non-debug build; in
        // debug it fails, so missing checksums show up during testing.
        if (TextUtils.isEmpty(checksum)) {
            return !WebappConfigHolder.getInstance().isDebug();
        }
        String[] checkSuccessMD5 = checksum.split("-");
        String fileMD5JavaStyle = null;
        try {
            fileMD5JavaStyle = HashEncoder.encodeFile(file);
            String composeMD5 = null;
            // Any count other than five groups leaves composeMD5 null, so the comparison below
            // returns false.
            if (checkSuccessMD5.length == 5) {
                StringBuilder composeMD5StringBuilder = new StringBuilder();

                int md5ArrayIndex = 0;
                while (md5ArrayIndex < 5) {
                    // The first three groups have their two-character hex pairs reversed, and the
                    // last two are appended unchanged.
                    if (md5ArrayIndex < 3) {
                        String md5PartStr = checkSuccessMD5[md5ArrayIndex];
                        int md5PartStrLen = md5PartStr.length();
                        StringBuilder md5PartStrC = new StringBuilder();
                        // Example: "01020304" has length 8, so i runs from 3 down to 0 and appends
                        // "04", "03", "02", "01", giving "04030201". An odd-length group loses its
                        // last character.
                        int md5PartStrLoopStartIndex = md5PartStrLen / 2 - 1;
                        for (int i = md5PartStrLoopStartIndex; i >= 0; i--) {
                            md5PartStrC.append(md5PartStr.substring(2 * i, 2 * i + 2));
                        }

                        composeMD5StringBuilder.append(md5PartStrC.toString());
                    } else {
                        composeMD5StringBuilder.append(checkSuccessMD5[md5ArrayIndex]);
                    }

                    md5ArrayIndex++;
                }
                composeMD5 = composeMD5StringBuilder.toString();
            }
            // Both sides are lowercased, so the case of the hex digits never matters.
            return composeMD5 != null && composeMD5.toLowerCase().equals(fileMD5JavaStyle.toLowerCase());
        } catch (IOException e) {
            e.printStackTrace();
            // A file that cannot be read counts as a failed check.
            return false;
        }
    }



    /**
     * Repeats the reconstruction in verifyChecksum, except that an empty checksum always fails,
     * whatever the build type.
     */
    private static boolean matchChecksum(String matchChecksum, File file) {
        if (TextUtils.isEmpty(matchChecksum)) {
            return false;
        }
        boolean matchSuccess = false;
        String[] checkSuccessMD5 = matchChecksum.split("-");
        String fileMD5JavaStyle = null;
        try {
            fileMD5JavaStyle = HashEncoder.encodeFile(file);
            String composeMD5 = null;
            if (checkSuccessMD5.length == 5) {
                StringBuilder composeMD5StringBuilder = new StringBuilder();

                int md5ArrayIndex = 0;
                while (md5ArrayIndex < 5) {
                    if (md5ArrayIndex < 3) {
                        String md5PartStr = checkSuccessMD5[md5ArrayIndex];
                        int md5PartStrLen = md5PartStr.length();
                        StringBuilder md5PartStrC = new StringBuilder();
                        int md5PartStrLoopStartIndex = md5PartStrLen / 2 - 1;
                        for (int i = md5PartStrLoopStartIndex; i >= 0; i--) {
                            md5PartStrC.append(md5PartStr.substring(2 * i, 2 * i + 2));
                        }

                        composeMD5StringBuilder.append(md5PartStrC.toString());
                    } else {
                        composeMD5StringBuilder.append(checkSuccessMD5[md5ArrayIndex]);
                    }

                    md5ArrayIndex++;
                }
                composeMD5 = composeMD5StringBuilder.toString();
            }
            matchSuccess = composeMD5 != null && composeMD5.toLowerCase().equals(fileMD5JavaStyle.toLowerCase());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return matchSuccess;
    }

    /**
     * Goes through matchChecksum, so merged files with no checksum in the update XML are rejected.
     */
    public static boolean verifyFile(String filepath, String checksum) {
        return matchChecksum(checksum, new File(filepath));
    }
}
