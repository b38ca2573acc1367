/*
 * Static factory helpers that fill PixelPhoto, TopicEntity, Category and TopicImage beans with
 * fixed defaults, plus a table of 36 drawable frames. The beans cover built-in assets, cached
 * entries and user works. Each builder creates a new bean, sets the fields it is given and returns
 * it. The photo builders differ in the vip, category, time and path they set, and in whether they
 * resolve the path through PathUtils and mark the photo as an asset. All builders are
 * package-private, so only classes in this package can call them.
 */
package com.ixtafen.number.draw.share.constant;

import android.annotation.SuppressLint;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import com.ixtafen.number.draw.R;
import com.ixtafen.number.draw.firebase.entity.Category;
import com.ixtafen.number.draw.firebase.entity.Data;
import com.ixtafen.number.draw.firebase.entity.PixelPhoto;
import com.ixtafen.number.draw.firebase.entity.TopicEntity;
import com.ixtafen.number.draw.firebase.entity.TopicImage;
import com.ixtafen.number.draw.utils.PathUtils;

import java.util.List;

public final class Constants {

    public final static String TAG="No.Draw";


    /**
     * bean 构建
     * */
    @NonNull
    static PixelPhoto buildSubscribe(@NonNull String id, @NonNull String path, int time) {
        // Subscription photos get vip 8 and category 11, with the asset path resolved by
        // PathUtils.
        PixelPhoto photo = new PixelPhoto();
        photo.setVip(8);
        photo.setId(id);
        photo.setCategory(11L);
        photo.setTime(time);
        photo.setPath(PathUtils.getAssetsPath(path));
        photo.setAssets(true);
        return photo;
    }

    /**
     * Recommended photos are free (vip 0) in category 10 and carry a difficulty; buildEntry uses
     * the same category and vip.
     */
    @NonNull
    static PixelPhoto buildRecommend(@NonNull String id,
                                     @NonNull String path,
                                     int time,
                                     int difficulty) {
        PixelPhoto photo = new PixelPhoto();
        photo.setVip(0);
        photo.setId(id);
        photo.setCategory(10L);
        photo.setTime(time);
        photo.setPath(PathUtils.getAssetsPath(path));
        photo.setAssets(true);
        photo.setDifficulty(difficulty);
        return photo;
    }

    /**
     * 本地资源
     * */
    @NonNull
    static PixelPhoto buildLocal(int vip,
                                 @NonNull String id,
                                 long category,
                                 @NonNull String path) {
        // Time is fixed at 0, while vip and category come from the caller.
        PixelPhoto photo = new PixelPhoto();
        photo.setVip(vip);
        photo.setId(id);
        photo.setCategory(category);
        photo.setTime(0);
        photo.setPath(PathUtils.getAssetsPath(path));
        photo.setAssets(true);
        return photo;
    }

    @NonNull
    static PixelPhoto buildEntry(@NonNull String id,
                                 @NonNull String path,
                                 int difficulty) {
        PixelPhoto photo = new PixelPhoto();
        photo.setVip(0);
        photo.setId(id);
        photo.setCategory(10L);
        photo.setTime(20220101);
        // Unlike the other asset builders, this joins the pixel_art/ prefix directly to path
        // instead of using PathUtils, so art.json becomes pixel_art/art.json.
        photo.setPath(Config.PIXEL_ART_PATH + path);
        photo.setAssets(true);
        photo.setDifficulty(difficulty);
        return photo;
    }

    /**
     * 构建之前的缓存
     * */
    @NonNull
    static PixelPhoto buildCache(int vip,
                                 @NonNull String id,
                                 long category,
                                 @NonNull String path,
                                 int time) {
        // Cached photos keep the path as given and are never marked as assets here, so the asset
        // flag keeps whatever value PixelPhoto starts with.
        PixelPhoto photo = new PixelPhoto();
        photo.setVip(vip);
        photo.setId(id);
        photo.setCategory(category);
        photo.setTime(time);
        photo.setPath(path);
        return photo;
    }

    @NonNull
    static PixelPhoto buildUserWorks(@NonNull String id,
                                     @NonNull String path,
                                     int time,
                                     String author) {
        PixelPhoto photo = new PixelPhoto();
        photo.setVip(0);
        photo.setId(id);
        photo.setCategory(0L);
        photo.setTime(time);
        photo.setPath(path);
        photo.setAuthor(author);
        return photo;
    }

