/*
 * Provides static file helpers: a recursive delete, and two writers that join lines into one UTF-8
 * buffer and write it through a FileChannel, one appending to the file and one overwriting it.
 * Both writers create missing parent folders first and end every line with the platform line
 * separator. They return the elapsed milliseconds rather than a byte count.
 */
package com.quanelin.skuld.sdk.tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.Collection;

public class IOTools {

    /** UTF-8 编码 */
    public final static Charset CHARSET_UTF_8 = Charset.forName("utf-8");
    /** 文件分隔符 */
    public final static String SEPARATOR = File.separator;
    /** 换行符 */
    public final static String LINE_SEPARATOR = System.getProperty("line.separator");

    /**
     * 删除指定文件或文件夹
     */
    public static boolean deleteDirectory(File dir) {
        // Non-directories go straight to delete; a directory is emptied depth first because
        // File.delete fails on a folder that is not empty.
        if (dir.isDirectory()) {
            String[] children = dir.list();
            // list returns null on an I/O error; in that case the loop is skipped and the final
            // delete decides the result.
            if (children != null) {
                for (String child : children) {
                    boolean success = deleteDirectory(new File(dir, child));
                    // Stops at the first child that fails, leaving the remaining entries in place.
                    if (!success) {
                        return false;
                    }
                }
            }
        }
        return dir.delete();
    }


    /**
     * 写入数据文件
     * 数据为追加方法
     *
     * @param file 结果输出文件
     * @param datas 写入数据
     *
     * @return 返回保存文件消耗时间
     */
    public static long writeToAppendFile(File file, Collection<String> datas) throws IOException {

        // The timing covers folder creation, buffer building and the write; for example, a begin
        // time of 1000 and an end time of 1012 return 12.
        long begin = System.currentTimeMillis();

        // The absolute path gives a bare file name its working directory as parent.
        File parentFile = file.getAbsoluteFile().getParentFile();
        // 文件夹不存在，则创建
        if(!parentFile.exists()) {
            // mkdirs returns false if any folder in the chain could not be made, and that is
            // reported as an IOException.
            if(!parentFile.mkdirs()) {
                throw new IOException("write.mkdirs  , file.parentFile = " + parentFile.getPath() + " ,  mkdirs error");
            }
        }

        // 准备合并写入信息
        StringBuilder stringBuilder = new StringBuilder();
        // Every entry, including the last, gets a separator, so items a and b become a, separator,
        // b, separator; an empty collection writes no bytes but opening the stream still creates
        // the file.
        for (String data : datas) {
            stringBuilder.append(data).append(LINE_SEPARATOR);
        }
        // The text is encoded once so the buffer can be sized to the exact byte count.
        byte[] bytes = stringBuilder.toString().getBytes(CHARSET_UTF_8);

        FileOutputStream fileOutputStream = null;
        FileChannel fileChannel = null;
        try {
            // 创建文件输出通道写出
            fileOutputStream = new FileOutputStream(file, true);
            fileChannel = fileOutputStream.getChannel();
            ByteBuffer byteBuffer = ByteBuffer.allocate(bytes.length);

            byteBuffer.put(bytes);
            // flip sets the limit to the bytes just put and the position back to zero; without it,
            // write would find nothing left to send.
            byteBuffer.flip();
            fileChannel.write(byteBuffer);
        }finally {
            // Close errors are ignored, but an exception from the write itself still propagates
            // after this cleanup.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ignored) {}
            }
            if (fileChannel != null) {
                try {
                    fileChannel.close();
                } catch (IOException ignored) {}
            }
        }

        return System.currentTimeMillis() - begin;
    }

    /**
     * 重写输入文件
     *
     * @param file 结果输出文件
     * @param datas 写入数据
     *
     * @return 返回保存文件消耗时间
     */
    public static long writeToNewFile(File file, Collection<String> datas) throws IOException {

        long begin = System.currentTimeMillis();

        File parentFile = file.getAbsoluteFile().getParentFile();
        if(!parentFile.exists()) {
            if(!parentFile.mkdirs()) {
                throw new IOException("write.mkdirs  , file.parentFile = " + parentFile.getPath() + " ,  mkdirs error");
            }
        }
        if(file.exists() && parentFile.isFile()) {
            if(!parentFile.delete()) {
                throw new IOException("write.delete  , file = " + file.getPath() + " ,  delete error");
            }
        }

        // 准备合并写入信息
        StringBuilder stringBuilder = new StringBuilder();
        for (String data : datas) {
            stringBuilder.append(data).append(LINE_SEPARATOR);
        }
        byte[] bytes = stringBuilder.toString().getBytes(CHARSET_UTF_8);

        FileOutputStream fileOutputStream = null;
        FileChannel fileChannel = null;
        try {
            // 创建文件输出通道写出
            fileOutputStream = new FileOutputStream(file, false);
            // Opening with append set to false truncates an existing file, so its old content is
            // replaced by this batch.
            fileChannel = fileOutputStream.getChannel();
            ByteBuffer byteBuffer = ByteBuffer.allocate(bytes.length);

            byteBuffer.put(bytes);
            byteBuffer.flip();
            fileChannel.write(byteBuffer);
        }finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ignored) {}
            }
            if (fileChannel != null) {
                try {
                    fileChannel.close();
                } catch (IOException ignored) {}
            }
        }

        return System.currentTimeMillis() - begin;
    }

}
