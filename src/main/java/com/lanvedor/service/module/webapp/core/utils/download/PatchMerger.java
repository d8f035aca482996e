/*
 * Applies an incremental update described by an XML list of operations to a webapp version
 * directory. applyPatches first parses the list and rejects it if any file name resolves outside
 * its expected directory. It then binary-patches every "Merge" entry into a "p_"-prefixed temp
 * directory and verifies each result's checksum. Only when all merges succeed does it touch the
 * original directory, copying merged, created and updated files in and deleting removed ones. Each
 * outcome is reported as a MergeResult.
 */
package com.lanvedor.service.module.webapp.core.utils.download;

import android.content.Context;
import android.os.SystemClock;

import com.qualerel.cache.io.FileUtils;
import com.qualerel.utils.LogUtils;
import com.qualerel.webapp.patch.WebappPatchUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 执行patch合并和校验操作。
 */
public class PatchMerger {

    /**
     * 根据xmlFile中的内容将相关的补丁文件执行合并操作，合并后在original文件夹中覆盖生成相应的文件。
     *
     * @param context 操作上下文
     * @param xmlFile 对应的xml文件
     * @param original 原始的文件夹
     * @param patch 对应的补丁文件
     * @return 合并结果
     */
    public static MergeResult applyPatches(Context context, File xmlFile, String original, String patch) {
        boolean isSucceeded = false;
        try {
            // parseOperations returns null for malformed XML and an empty list when there are no
            // operation tags, which gives two distinct results.
            List<PatchOperation> operations = parseOperations(new FileInputStream(xmlFile));
            if(operations == null){
            	return MergeResult._xmlError;
            }else if(operations.size() == 0){
            	return MergeResult._itemEmpty;
            }else if (operations.size() > 0) {
                for (final PatchOperation operation : operations) {
                    // Every name is checked against all four locations it will be used in, so a
                    // name containing ".." is refused with _xmlError before any file is written.
                    if (!isInsideDir(PatchPaths.getWebappSubDir(context, original), PatchPaths.getWebappFilePath(context, operation.fileName, original))
                            || !isInsideDir(PatchPaths.getTempDir(context, patch), PatchPaths.getTempSubPath(context, operation.fileName, patch))
                            || !isInsideDir(PatchPaths.getTempDir(context, patch), PatchPaths.getTempSubPath(context, operation.fileName + ".patch", patch))
                            || !isInsideDir(PatchPaths.getTempDir(context, "p_" + patch), PatchPaths.getTempSubPath(context, operation.fileName, "p_" + patch))) {
                        return MergeResult._xmlError;
                    }
                }
                // 先进行patch，验证合并后的checksum是否正确
                long mergeStartTime = SystemClock.elapsedRealtime();
                boolean isAllMergeSuc = true;
                // First pass: only Merge entries are processed here, and nothing in the original
                // directory is modified, so a failure leaves the installed version intact.
                for (final PatchOperation operation : operations) {
                    if ("Merge".equalsIgnoreCase(operation.action)) {
                        final String patchFile = normalizePath(PatchPaths.getTempSubPath(context, operation.fileName + ".patch", patch));
                        final String originalFile = normalizePath(PatchPaths.getWebappFilePath(context, operation.fileName, original));
                        File originalf=new File(originalFile);
                        if(!originalf.exists()){
                        	return MergeResult._bsLocalFileEmpty;
                        }
                        final String tempPatchedFile = normalizePath(PatchPaths.getTempSubPath(context, operation.fileName, "p_" + patch));
                        final File file1 = new File(tempPatchedFile);
                        // mkdirs creates the folders the patched output will be written into.
                        final File parent = file1.getParentFile();
                        if (parent != null && !parent.mkdirs() && !parent.isDirectory() && file1.exists() && !file1.canWrite()) {
                            isAllMergeSuc = false;
                            break;
                        }
                        // A merge counts only if the patch tool returns 0 and the output matches
                        // the entry's checksum; the first failure stops the loop.
                        isAllMergeSuc &= WebappPatchUtils.patch(originalFile, tempPatchedFile, patchFile) == 0 && Md5Verifier.verifyFile(tempPatchedFile, operation.checksum);
                        if (!isAllMergeSuc) {
                            break;
                        }
                    }
                }

                long mergeTime = SystemClock.elapsedRealtime() - mergeStartTime;
                LogUtils.log("wrn merge","time=" + mergeTime + " isMergeSuc:" + isAllMergeSuc);

                if (!isAllMergeSuc) {
                	return MergeResult._bsErr;
                }

                // From here on isSucceeded is true, so an IOException during the copy phase is
                // reported as _patchError rather than _bsErr.
                isSucceeded = isAllMergeSuc;

                if (isSucceeded) {
                    // patch操作自带md5验证功能。patch和非patch操作最后都将资源放置到original中
                    for (final PatchOperation operation : operations) {
                        // orgFile is the full copy shipped in the temp directory for Create and
                        // Update; patchedFile is the merge output.
                        final String orgFile = normalizePath(PatchPaths.getTempSubPath(context, operation.fileName, patch));
                        final String originalFile = normalizePath(PatchPaths.getWebappFilePath(context, operation.fileName, original));
                        final String patchedFile = normalizePath(PatchPaths.getTempSubPath(context, operation.fileName, "p_" + patch));
                        if ("Merge".equalsIgnoreCase(operation.action)) {
                            final File originalF = new File(originalFile);
                            originalF.delete();
                            FileUtils.copyFile(new File(patchedFile), originalF);
                        } else if(operation.action.equals("Create")){
                        	FileUtils.copyFile(new File(orgFile), new File(originalFile));
                        }else {
                            if (operation.action.equals("Delete")) {
                            	new File(originalFile).delete();
							} else if (operation.action.equals("Update")){
								new File(originalFile).delete();
								FileUtils.copyFile(new File(orgFile), new File(originalFile));
							}
                        }
                    }
                    return MergeResult._suc;
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        // 合并已完成但后续替换文件时出错
        return isSucceeded?MergeResult._patchError:MergeResult._bsErr;
    }

    /**
     * Turns backslashes into forward slashes, e.g. "a\\b.js" becomes "a/b.js", before paths are
     * built or resolved.
     */
    private static String normalizePath(String path) {
        return path.replace("\\", "/");
    }

    /**
     * Compares canonical paths, so ".." and symlinks are resolved. Adding the separator stops
     * "/x/temp_v1x/f" from counting as inside "/x/temp_v1". The directory itself does not count as
     * inside.
     */
    private static boolean isInsideDir(String dir, String path) throws IOException {
        String base = new File(normalizePath(dir)).getCanonicalPath();
        String target = new File(normalizePath(path)).getCanonicalPath();
        return target.startsWith(base + File.separator);
    }

    /**
     * @return 如果是非法的xml文件，返回null
     */
    private static List<PatchOperation> parseOperations(InputStream xmlFile) {
        // Attributes are read by position, so each operation tag must list file name, checksum and
        // action in that order; their names are ignored.
        List<PatchOperation> operations = new ArrayList<PatchOperation>();
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();
            xpp.setInput(xmlFile, "UTF-8");
            int eventType;

            for (eventType = xpp.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xpp.next()) {
                if(eventType == XmlPullParser.START_DOCUMENT) {
                    LogUtils.log("wrn webapp","Start document");
                } else if(eventType == XmlPullParser.START_TAG) {
                    if(xpp.getName().equals("operation")) {
                        PatchOperation op = new PatchOperation();
                        op.fileName = xpp.getAttributeValue(0);
                        op.checksum = xpp.getAttributeValue(1);
                        op.action = xpp.getAttributeValue(2);
                        operations.add(op);
                    }
                } 
            }
            LogUtils.log("wrn webapp","End document");
            return operations;
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // null signals unparsable XML, as opposed to an empty list.
        return null;
    }
    
	/**
	 * 合并操作结果枚举 <br/>
	 * _suc：合并成功 <br/>
	 * _itemEmpty：updateInfo中的增量包列表为空<br/> 
	 * _xmlError：updateInfo.xml解析错误 <br/>
	 * _patchError：合并成功后替换文件时出错 <br/>
	 * _bsErr：合并或校验失败 <br/>
	 * _bsLocalFileEmpty：待合并的本地文件不存在 <br/>
	 */
	public enum MergeResult {
		_suc, _xmlError, _patchError, _itemEmpty, _bsErr, _bsLocalFileEmpty
	};


}