    /**
     * Local topics are flagged local with type 0, and path becomes the top image.
     */
    @NonNull
    static TopicEntity buildLocal( String path,
                                           int date,
                                           String color,
                                           String subColor,
                                           Category title,
                                           Category subTitle,
                                           List<TopicImage> images) {
        TopicEntity entity = new TopicEntity();
        entity.setDate(date);
        entity.setLocal(true);
        entity.setType(0);
        // Writes into the object returned by getData(), so TopicEntity must supply a non-null
        // Data; a null there throws NullPointerException on the next line.
        Data data = entity.getData();
        data.setColor(color);
        data.setSubColor(subColor);
        data.setImages(images);
        data.setTitle(title);
        data.setSubTitle(subTitle);
        data.setTopImg(path);
        return entity;
    }

    /**
     * 构建之前的缓存
     * */
    @NonNull
    static TopicEntity buildCache(String path,
                                          int date,
                                          String color,
                                          String subColor,
                                          int vipId,
                                          Category title,
                                          Category subTitle,
                                          List<TopicImage> images) {
        TopicEntity entity = new TopicEntity();
        entity.setDate(date);
        // Cached topics are marked not local, and vipId is stored as the Data tag, which
        // buildLocal leaves unset.
        entity.setLocal(false);
        entity.setType(0);

        Data data = entity.getData();
        data.setColor(color);
        data.setSubColor(subColor);
        data.setImages(images);
        data.setTitle(title);
        data.setSubTitle(subTitle);
        data.setTopImg(path);
        data.setTag(vipId);
        return entity;
    }

    /**
     * 频道本地资源的构建
     * */
    @NonNull
    static Category buildLocal(@NonNull String zhCN,
                               @NonNull String zhTW,
                               @NonNull String zhHK,
                               @NonNull String eng,
                               @NonNull String koKR,
                               @NonNull String de,
                               @NonNull String es,
                               @NonNull String fr,
                               @NonNull String it,
                               @NonNull String jp,
                               @NonNull String pt,
                               @NonNull String ro,
                               @NonNull String ru,
                               @NonNull String uk) {
        // All fourteen arguments are Strings, so callers must keep this parameter order (zhCN,
        // zhTW, zhHK, eng, koKR and so on) exactly; a swap still compiles and stores text in the
        // wrong field. The id is always 0.
        Category category = new Category();
        category.setId(0);
        category.setEng(eng);
        category.setZhCN(zhCN);
        category.setZhTW(zhTW);
        category.setKoKR(koKR);
        category.setZhHK(zhHK);
        category.setDe(de);
        category.setEs(es);
        category.setFr(fr);
        category.setIt(it);
        category.setJp(jp);
        category.setPt(pt);
        category.setRo(ro);
        category.setRu(ru);
        category.setUk(uk);
        return category;
    }

    /**
     * 内置图
     * */
    @NonNull
    static TopicImage buildLocal(@NonNull String id,
                                 @NonNull String path) {
        // Sets only id and path; the path is stored as given, not resolved through PathUtils.
        TopicImage image = new TopicImage();
        image.setId(id);
        image.setPath(path);
        return image;
    }

    @SuppressLint("ResourceType")
    @IdRes
    public static final int[] VIDEO_FRAME = {
            R.drawable.p_01,
            R.drawable.p_02,
            R.drawable.p_03,
            R.drawable.p_04,
            R.drawable.p_05,
            R.drawable.p_06,
            R.drawable.p_07,
            R.drawable.p_08,
            R.drawable.p_09,
            R.drawable.p_10,
            R.drawable.p_11,
            R.drawable.p_12,
            R.drawable.p_13,
            R.drawable.p_14,
            R.drawable.p_15,
            R.drawable.p_16,
            R.drawable.p_17,
            R.drawable.p_18,
            R.drawable.p_19,
            R.drawable.p_20,
            R.drawable.p_21,
            R.drawable.p_22,
            R.drawable.p_23,
            R.drawable.p_24,
            R.drawable.p_25,
            R.drawable.p_26,
            R.drawable.p_27,
            R.drawable.p_28,
            R.drawable.p_29,
            R.drawable.p_30,
            R.drawable.p_31,
            R.drawable.p_32,
            R.drawable.p_33,
            R.drawable.p_34,
            R.drawable.p_35,
            R.drawable.p_36,
    };
}
