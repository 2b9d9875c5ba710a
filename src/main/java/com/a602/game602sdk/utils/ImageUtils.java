/*
 * Loads remote pictures into image views through Picasso and holds bitmap downscaling helpers. One
 * lazily created instance is shared through getIntence(), and DialogUtils uses its setImage path.
 * comp and getimage sample a bitmap or a file down toward 480x800. Both then pass the result to
 * compressImage, which lowers JPEG quality until the data is at most 100 whole kilobytes.
 */
package com.a602.game602sdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

public class ImageUtils {

    private static ImageUtils imageUtils;
    private List<HttpURLConnection> list = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    //构造方法私有化
    private ImageUtils() {

    }



    /**
     * Picasso fetches url and scales it to 400x200 pixels. The "exit" drawable, found by name,
     * shows until the picture arrives.
     */
    public void setImage(Context activity, final ImageView exitImage,String url) {
        Picasso.with(activity)
                .load(url)
                .resize(400,200)
                .placeholder(CommonUtils.getDrawableId(activity,"exit"))
                .into(exitImage);
    }

    private Bitmap comp(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        //判断如果图片大于1兆,进行压缩
        if (baos.toByteArray().length / 1024 > 1024) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(
                baos.toByteArray());
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        //开始读入图片,此时只解析图片边沿
        newOpts.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this pass only fills outWidth and outHeight and decodes no
        // pixels.
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null,
                newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;

        //目标尺寸480x800
        float hh = 800f;
        float ww = 480f;

        //缩放比.由于是固定比例缩放,只用高或者宽其中一个数据进行计算即可
        int be = 1;

        //如果宽度大的话根据宽度固定大小进行缩放
        if (w > h && w > ww) {
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小进行缩放
            be = (int) (newOpts.outHeight / hh);
        }

        if (be <= 0) {
            be = 1;
        }
        newOpts.inSampleSize = be;//设置缩放比例
        //按缩放比例重新读入图片
        isBm = new ByteArrayInputStream(baos.toByteArray());
        bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);

        return compressImage(bitmap);//压缩好比例大小后再进行质量压缩
    }

    /**
     * bitmap数据压缩至100kb以内
     *
     */
    private Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int rate = 100;
        // Each pass rewrites baos at the current rate and then lowers the rate by 10. The first
        // pass repeats quality 100, so reduction starts at 90.
        while (baos.toByteArray().length / 1024 > 100) {    //循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();                                               //重置baos即让下一次的写入覆盖之前的内容
            image.compress(Bitmap.CompressFormat.JPEG, rate, baos);   //这里压缩rate%，把压缩后的数据存放到baos中
            rate -= 10;
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        return BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
    }

    //双重校验锁单例模式
    public static ImageUtils getIntence() {
        // The outer test skips the lock once the instance exists. The inner test stops two threads
        // that both passed the outer test from each creating an instance.
        if (imageUtils == null) {
            synchronized (ImageUtils.class) {
                if (imageUtils == null) {
                    imageUtils = new ImageUtils();
                }
            }
        }
        return imageUtils;
    }

    public void colse() {

    }


    private Bitmap getimage(String srcPath) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        //开始读入图片，此时只解析图片边沿
        newOpts.inJustDecodeBounds = true;
        // Only the file's dimensions are read here. The second decodeFile reads the pixels with
        // the chosen inSampleSize.
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);//此时返回bm为空
        newOpts.inJustDecodeBounds = false;

//返回原图的宽高
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;

//下面设置指定的宽度和高度，例如480x800
        float hh = 800f;
        float ww = 480f;


        int be = 1;

        if (w > h && w > ww) {
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {
            be = (int) (newOpts.outHeight / hh);
        }

        if (be <= 0) {
            be = 1;
        }
        newOpts.inSampleSize = be;//设置缩放比例

        bitmap = BitmapFactory.decodeFile(srcPath, newOpts);//再次读入图片
        return compressImage(bitmap);//返回一个bitmap
    }
}
